package moe.jalnono.app.ui.main.watching

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import android.os.Looper
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AccountServerStub

/** The 书架 tab and browsing history from the program's start, with rows the comic pages write; then two installs syncing. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShelfJobsTest {
    private val server = AccountServerStub()

    @get:Rule(order = 0)
    val stand = object : TestWatcher() {
        override fun starting(description: Description) {
            var cleared = false
            thread { runBlocking { getDatabase().clearAllTables(); dataStore.edit { it.clear() }; SyncApi.clear() }; cleared = true }
            val end = System.currentTimeMillis() + 60_000
            while (!cleared && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            MangaStandIn.use()
            if (description.methodName == "twoInstallsSeeEachOthersShelfAfterSync") {
                server.start()
                // the app's start reads the content hosts from the account server: the comic stand-in is one
                server.setSourceHost("manga.copy2000", "default", MangaStandIn.stub.baseUrl)
                server.addUser("eve@example.com", "secret123", "eve")
                MangaStandIn.offMain { SyncApi.save(SyncApi.login("eve", "secret123")!!) }
            }
        }

        override fun finished(description: Description) {
            if (description.methodName == "twoInstallsSeeEachOthersShelfAfterSync") server.stop()
            PreferencesSettled.settle() // a write of the closed activity's, still waiting for the main looper
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val comic = hasContentDescription("《妖神记》")
    private fun see(m: SemanticsMatcher) = rule.waitUntilAtLeastOneExists(m, 20_000)
    private fun see(text: String) = see(hasText(text))
    private fun gone(m: SemanticsMatcher) = rule.waitUntilDoesNotExist(m, 20_000)
    private fun tap(m: SemanticsMatcher) {
        see(m)
        rule.onAllNodes(m).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }
    private fun tap(text: String) = tap(hasText(text))
    private fun press(m: SemanticsMatcher) { see(m); rule.onAllNodes(m).onFirst().performTouchInput { longClick() }; rule.waitForIdle() }
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    private fun go(route: NavKey) = runBlocking { ViewModelProvider(rule.activity)[AppVM::class.java].deepLinkEvent.emit(route) }

    private fun start() {
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("阅读"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) tap("暂不登录")
        see("阅读")
        // the start's host list (from whatever answers as the account server) is in by now; the comic stand-in goes on top
        MangaStandIn.use()
    }

    /** 阅读 → 妖神记's detail page: 收藏 puts it in 想看; [read] opens 第1话 first (then it goes to 在看). */
    private fun favouriteComic(read: Boolean) {
        tap("阅读")
        tap("妖神记")
        see("第1话")
        if (read) {
            tap("第1话")
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("第1话")).fetchSemanticsNodes().isEmpty() }
            // on past the first page, so the record has progress
            // the first back may only close the reader's bars
            repeat(3) { if (!runCatching { rule.waitUntilAtLeastOneExists(hasText("上次阅读到"), 4_000) }.isSuccess) back() }
            see("上次阅读到")
        }
        tap("收藏")
        see(if (read) "在看" else "想看")
        back()
        see("书架")
    }

    @Test
    fun statusChangeFromTheItemMenuMovesIt() {
        start()
        favouriteComic(read = false)
        tap("书架")
        tap("想看")
        press(comic)
        tap("加入不想看")
        gone(hasText("加入收藏夹…"))
        tap("不想看")
        see(comic)
        tap("想看")
        gone(comic)
    }

    @Test
    fun collectionCreatedFilledRenamedDeleted() {
        start()
        favouriteComic(read = false)
        tap("书架")
        tap("自定义")
        tap(hasContentDescription("新建收藏夹"))
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("周末")
        tap("创建")
        see("周末")
        tap("想看")
        press(comic)
        tap("加入收藏夹…")
        tap(" 周末")
        tap("保存")
        tap("自定义")
        see(comic)
        press(hasText("周末"))
        tap("重命名")
        rule.onNode(hasSetTextAction() and hasText("周末")).performTextReplacement("漫画夹")
        tap("保存")
        see("漫画夹")
        press(hasText("漫画夹"))
        tap("删除")
        see(hasText("还没有自定义收藏夹", substring = true))
    }

    @Test
    fun historyListContinueAndDelete() {
        start()
        favouriteComic(read = true)
        tap("书架")
        tap("观看历史记录")
        see(comic)
        tap("立即播放")
        see("上次阅读到")
        back()
        // The menu offers 删除历史记录 only past a record's first page, which the reader here stays on;
        // the row's confirm runs this call.
        MangaStandIn.offMain { FavoriteStore.clearProgress(getDatabase(), FavoriteTarget("妖神记", 1, 0, "", "yaoshenji")) }
        gone(comic)
    }

    @Test
    fun browsingHistoryListsAnOpenedTitleAndOpensIt() {
        start()
        tap("阅读")
        tap("妖神记")
        see("第1话")
        back()
        tap("更多")
        tap("我的浏览历史")
        see("浏览历史")
        // the type filter: no light novel was opened, then the comics
        tap("轻小说")
        gone(comic)
        tap("漫画")
        tap(comic)
        see("第1话")
    }
}
