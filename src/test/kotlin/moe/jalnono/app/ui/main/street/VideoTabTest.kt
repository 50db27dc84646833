package moe.jalnono.app.ui.main.street

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.HOME_XF_CACHE_VIDEO
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.skipOnboarding
import org.junit.Assert.assertEquals
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** 看番 from the program's start: each source's home from its stand-in (reloaded once five minutes old), and a title opens its detail route. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
// getCurTime reads Robolectric's clock (one sandbox for the class: the stand-ins hold fixed ports), so a test can age the home's data.
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["moe.jalnono.app.TimeExtKt"])
class VideoTabTest {
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = VideoStandIns.use()

    private fun openTab() {
        rule.skipOnboarding()
        rule.onAllNodesWithText("看番").onFirst().performClick()
    }

    @Test
    fun fcdmpThenXifanHomeAndATitleOpensItsDetail() {
        openTab()
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 20_000)
        rule.onAllNodesWithText("周一").onFirst().assertExists()
        rule.onAllNodesWithText("稀饭动漫").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("热乎の新番"), 20_000)
        rule.onAllNodesWithText("青空食堂").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("播放线路"), 20_000)
    }

    @Test
    fun theHomeReloadsWhenShownOnceItsDataIsFiveMinutesOld() {
        val homeLoads = { VideoStandIns.fcdmp.requests.count { it.endsWith("/label/week/") } }
        openTab()
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 20_000)
        // Away through Sakura, whose reloads write no cache that the other tests read.
        fun leaveAndComeBack() {
            rule.onAllNodesWithText("樱花动漫").onFirst().performScrollTo().performClick()
            rule.waitUntilAtLeastOneExists(hasText("花火之约"), 20_000)
            // the FCDMP home has left (not only the Sakura one come), so coming back shows it anew
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("热门排行")).fetchSemanticsNodes().isEmpty() }
            rule.onAllNodesWithText("风车动漫").onFirst().performScrollTo().performClick()
            rule.waitUntilAtLeastOneExists(hasText("热门排行"), 20_000)
        }
        leaveAndComeBack()
        assertEquals(1, homeLoads())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
        leaveAndComeBack()
        // (compose's waitUntil runs the main looper only through the semantics: the reload resumes there)
        rule.waitUntil(20_000) { rule.waitForIdle(); homeLoads() == 2 }
        leaveAndComeBack()
        assertEquals(2, homeLoads())
    }

    @Test
    fun sourceErrorShowsRetryThatLoads() {
        VideoStandIns.xifan.apiDown = true
        VideoStandIns.xifan.htmlDown = true
        // No cached home either (an earlier test may have left one): nothing to show but the error.
        MangaStandIn.offMain { dataStore.edit { it.remove(HOME_XF_CACHE_VIDEO) } }
        openTab()
        rule.onAllNodesWithText("稀饭动漫").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("重试"), 20_000)
        VideoStandIns.xifan.apiDown = false
        VideoStandIns.xifan.htmlDown = false
        rule.onAllNodesWithText("重试").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("热乎の新番"), 20_000)
    }
}
