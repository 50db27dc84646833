package moe.jalnono.app.ui.search

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.db.database
import moe.jalnono.app.skipOnboarding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search from the program's start: the main page's search icon, a keyword, results from each source, a result's detail. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchJobTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = SearchStandIns.use()

    @Test
    fun mainPageSearchShowsEachSourceAndOpensADetail() {
        rule.skipOnboarding()
        SearchStandIns.use() // the start's host refresh (no account server here) may have put back other hosts
        rule.onAllNodesWithContentDescription("搜索").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasSetTextAction(), 10_000)
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("星")
        rule.onAllNodesWithContentDescription("搜索").onLast().performClick()
        // The main page has left; what shows now is the search page's.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("看番").fetchSemanticsNodes().isEmpty() }
        for (title in listOf("星之旅团", "星际救援", "星辰之约", "星海归途")) rule.waitUntilAtLeastOneExists(hasText(title, substring = true), 20_000)
        assertEquals(1, runBlocking { database.searchDao.get("星") }?.times)
        rule.onAllNodesWithText("星之旅团", substring = true).onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("播放线路"), 20_000)
    }
}
