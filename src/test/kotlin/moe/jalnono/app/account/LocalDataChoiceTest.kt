package moe.jalnono.app.account

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.vm.AppVM
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.AccountServerStub

/** Logging in with local data offers the local-data choice; logging out can sync and then clear local data. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LocalDataChoiceTest {
    private val server = AccountServerStub()

    @get:Rule(order = 0)
    val stand = object : TestWatcher() {
        override fun starting(description: Description) = runBlocking {
            server.start()
            server.addUser("cat@example.com", "secret123", "cat")
            assertNull(FavoriteStore.createCollection(getDatabase(), "周末"))
        }

        override fun finished(description: Description) = server.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun wait(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
    private fun gone(text: String) = rule.waitUntilDoesNotExist(hasText(text), 20_000)
    private fun click(text: String, scroll: Boolean = false) {
        wait(text)
        rule.onAllNodes(hasText(text)).onFirst().apply { if (scroll) performScrollTo() }.performClick()
        rule.waitForIdle()
    }
    private fun type(label: String, value: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

    @Test
    fun localDataChoiceAfterLoginThenLogoutClearingIt() {
        click("登录")
        type("邮箱或用户名", "cat")
        type("密码", "secret123")
        click("登录", scroll = true)
        // The choice waits until the login has finished (its cards are disabled while busy).
        rule.waitUntilAtLeastOneExists(hasText("上传本地数据") and isEnabled(), 20_000)
        click("上传本地数据")
        wait("看番")
        runBlocking { ViewModelProvider(rule.activity)[AppVM::class.java].deepLinkEvent.emit(AccountRoute.INSTANCE) }
        gone("本地数据怎么处理？")
        // 上传本地数据 pushed the collection made before logging in.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); runBlocking { SyncApi.snapshot() }?.resources?.get("favorite-collections").toString().contains("周末") }
        click("退出登录")
        click("清除本地数据")
        wait("还没有登录")
        val db = getDatabase()
        rule.waitUntil(10_000) { runBlocking { db.getFavoriteCollectionDao().getByName("周末") } == null }
    }
}
