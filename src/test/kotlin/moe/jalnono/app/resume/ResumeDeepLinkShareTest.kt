/*
 * Drives MainActivity end to end under Robolectric and Compose: resume after a system kill, deep
 * links at cold start and by new intent, and the share action on each detail page. Each test first
 * resets preferences through prepare. It can also save a route and record a low-memory exit, so
 * the app sees a system kill. It then builds the activity with a view intent. UI checks wait for
 * visible text, with 看番 marking the main page. Source hosts reach the app through
 * SourceHosts.applyRemote or a local account server.
 */
package moe.jalnono.app.resume

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import com.ixtenia.shared.data.dataStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.LAST_RESUMABLE_ROUTE_DATA
import moe.jalnono.app.ONBOARDING_AUTH_SHOWN
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.handleInitialDeepLink
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.book.NovelStandIn
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.vm.handleDeepLink
import org.junit.Assert.assertEquals
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.AccountServerStub
import stubs.StubRequest
import stubs.StubResponse
import stubs.StubServer

/** Resume after a system kill, deep links and share, each from MainActivity as the host starts it. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ResumeDeepLinkShareTest {
    /**
     * Order 0 makes PreferencesSettled the outer rule, wrapping both the compose rule and each
     * test.
     */
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val base = "meets-manga://i-want-meet"

    /** Onboarding already shown; [more] sets further preferences; [saved] is stored as a reader stores it. */
    private fun prepare(saved: Boolean = false, killed: Boolean = false, more: (MutablePreferences) -> Unit = {}) = runBlocking {
        // Marks onboarding as shown so startup does not stop there, then applies the test's extra
        // preferences in the same edit.
        dataStore.edit { it.clear(); it[ONBOARDING_AUTH_SHOWN] = true; more(it) }
        // A throwaway AppVM stores CategoryScreen(2) and its meta in the shared dataStore, the way
        // a reader page does.
        if (saved) AppVM().handleDeepLink(CategoryScreen(2), ResumableMeta("热门", "", "第 3 话", 2))
        if (killed) {
            val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
            // Records a low-memory exit for the app's package in the shadow ActivityManager, which
            // the app reads back as its last exit reason.
            shadowOf(am).addApplicationExitInfo(RuntimeEnvironment.getApplication().packageName, 0, ApplicationExitInfo.REASON_LOW_MEMORY, 0)
        }
    }

    /**
     * A null url leaves the view intent without data, which is a plain launch. setup takes the
     * activity through create, start and resume.
     */
    private fun start(url: String? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, url?.let(Uri::parse))).setup()

    private fun wait(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)
    /**
     * Waits for a substring match, then clicks the first exact match.
     */
    private fun click(text: String) { wait(text); rule.onAllNodes(hasText(text)).onFirst().performClick() }
    /** A page other than the main one is on top and shows [content]. */
    private fun onPage(content: String) = rule.waitUntil(20_000) {
        rule.onAllNodes(hasText("看番")).fetchSemanticsNodes().isEmpty() && rule.onAllNodes(hasText(content)).fetchSemanticsNodes().isNotEmpty()
    }
    /** The detail page's share button: the top bar's button right of its 收藏 capsule. */
    private fun shareButton(): SemanticsNodeInteraction {
        // The topmost clickable 收藏 node is taken as the top bar's capsule, which rules out any
        // other 收藏 lower on the page.
        val capsule = rule.onAllNodes(hasText("收藏") and hasClickAction()).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        // Among clickable nodes that start at or right of the capsule and whose vertical centre
        // falls within it, the nearest one to the left is taken.
        val share = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= capsule.right && it.boundsInRoot.center.y in capsule.top..capsule.bottom }
            .minBy { it.boundsInRoot.left }
        // Matching by semantics id makes the interaction target exactly that node.
        return rule.onNode(SemanticsMatcher("share button") { it.id == share.id })
    }
    /**
     * Back goes through the activity's dispatcher on the UI thread, the same path a system back
     * takes.
     */
    private fun back(c: ActivityController<MainActivity>) = rule.runOnIdle { c.get().onBackPressedDispatcher.onBackPressed() }
    private fun savedRoute() = runBlocking { dataStore.data.first()[LAST_RESUMABLE_ROUTE_DATA] }

    @Test
    fun resumeAfterSystemKillOpensTheSavedRouteAndBackForgetsIt() {
        prepare(saved = true, killed = true)
        val c = start()
        // The card's countdown starts at 5 seconds.
        wait("继续上次的内容？（5s）")
        click("继续")
        wait("筛选")
        back(c)
        wait("看番")
        // The saved route is removed from dataStore asynchronously, so the check is polled with
        // the UI idled on each pass.
        rule.waitUntil(5_000) { rule.waitForIdle(); savedRoute() == null }
    }

    @Test
    fun autoResumeSkipsTheCard() {
        // With AUTO_RESUME_ENABLED the saved route opens directly, and no 继续 button is ever shown.
        prepare(saved = true, killed = true) { it[AUTO_RESUME_ENABLED] = true }
        start()
        wait("筛选")
        rule.onAllNodes(hasText("继续")).assertCountEquals(0)
    }

    @Test
    fun countdownReachingZeroResumes() {
        prepare(saved = true, killed = true)
        start()
        // Letting the countdown run to 1 s and past it opens the saved page without a click.
        wait("（1s）")
        wait("筛选")
    }

    @Test
    fun cancelForgetsTheSavedStateAndGoesToMain() {
        prepare(saved = true, killed = true)
        start()
        // 取消 both drops the saved route and stays on the main page.
        click("取消")
        wait("看番")
        rule.waitUntil(5_000) { rule.waitForIdle(); savedRoute() == null }
    }

    @Test
    fun noResumeAfterAUserExit() {
        // A saved route with no kill record means the user exited, so no card appears.
        prepare(saved = true)
        start()
        wait("看番")
        rule.onAllNodes(hasText("继续上次", substring = true)).assertCountEquals(0)
    }

    /** A link given at a cold start opens its page once the host list is applied; links while running too. */
    @Test
    fun deepLinksAtStartAndByNewIntent() {
        // The comic's host reaches the app only through the account server's host list, which is
        // answered once the start has taken the link: the link always comes first, and its page
        // loads only when it opens after that list is applied.
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(0, emptyMap())) }
        // Preferences are reset after the empty host list is applied, so the comic host is unknown
        // when the activity starts.
        prepare()
        // The account server answers the host list with the comic server as manga.copy2000's
        // default host.
        val accounts = AccountServerStub().apply { setSourceHost("manga.copy2000", "default", MangaStandIn.stub.baseUrl) }
        val linkTaken = CountDownLatch(1)
        // Every request is passed to the account server. Only the source-hosts request is held
        // until linkTaken opens, for at most 20 s, and is then answered anyway.
        val server = object : StubServer(18080) {
            override fun handle(request: StubRequest): StubResponse {
                if (request.path.lastOrNull() == "source-hosts") linkTaken.await(20, TimeUnit.SECONDS)
                return accounts.handle(request)
            }
        }
        server.start()
        try {
            val c = start("$base/comic/妖神记/yaoshenji")
            // Reads the activity-scoped AppVM the app itself uses; a replayed event means the link
            // has been taken.
            rule.waitUntil(20_000) { rule.waitForIdle(); ViewModelProvider(c.get())[AppVM::class.java].deepLinkEvent.replayCache.isNotEmpty() }
            // Releases the held host-list response now that the link has been taken.
            linkTaken.countDown()
            // Seeing the comic's 最新话 text proves the page loaded after the hosts arrived.
            onPage("最新话")
            // A link arriving while the app runs comes through onNewIntent.
            c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("$base/about")))
            wait("打开官网")
            back(c)
            wait("看番")
            // The same link again, with a new timestamp, opens its page again.
            c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("$base/comic/妖神记/yaoshenji")))
            onPage("最新话")
        } finally {
            server.stop()
        }
    }

    /** Each detail page shares its title and the link that opens that same page again. */
    @Test
    fun eachDetailPageSharesTheLinkThatOpensIt() {
        prepare()
        // NovelStandIn.use() returns its server, and that server's base URL is registered below.
        // stop() in finally shuts it down even when an assertion fails.
        val novel = NovelStandIn.use()
        val hosts = mapOf(
            "anime.xifan" to mapOf("site" to listOf(VideoStandIns.xifan.baseUrl), "api" to listOf(VideoStandIns.xifan.baseUrl)),
            "manga.copy2000" to mapOf("default" to listOf(MangaStandIn.stub.baseUrl)),
            "novel.copy2000" to mapOf("default" to listOf(novel.baseUrl)),
        )
        // Registers hosts for all three detail sources before the activity starts.
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(2, hosts)) }
        try {
            val c = start()
            wait("看番")
            val pages = listOf(
                Triple(VideoInfoPageRoute("星之旅团 第二季", "${VideoStandIns.xifan.baseUrl}/anime/2", 1), "星之旅团 第二季", "备用线路"),
                Triple(MangaInfoPageRoute("妖神记", "yaoshenji"), "妖神记", "最新话"),
                Triple(BookInfoPageRoute("星海归途", "xinghai"), "星海归途", "最新章节"),
            )
            for ((route, title, content) in pages) {
                // Emitting on the activity's deepLinkEvent opens the route the same way a link
                // would.
                runBlocking { ViewModelProvider(c.get())[AppVM::class.java].deepLinkEvent.emit(route) }
                onPage(content)
                shareButton().performClick()
                // The share action starts a chooser, and the shared intent sits in its
                // EXTRA_INTENT.
                val chooser = shadowOf(c.get()).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // The text splits into lines: the first is the title and the second is the link. A
                // one-line text fails the destructuring.
                val (name, link) = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
                assertEquals(title, name)
                val vm = AppVM()
                // The shared link, fed to a fresh AppVM, must yield the same route.
                runBlocking { handleInitialDeepLink(link, vm, 1L) }
                assertEquals(route, vm.deepLinkEvent.replayCache.single())
                back(c)
                wait("看番")
                // Opening the link as a view intent must show the same page again.
                c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                onPage(content)
                back(c)
                wait("看番")
            }
        } finally {
            NovelStandIn.stop()
        }
    }
}
