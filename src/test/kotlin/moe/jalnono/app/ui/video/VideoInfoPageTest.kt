/*
 * Robolectric UI tests start MainActivity, go into the 看番 tab and check the video detail page, the
 * ranking page and the hot-tags page. The last test calls historyEpisode directly, with no UI.
 * Most UI tests begin with openTab, which skips onboarding and waits for the tab's 日本动漫 entry.
 * PreferencesSettled has rule order 0, so JUnit applies it outside the Compose rule: it starts
 * before the activity launches and ends after it closes.
 */
package moe.jalnono.app.ui.video

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ixtenia.shared.bean.video.VideoPlayListMap
import com.ixtenia.shared.bean.video.VideoPlayUrlBean
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.skipOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The video detail page from the program's start, FCDMP's today/ranking/hot-tags pages, and their rules. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoInfoPageTest {
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = VideoStandIns.use()

    /**
     * Waits up to 20 s for 日本动漫, which marks the tab's content as loaded; onFirst keeps the click
     * from failing when the label matches several nodes.
     */
    private fun openTab() {
        rule.skipOnboarding()
        rule.onAllNodesWithText("看番").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 20_000)
    }

    /**
     * Sends the back press through the activity's dispatcher on the UI thread, so it takes the
     * same path as a system back.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun aTitleShowsItsLinesAndEpisodesAndAnEpisodeOpensThePlayer() {
        openTab()
        rule.onAllNodesWithText("猫咪侦探社").onFirst().performScrollTo().performClick()
        // 备用线路, a line name, shows that the detail page has loaded with its lines before the
        // episodes are checked.
        rule.waitUntilAtLeastOneExists(hasText("备用线路"), 20_000)
        rule.onAllNodesWithText("第12集").onFirst().assertExists()
        // The episode may sit outside the visible area, so it is scrolled into view before the
        // click.
        rule.onAllNodesWithText("第03集").onFirst().performScrollTo().performClick()
        // 选集播放 only appears once the player page has opened.
        rule.waitUntilAtLeastOneExists(hasText("选集播放"), 20_000)
    }

    @Test
    fun theSummaryButtonShowsTheFullSummary() {
        openTab()
        rule.onAllNodesWithText("猫咪侦探社").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("备用线路"), 20_000)
        rule.onNodeWithText("开始播放").assertExists()
        // The headline shows the summary cut to four lines; 查看详情 opens the sheet with all of it.
        rule.waitUntilNodeCount(hasText("猫咪侦探社的剧情简介。"), 1, 5_000)
        rule.onNodeWithText("查看详情").performScrollTo().performClick()
        // A count of two means the sheet's full summary now shows alongside the headline's copy.
        rule.waitUntilNodeCount(hasText("猫咪侦探社的剧情简介。"), 2, 20_000)
    }

    @Test
    fun rankingAndHotTags() {
        openTab()
        rule.onAllNodesWithText("热门排行").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("好评榜"), 20_000)
        rule.waitUntilAtLeastOneExists(hasText("星际救援", substring = true), 20_000)
        // Returns to the tab so that its 日本动漫 entry can be reached.
        back()
        rule.onAllNodesWithText("日本动漫").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("年度热门"), 20_000)
        rule.waitUntilAtLeastOneExists(hasText("樱花学园", substring = true), 20_000)
    }

    @Test
    fun allFiveHotListsShowTheMonthRanking() {
        // A hot-tags page of five lists (class "00"): 月榜, the fifth tab, shows its list (机械之心, the fewest hits).
        VideoStandIns.fcdmp.allHotLists = true
        openTab()
        rule.onAllNodesWithText("日本动漫").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("周榜"), 20_000)
        rule.onAllNodesWithText("月榜").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("机械之心", substring = true), 20_000)
    }

    @Test
    fun historyPlaysItsEpisodeOnTheMatchingLineOrSaysWhyNot() {
        fun ep(name: String, url: String) = VideoPlayUrlBean(name, url)
        val maps = listOf(
            VideoPlayListMap("A", "2", listOf(ep("第01集", "/play/1/sid/1/nid/1.html"), ep("第02集", ""))),
            VideoPlayListMap("B", "2", listOf(ep("第01集", "https://x/play/1/sid/2/nid/1.html"), ep("第02集", ""))),
        )
        // Only the episode name and URL vary between cases; every other PlayHistory field is a
        // fixed value.
        fun history(ep: String, url: String) = PlayHistory(0, "t", "", "", url, ep, "", "", 1, 0, 0, 0, 0)
        // The saved relative path matches line B's episode, whose URL carries a host, so B's full
        // URL is expected even though line A comes first.
        assertEquals("https://x/play/1/sid/2/nid/1.html", historyEpisode(maps, history("第01集", "/play/1/sid/2/nid/1.html")).first?.url)
        // No line holds the saved URL, so the expected result falls back to the first line's
        // episode with the same name.
        assertEquals("/play/1/sid/1/nid/1.html", historyEpisode(maps, history("第01集", "/gone.html")).first?.url)
        // 第02集 exists but only with empty URLs: the result has no episode and carries the
        // no-source message.
        historyEpisode(maps, history("第02集", "")).let { assertNull(it.first); assertEquals("暂无可用播放源！", it.second) }
        // No line has a 第09集, so the result carries the history-unavailable message instead.
        historyEpisode(maps, history("第09集", "")).let { assertNull(it.first); assertEquals("播放记录已经不可用了，您可以记住播放时间，然后手动播放！", it.second) }
    }
}
