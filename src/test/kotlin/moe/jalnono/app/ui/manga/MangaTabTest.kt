package moe.jalnono.app.ui.manga

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import moe.ixtenia.meets.MainActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 阅读 from the program's start: the manga home against the stand-in, its lists, a comic's detail and its reader. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MangaTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() {
        MangaStandIn.use()
    }

    private fun see(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun openTab() {
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("阅读"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            rule.onAllNodesWithText("暂不登录").onFirst().performScrollTo().performClick()
        }
        see("阅读")
        tap("阅读")
    }

    @Test
    fun aComicFromTheHomeOpensItsDetailAndReaderAndIsContinuedAfter() {
        openTab()
        see("热门推荐")
        see("妖神记")
        tap("妖神记")
        see("第1话")
        tap("第1话")
        // the reader's bars come up on a tap and show the comic and chapter being read
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("第1话")).fetchSemanticsNodes().isEmpty() }
        rule.onRoot().performTouchInput { click(center) }
        see("妖神记")
        back()
        see("上次阅读到")
    }

    @Test
    fun rankingAndMoreListOpenFromTheHome() {
        openTab()
        see("月票赞助榜")
        // 月票赞助榜 -> the ranking page; 全新上架 -> the newest comics, newest first
        rule.onAllNodesWithText("查看更多")[0].performClick()
        see("上升最快")
        back()
        see("全新上架")
        rule.onAllNodesWithText("查看更多")[1].performClick()
        see("热度 880000") // 海之旅人, the newest
    }
}
