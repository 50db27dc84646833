/*
 * Drives MainActivity under Robolectric on a fixed 411×891 dp screen. Each test skips onboarding,
 * opens the 看番 tab and picks a video source by its label. It then waits for text that only that
 * source's home shows, taps a title, and waits for 播放线路, the sign that its detail route is on
 * screen. Every wait gives up after 20 seconds.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.skipOnboarding
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 看番 from the program's start: the Silisili, Sakura and Sakura2 homes from their stand-ins; a title opens its detail route. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SiliSakuraTabTest {
    /**
     * Order 0 makes PreferencesSettled the outer rule, so it wraps the activity's whole launch and
     * close.
     */
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * VideoStandIns.use() runs after both rules have started, so the activity is already launched,
     * but no test taps anything before it.
     */
    @Before fun setUp() = VideoStandIns.use()

    private fun openSource(name: String) {
        rule.skipOnboarding()
        rule.onAllNodesWithText("看番").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText(name), 20_000)
        // The label may lie outside the visible part of the source list, so it is scrolled into
        // view before the click; onFirst takes the first node when the text matches more than one.
        rule.onAllNodesWithText(name).onFirst().performScrollTo().performClick()
    }

    @Test
    fun silisiliHomeAndATitleOpensItsDetail() {
        openSource("嘶哩嘶哩")
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 20_000)
        rule.onAllNodesWithText("周一").onFirst().assertExists()
        // 日本动漫 and 周一 show the Silisili home has arrived; only then is a title tapped.
        rule.onAllNodesWithText("夏空物语").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("播放线路"), 20_000)
    }

    @Test
    fun sakuraThenSakura2Home() {
        openSource("樱花动漫")
        rule.waitUntilAtLeastOneExists(hasText("花火之约"), 20_000)
        // Sakura2 is chosen from inside the Sakura home, and its own title 晴空旅团 is the one opened.
        rule.onAllNodesWithText("樱花动漫2").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("晴空旅团"), 20_000)
        rule.onAllNodesWithText("晴空旅团").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("播放线路"), 20_000)
    }
}
