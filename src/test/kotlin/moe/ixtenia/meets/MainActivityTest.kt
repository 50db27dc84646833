package moe.ixtenia.meets

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start: MainActivity, with no server reachable, passes the splash to the main page. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashEndsOnMainPageWithItsFourTabs() {
        // A first start without an account offers the onboarding page once; skipping it goes on.
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            rule.onNodeWithText("暂不登录").performScrollTo().performClick()
        }
        rule.waitUntilAtLeastOneExists(hasText("看番"), 20_000)
        for (title in listOf("书架", "看番", "阅读", "更多")) rule.onAllNodesWithText(title).onFirst().assertExists()
    }
}
