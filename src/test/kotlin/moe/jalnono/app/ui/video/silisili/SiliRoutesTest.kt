package moe.jalnono.app.ui.video.silisili

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.source.video.SiliSource
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.skipOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 看番 → 嘶哩嘶哩 → its quick tiles (timeline, topics, lists, ranking) from the program's start, against the stand-ins. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SiliRoutesTest {
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = VideoStandIns.use()

    /**
     * On a timeout it prints the whole semantics tree before rethrowing, so the failure log shows
     * what was on screen.
     */
    private fun wait(text: String, substring: Boolean = false) = try { rule.waitUntilAtLeastOneExists(hasText(text, substring), 20_000) } catch (e: Throwable) { println(rule.onRoot().printToString()); throw e }
    /**
     * With a substring match, several cards can match; onFirst taps the first one, after scrolling
     * it into view.
     */
    private fun click(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).onFirst().performScrollTo().performClick()

    private fun openTile(tile: String) {
        rule.skipOnboarding()
        VideoStandIns.use() // again: the app's start may have put back the hosts it keeps
        rule.onAllNodesWithText("看番").onFirst().performClick()
        wait("嘶哩嘶哩")
        click("嘶哩嘶哩")
        wait(tile)
        click(tile)
        // The tab's 日本动漫 entry disappearing shows that the tile's page has taken over the screen.
        rule.waitUntilDoesNotExist(hasText("日本动漫"), 20_000)
    }

    /** A title's card shows it as "$title\n ". */
    private fun opensDetail(title: String) {
        wait(title, substring = true)
        click(title, substring = true)
        // Either the detail page's 播放线路 or a text naming VideoInfoPageRoute counts as reaching the
        // detail page.
        rule.waitUntilAtLeastOneExists(hasText("播放线路") or hasText("VideoInfoPageRoute", substring = true), 20_000)
    }

    @Test
    fun timelineDayOpensItsAnime() {
        openTile("新番时间表")
        wait("周三")
        click("周三")
        opensDetail("灵剑山河")
    }

    @Test
    fun topicListThenTopicThenTitle() {
        openTile("新番专题")
        wait("夏日新番特辑")
        wait("机甲与冒险") // the second page, asked for by the footer
        click("国漫仙侠")
        wait("御剑乘风。")
        opensDetail("仙途漫漫")
    }

    @Test
    fun animeListPagesToTheEnd() {
        openTile("动漫番剧")
        wait("夏空物语", substring = true)
        // on the third page: three loads, one after another
        rule.waitUntilAtLeastOneExists(hasText("银河便利店", substring = true), 60_000)
        opensDetail("银河便利店")
    }

    @Test
    fun emptyListAndRanking() {
        openTile("动漫剧场")
        // 暂无数据 is the page's empty state for a list with no titles.
        wait("暂无数据")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        wait("排行榜")
        click("排行榜")
        // 排行榜 is both the tile's label and a text on the opened page, so the tab's 日本动漫
        // disappearing is what shows that the page has opened.
        rule.waitUntilDoesNotExist(hasText("日本动漫"), 20_000)
        wait("排行榜")
    }

    @Test
    fun topicPagingAndABrokenTopicPage() = runBlocking {
        val first = SiliSource.getAnimeTopicListData(1)
        // The first topic page holds three topics and reports more; page 2 reports none, so it is
        // the last.
        assertEquals(3, first.list.size)
        assertTrue(first.hasMore)
        assertFalse(SiliSource.getAnimeTopicListData(2).hasMore)
        // a page without a topic title (here the home page) is no topic
        assertNull(SiliSource.gatAnimeTopicInfoData("/"))
        // An empty list also reports no further pages, so a footer would not ask for another load.
        val list = SiliSource.getAnimeListData(SiliSource.videoApiPrefix + "/vodtype/juchang-1/")
        assertTrue(list.list.isEmpty() && !list.hasMore)
    }
}
