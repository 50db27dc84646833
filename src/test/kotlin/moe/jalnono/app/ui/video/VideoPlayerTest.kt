package moe.jalnono.app.ui.video

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.VIDEO_DIRECTION_KEY
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import org.junit.Assert.assertTrue
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The player from the program's start (看番 → 稀饭动漫 → 青空食堂 → an episode), against the Xifan stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ClockedAudioTrack::class], instrumentedPackages = ["androidx.media3"])
class VideoPlayerTest {
    /** Leaving the player saves its place: each test ends once that preference write has run. */
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()
    private val audio = AtomicInteger()
    private val title = FavoriteTarget("夏日谜题", 0, 1, "", "")

    @Before fun setUp() {
        VideoStandIns.use()
        VideoStandIns.xifan.brokenLine = null
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> audio.addAndGet(data.size) }
    }

    /** Waits for [cond], moving the device clock on meanwhile: ExoPlayer's playback thread runs by it. */
    private fun until(ms: Long = 20_000, cond: () -> Boolean) = rule.waitUntil(ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        cond()
    }
    /** Clicks the first [text], scrolled into view where it sits in a scrolling list. */
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
    private fun exists(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun tap(text: String) = runCatching { click(text) }
    /** Taps [text] until [done] (on a loaded machine a tap may land while the page still scrolls into place, and be taken by that). */
    private fun tapUntil(text: String, done: () -> Boolean) = rule.waitUntil(20_000) { done() || tap(text).let { done() } }
    private fun history(name: String) = runBlocking { getDatabase().playHistoryDao.getByName(name, 0, 1) }
    /** The player's shown position in seconds, once it shows the stream's duration. */
    private fun shown() = rule.onAllNodes(hasText(" / ", substring = true)).fetchSemanticsNodes()
        .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
        .firstNotNullOfOrNull { Regex("""(\d+):(\d+):(\d+) / (?!00:00:00)""").find(it.text) }
        ?.destructured?.let { (h, m, s) -> h.toLong() * 3600 + m.toLong() * 60 + s.toLong() }

    /** Opens episode [ep] of [name] the way a user does from the program's start. */
    private fun play(ep: Int, name: String = "青空食堂") {
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) click("暂不登录")
        rule.waitUntilAtLeastOneExists(hasText("看番"), 20_000)
        rule.onAllNodesWithText("看番").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("稀饭动漫"), 20_000)
        rule.onAllNodesWithText("稀饭动漫").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("热乎の新番"), 20_000)
        // 夏日谜题 sits off screen in the home's rows: the week table shows it on its day, 周六 (tapped
        // again when the home's fresh copy, coming after its cached one, turns the table back to today).
        tapUntil(name) { if (name == "夏日谜题" && !exists(name)) tap("周六"); !exists("热乎の新番") }
        rule.waitUntilAtLeastOneExists(hasText("第%2d集".format(ep)), 20_000)
        tapUntil("第%2d集".format(ep)) { exists("选集播放") }
    }

    @Test
    fun anEpisodePlaysAndPauseSavesProgressAndMovesAWantedTitleToWatching() {
        runBlocking { FavoriteStore.setStatus(getDatabase(), title, FavoriteStatus.WANT) }
        play(2, "夏日谜题") // its two-minute clip still plays when paused
        // The page polls the position twice a second: pause once it shows one.
        until { (shown() ?: 0) >= 1 }
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        until(10_000) { history("夏日谜题")?.let { it.epName == "第 2集" && it.progress > 0L } == true }
        until(10_000) { runBlocking { FavoriteStore.statusOf(getDatabase(), title) } == FavoriteStatus.WATCHING }
    }

    @Test
    fun aReopenedEpisodeResumesAtItsSavedPosition() {
        play(1, "夏日谜题") // its stand-in clip lasts two minutes
        until { (shown() ?: 0) >= 3 }
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        until(10_000) { (history("夏日谜题")?.progress ?: 0L) >= 3_000L }
        val saved = history("夏日谜题")!!.progress / 1000
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } // leaves while paused
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("选集播放")).fetchSemanticsNodes().isEmpty() }
        tapUntil("第 1集") { exists("选集播放") }
        var first: Long? = null
        // The first position past the start: the saved one comes by a seek once the stream is ready.
        until { (shown() ?: 0).also { first = it } >= 1 }
        // From the saved position: not counting up from the start, nor at the clip's end (00:02:00).
        assertTrue("first shown ${first}s, saved ${saved}s", first!! in saved..saved + 5)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED) // pauses: the long clip would play on into the next test
    }

    /** 动漫设置 → 启用方向键: while on (its default) → seeks ten seconds on; once off, ← leaves the position as it is. */
    @Test
    fun theArrowKeysSeekOnlyWhileTheSettingIsOn() {
        /** The position shown before the key [code] and the next one shown after it. */
        fun press(code: Int): Pair<Long, Long> {
            val before = shown()!!
            rule.activityRule.scenario.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) }
            var after = before
            until { (shown() ?: before).also { after = it } != before }
            return before to after
        }
        play(1, "夏日谜题")
        until { (shown() ?: 0) >= 1 }
        val (from, to) = press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue("→ went from ${from}s to ${to}s", to >= from + 9)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        until(10_000) { (history("夏日谜题")?.progress ?: 0L) >= 10_000L }
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); it.onBackPressedDispatcher.onBackPressed() }
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        for ((link, next) in listOf("更多" to "设置", "设置" to "动漫设置", "动漫设置" to "启用方向键")) {
            rule.waitUntilAtLeastOneExists(hasText(link), 20_000)
            tapUntil(link) { exists(next) }
        }
        // once only: the row stores the opposite of the switch shown, so a second tap could turn it back on
        click("启用方向键")
        until { runBlocking { dataStore.data.first()[VIDEO_DIRECTION_KEY] } == false }
        repeat(2) { rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
        play(1, "夏日谜题") // resumes past ten seconds
        until { (shown() ?: 0) >= 10 }
        val (before, after) = press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue("← went from ${before}s to ${after}s", after > before)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
    }

    @Test
    fun anUnplayableStreamOpensTheLinePickerAndAnotherLinePlays() {
        VideoStandIns.xifan.brokenLine = "xf"
        play(3)
        until { rule.onAllNodes(hasText("选择播放线路")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(audio.get() == 0)
        rule.onAllNodes(hasText("备用线路")).onFirst().performClick()
        until { audio.get() > 0 }
        assertTrue(VideoStandIns.xifan.requests.any { "media/303-bk" in it })
    }

    @Test
    fun aLineChosenOnThePlayerPlaysThatLine() {
        play(4)
        until { audio.get() > 0 }
        rule.onAllNodes(hasText("备用线路")).onFirst().performScrollTo().performClick()
        // The short clips play through quickly: the line applies to whichever episode is playing by then.
        until { VideoStandIns.xifan.requests.any { "-bk.wav" in it } }
    }

    @Test
    fun anEndedEpisodeMovesOnToTheNextAndTheLastOneStops() {
        play(8)
        until { VideoStandIns.xifan.requests.any { "media/309-xf" in it } }
        until { VideoStandIns.xifan.requests.any { "media/310-xf" in it } }
        until { rule.onAllNodes(hasText("青空食堂 第10集")).fetchSemanticsNodes().isNotEmpty() }
        until { rule.onAllNodes(hasText("没有下一集了")).fetchSemanticsNodes().isNotEmpty() }
    }
}
