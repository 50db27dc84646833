package moe.jalnono.app.account

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import com.ixtenia.shared.data.dataStore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.ANNOUNCEMENT_DISMISSED_IDS
import moe.jalnono.app.type
import moe.jalnono.app.ONBOARDING_AUTH_SHOWN
import moe.jalnono.app.PENDING_LOCAL_DATA_DECISION
import moe.jalnono.app.SOURCE_HOSTS_CACHE
import moe.jalnono.app.SYNC_LAST_TIME
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.vm.AppVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.AccountServerStub

/** The account jobs from the program's start (MainActivity), against the account server's stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AccountJobsTest {
    private val server = AccountServerStub()

    /** Starts the stand-in and sets each test's state before MainActivity starts. */
    @get:Rule(order = 0)
    val stand = object : TestWatcher() {
        override fun starting(description: Description) = runBlocking {
            server.start()
            dataStore.edit { it.clear() }
            SyncApi.clear()
            when (description.methodName) {
                "localDataChoiceAfterLoginThenLogoutClearingIt", "useCloudDataLeavesTheLocalRowsOutOfTheAccount" -> {
                    server.addUser("cat@example.com", "secret123", "cat")
                    assertNull(FavoriteStore.createCollection(getDatabase(), "周末"))
                }
                "accountPageJobs", "logoutWithTheServerDownStillEndsTheLocalSession" -> {
                    server.addUser("ann@example.com", "secret123", "ann")
                    SyncApi.save(SyncApi.login("ann", "secret123")!!)
                }
                "forcedUpdateCannotBeDismissed" -> server.versions += AccountServerStub.Version(240, "3.1.0", "修复若干问题", forceUpdate = true)
                "updateAnnouncementsAndSourceHostsAtStart" -> {
                    server.versions += AccountServerStub.Version(240, "3.1.0", "修复若干问题")
                    server.announcements += AccountServerStub.Announcement(7, "维护通知", "今晚维护")
                    server.setSourceHost("anime.xifan", "api", "https://api.example.org")
                }
            }
        }

        override fun finished(description: Description) {
            // A sync the test started outlives it (BaseViewModel.launch) and writes its cursors on the main looper:
            // a write left waiting there holds up every later one, and the next test's start blocks the main thread
            // waiting on one. The server stops first, so such a sync fails fast while the main looper runs here;
            // then the last write goes through.
            server.stop()
            MangaStandIn.offMain { delay(2_000); dataStore.edit { } }
        }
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
    private fun prefs(): Preferences = runBlocking { dataStore.data.first() }
    /** Asks for a code on the open screen and reads it where the stand-in delivers it. */
    private fun sendCode(email: String): String {
        val sent = server.mailbox.size
        click("获取验证码")
        rule.waitUntil(10_000) { rule.waitForIdle(); server.mailbox.size > sent }
        return server.lastCode(email)!!
    }

    @Test
    fun onboardingOnceThenRegisterWithEmailCode() {
        wait("创建账号")
        assertEquals(true, prefs()[ONBOARDING_AUTH_SHOWN])
        click("创建账号")
        rule.type("邮箱", "bob@example.com")
        rule.type("验证码", sendCode("bob@example.com"))
        // The resend button counts down instead of offering another code.
        rule.waitUntilAtLeastOneExists(SemanticsMatcher("countdown") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d+s").matches(it.text) }
        }, 5_000)
        rule.type("密码", "secret1")
        rule.type("确认密码", "secret12")
        click("注册并登录", scroll = true)
        wait("两次输入的密码不一致")
        rule.type("确认密码", "secret1")
        click("注册并登录", scroll = true)
        wait("密码至少 8 位")
        rule.type("密码", "secret123")
        rule.type("确认密码", "secret123")
        click("注册并登录", scroll = true)
        wait("看番")
        assertEquals("bob@example.com", runBlocking { SyncApi.session() }!!.email)
    }

    @Test
    fun loginWithUsernameAndWrongPassword() {
        server.addUser("cat@example.com", "secret123", "cat")
        click("登录")
        rule.type("邮箱或用户名", "cat")
        rule.type("密码", "wrong1234")
        click("登录", scroll = true)
        wait("账号或密码错误")
        rule.type("密码", "secret123")
        click("登录", scroll = true)
        wait("看番")
        assertEquals("cat", runBlocking { SyncApi.session() }!!.username)
    }

    @Test
    fun forgotPasswordWithEmailCode() {
        server.addUser("dan@example.com", "secret123", "dan")
        click("登录")
        click("忘记密码？", scroll = true)
        rule.type("邮箱", "dan@example.com")
        val good = sendCode("dan@example.com")
        rule.type("验证码", if (good == "000000") "111111" else "000000")
        rule.type("新密码", "newsecret9")
        rule.type("确认新密码", "newsecret9")
        click("重置密码", scroll = true)
        wait("验证码无效或已过期")
        rule.type("验证码", good)
        click("重置密码", scroll = true)
        wait("密码已重置，请重新登录")
        assertTrue(runBlocking { SyncApi.login("dan", "newsecret9") } != null)
    }

    @Test
    fun accountPageJobs() {
        wait("看番")
        runBlocking { ViewModelProvider(rule.activity)[AppVM::class.java].deepLinkEvent.emit(AccountRoute.INSTANCE) }
        click("修改昵称")
        rule.type("昵称", "安")
        click("保存")
        wait("昵称已修改")
        assertEquals("安", server.users.single().nickname)

        click("更换邮箱")
        rule.type("邮箱", "ann2@example.com")
        rule.type("验证码", sendCode("ann2@example.com"))
        click("确认")
        wait("邮箱已绑定")
        assertEquals("ann2@example.com", server.users.single().email)

        val lastSync = SemanticsMatcher("last sync") { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("上次同步：") } }
        fun lastSyncText() = rule.onAllNodes(lastSync, useUnmergedTree = true).fetchSemanticsNodes().single().config[SemanticsProperties.Text].first().text
        wait("立即同步")
        val before = lastSyncText()
        click("立即同步")
        rule.waitUntil(20_000) { rule.waitForIdle(); lastSyncText() != before }

        click("退出登录")
        click("保留本地数据")
        wait("还没有登录")
        assertNull(runBlocking { SyncApi.session() })
        click("登录 / 注册")
        rule.type("邮箱或用户名", "ann2@example.com")
        rule.type("密码", "secret123")
        click("登录", scroll = true)

        click("修改密码")
        rule.type("验证码", sendCode("ann2@example.com"))
        rule.type("新密码", "newsecret9")
        rule.type("确认新密码", "newsecret9")
        click("确认修改")
        wait("还没有登录")
        assertTrue(runBlocking { SyncApi.login("ann", "newsecret9") } != null)
    }

    /** A logout whose request to the server fails (the server is down) still ends the session on this device. */
    @Test
    fun logoutWithTheServerDownStillEndsTheLocalSession() {
        wait("看番")
        runBlocking { ViewModelProvider(rule.activity)[AppVM::class.java].deepLinkEvent.emit(AccountRoute.INSTANCE) }
        wait("退出登录")
        server.stop()
        click("退出登录")
        click("保留本地数据")
        wait("还没有登录")
        assertNull(runBlocking { SyncApi.session() })
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        wait("有新版本！")
        wait("修复若干问题")
        rule.onAllNodes(hasText("暂不更新")).assertCountEquals(0)
    }

    @Test
    fun updateAnnouncementsAndSourceHostsAtStart() {
        wait("有新版本！")
        click("暂不更新")
        gone("有新版本！")
        wait("今晚维护")
        click("知道了")
        gone("今晚维护")
        rule.waitUntil(5_000) { rule.waitForIdle(); prefs()[ANNOUNCEMENT_DISMISSED_IDS] == "7" }
        // A later start remembers the dismissal.
        val later = AppVM()
        runBlocking { later.checkUpdate() }
        assertEquals(setOf(7), later.dismissedAnnouncementIds.value)
        assertTrue(prefs()[SOURCE_HOSTS_CACHE].orEmpty().contains("https://api.example.org"))
    }

    /**
     * A logged-out start with local data offers no choice; logging in with it does; logging out can
     * sync and then clear local data.
     */
    @Test
    fun localDataChoiceAfterLoginThenLogoutClearingIt() {
        click("登录")
        wait("邮箱或用户名")
        rule.onAllNodes(hasText("本地数据怎么处理？")).assertCountEquals(0)
        assertNull(prefs()[PENDING_LOCAL_DATA_DECISION])
        rule.type("邮箱或用户名", "cat")
        rule.type("密码", "secret123")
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
        rule.waitUntil(10_000) { rule.waitForIdle(); runBlocking { db.getFavoriteCollectionDao().getByName("周末") } == null }
    }

    /** 使用云端数据 after a login with local data: no sync took the local rows to the account before or after the choice. */
    @Test
    fun useCloudDataLeavesTheLocalRowsOutOfTheAccount() {
        click("登录")
        rule.type("邮箱或用户名", "cat")
        rule.type("密码", "secret123")
        click("登录", scroll = true)
        rule.waitUntilAtLeastOneExists(hasText("使用云端数据") and isEnabled(), 20_000)
        // The choice comes after the sync that the login started has ended.
        val syncVM = ViewModelProvider(rule.activity)[SyncVM::class.java]
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); !syncVM.syncing.value }
        click("使用云端数据")
        // The sync that follows the choice stamps its time when it has run to its end.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); prefs()[SYNC_LAST_TIME] != null }
        assertFalse(runBlocking { SyncApi.snapshot() }!!.resources.toString().contains("周末"))
        assertNull(runBlocking { getDatabase().getFavoriteCollectionDao().getByName("周末") })
    }
}
