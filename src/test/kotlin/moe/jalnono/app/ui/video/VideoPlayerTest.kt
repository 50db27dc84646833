package moe.jalnono.app.ui.video

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.ONBOARDING_AUTH_SHOWN
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.vm.handleDeepLink
import org.junit.Before
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import java.util.concurrent.atomic.AtomicInteger

/** The player from the program's start (the resume path opens its route), against the Xifan stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@Ignore("does not finish yet under Robolectric (hangs before READY is observed); the player job is not verified")
class VideoPlayerTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val audio = AtomicInteger()

    @Before fun setUp() {
        VideoStandIns.use()
        VideoStandIns.xifan.brokenLine = null
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> audio.addAndGet(data.size) }
    }

    private fun episode(n: Int, line: String = "xf", sid: Int = 1) = "${VideoStandIns.xifan.baseUrl}/anime/3/play/${300 + n}?source=$line&sid=$sid"

    /** Opens the player on 青空食堂 episode [n] the way the app resumes a saved route after a system kill. */
    private fun open(n: Int, line: String = "xf", sid: Int = 1): ActivityController<MainActivity> {
        runBlocking {
            dataStore.edit { it.clear(); it[ONBOARDING_AUTH_SHOWN] = true; it[AUTO_RESUME_ENABLED] = true }
            val name = "第%2d集".format(n)
            AppVM().handleDeepLink(VideoPlayerPageRoute("青空食堂", name, "${VideoStandIns.xifan.baseUrl}/anime/3", episode(n, line, sid), 1), ResumableMeta("青空食堂", "", name, 0))
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(app.packageName, 0, ApplicationExitInfo.REASON_LOW_MEMORY, 0)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
    }

    private fun wait(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)
    private fun history() = runBlocking { getDatabase().playHistoryDao.getByName("青空食堂", 0, 1) }

    @Test
    fun episodePlaysItsStreamAndPauseSavesProgress() {
        val c = open(2)
        wait("选集播放")
        wait("稀饭线路")
        rule.waitUntil(20_000) { audio.get() > 0 }
        c.pause()
        rule.waitUntil(10_000) { history()?.epName == "第 2集" }
    }

    @Test
    fun unplayableStreamOpensTheLinePickerAndAnotherLinePlays() {
        VideoStandIns.xifan.brokenLine = "xf"
        open(1)
        wait("选择播放线路")
        rule.onAllNodes(hasText("备用线路")).onFirst().performClick()
        rule.waitUntil(20_000) { audio.get() > 0 }
        rule.waitUntil(10_000) { VideoStandIns.xifan.requests.any { "media/301-bk" in it } }
    }
}
