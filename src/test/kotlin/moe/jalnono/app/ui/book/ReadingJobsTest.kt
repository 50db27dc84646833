/*
 * UI tests on a fixed 411 by 891 dp screen with native graphics. They cover the category page's
 * book tab with paging and a tag filter, bookmarks in the reader, the grid's load-more trigger
 * after a filter, and the manga home reloading after its source changes. The rule chain settles
 * preferences, registers ComponentActivity, runs native bitmap code on the test thread, then runs
 * the compose rule. Tests wait on visible text with see and gone and tap the first node with a
 * given text. They read the servers' request logs and the database to confirm what the UI caused.
 */
package moe.jalnono.app.ui.book

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.ui.main.category.video.SiliVideoList
import moe.jalnono.app.widget.LoadMoreState
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import coil3.ImageLoader
import coil3.SingletonImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.main.category.CategoryPage
import moe.jalnono.app.ui.main.street.MangaPage
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.jalnono.app.ui.setting.MangaSettingPage
import moe.jalnono.app.vm.AppVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The book category page (the comic one is reached from the 阅读 tab in MangaTabTest), the category grid's paging, the reader's bookmarks and the manga home's source switch. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingJobsTest {
    /**
     * Runs through chain rather than as a rule of its own.
     */
    val rule = createComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(PreferencesSettled()).around { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                // native graphics' JNI constants set up on this thread before any image decoder thread needs them
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
                base.evaluate()
            }
        }
    }.around(rule)

    /**
     * Only the novel server is stopped after each test; MangaStandIn is left running.
     */
    @After fun stop() = NovelStandIn.stop()

    /**
     * see and gone poll the semantics tree for up to 20 seconds. see matches substrings, while
     * gone waits until no node's text equals the given string.
     */
    private fun see(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)
    private fun gone(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
    /**
     * Taps the first of possibly several nodes with that text, for example a label that appears
     * both as a tab and in the content.
     */
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    @Test
    fun bookCategoriesPageOnAndFilterByATag() {
        val novel = NovelStandIn.use("127.0.0.2")
        val manga = MangaStandIn.use()
        MangaStandIn.offMain {
            // Applies one host list naming both servers, so the page's comic and book tabs each
            // reach their own server.
            SourceHosts.applyRemote(SourceHostsResp(2, mapOf("manga.copy2000" to mapOf("default" to listOf(manga.baseUrl)), "novel.copy2000" to mapOf("default" to listOf(novel.baseUrl)))))
        }
        val opened = mutableListOf<Any>()
        // Opens the page at CategoryScreen(1) and records every navigation target it emits in
        // opened.
        rule.setContent { CategoryPage(CategoryScreen(1)) { opened += it } }
        see("妖神记")
        // books: the same with the novel stand-in
        tap("轻小说")
        see("星海归途")
        // Index 23 is the 24th and last item of the first page; reaching it should bring the
        // request for offset 24.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(23)
        rule.waitUntil(20_000) { rule.waitForIdle(); novel.requests.any { it.startsWith("/api/v3/books") && "offset=24" in it } }
        tap("筛选")
        see("冒险")
        tap("冒险")
        // The filter must restart paging at offset 0 with theme=maoxian.
        rule.waitUntil(20_000) { rule.waitForIdle(); novel.requests.any { it.startsWith("/api/v3/books") && "theme=maoxian" in it && "offset=0" in it } }
        gone("樱花庄的日常")
        tap("星海归途")
        // Tapping a book hands the page's callback a BookInfoPageRoute with the book's title and
        // path word.
        assertEquals(BookInfoPageRoute("星海归途", "xinghai"), opened.last())
    }

    @Test
    fun aBookmarkIsAddedListedAndRemoved() {
        NovelStandIn.use("127.0.0.2")
        val messages = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(LocalAppVM provides AppVM(), LocalSyncVM provides SyncVM()) {
                BookReadPage(BookReadPageRoute("樱花庄的日常", "yinghua", "yinghua-1", 1), {}, { messages.add(it) })
            }
        }
        see("第2章 屋顶")
        // A centre tap brings up the menu holding the bookmark action.
        rule.onRoot().performTouchInput { click(center) }
        see("添加书签")
        tap("添加书签")
        // The confirmation message arrives through the page's last lambda, which appends to
        // messages.
        rule.waitUntil(10_000) { rule.waitForIdle(); "已添加书签" in messages }
        // After adding, the same action shows the remove label.
        see("移除书签")
        tap("书签")
        see("删除")
        val marks = runBlocking { getDatabase().bookMarksDao.getAll().filter { m -> m.pathWord == "yinghua" } }
        // Exactly one bookmark exists for the book, at the volume and chapter index the route
        // opened.
        assertEquals(listOf("yinghua-1" to 1), marks.map { it.volumeId to it.chapterIndex })
        tap("删除")
        see("还没有书签")
        // Deleting from the list must remove the row from the database, not only from the screen.
        assertTrue(runBlocking { getDatabase().bookMarksDao.getAll().filter { m -> m.pathWord == "yinghua" } }.isEmpty())
    }

    /** The category grid's footer asks for a filter's next page even when its first page is as long as the list it replaced and lands before a frame. */
    @Test
    fun aNewFirstPageAsLongAsTheOldOneAsksForItsNextPage() {
        // Three items per page, named after the order, so the old and new pages differ in content
        // but not in length.
        fun page(order: String) = (1..3).map { VideoMainListBean("$order$it", "", "", "", "/$order/$it", "") }
        val data = mutableStateListOf<Any>(*page("时间").toTypedArray())
        val state = mutableStateOf(LoadMoreState.IDLE)
        var asked = 0
        // The last lambda is the load-more callback; it counts calls and moves the state to
        // LOADING.
        rule.setContent { SiliVideoList(data, state, {}) { asked++; state.value = LoadMoreState.LOADING } }
        rule.waitUntil(10_000) { rule.waitForIdle(); asked == 1 }
        // the filter: the list cleared, the load state back to IDLE, and its first page in, all before the next frame
        rule.runOnUiThread { data.clear(); state.value = LoadMoreState.IDLE; data.addAll(page("人气")) }
        // A second call shows the footer reacted to the state returning to IDLE, even though the
        // list size stayed at 3.
        rule.waitUntil(10_000) { rule.waitForIdle(); asked == 2 }
    }

    @Test
    fun switchingTheHomeSourceReloadsTheMangaHome() {
        val manga = MangaStandIn.use()
        // Under the test's dispatcher Coil's painters would take their images on its loader threads, while the
        // reloaded home hands the same painters new ones in a recomposition; they resume on the main thread here.
        SingletonImageLoader.setUnsafe(ImageLoader.Builder(ApplicationProvider.getApplicationContext()).interceptorCoroutineContext(Dispatchers.Main.immediate).build())
        var setting by mutableStateOf(false)
        rule.setContent {
            CompositionLocalProvider(LocalAppVM provides AppVM()) {
                // The if/else swaps the two pages within one composition, so going back composes
                // MangaPage anew.
                if (setting) MangaSettingPage { setting = false } else MangaPage({}, false)
            }
        }
        see("热门推荐")
        // Before the switch, no request has asked for the other source's home.
        assertTrue(manga.requests.none { "homeIndex?type=rela" in it })
        setting = true
        tap("热辣漫画")
        // Waits until picking the other source has set MangaStreetVM.needForceLoad before going
        // back to the home.
        rule.waitUntil(10_000) { rule.waitForIdle(); MangaStreetVM.needForceLoad }
        setting = false
        // Back on the home, a request for the new source's home index must reach the server.
        rule.waitUntil(20_000) { rule.waitForIdle(); manga.requests.any { "homeIndex?type=rela" in it } }
        see("夜色") // the 热辣 home's comic
    }
}
