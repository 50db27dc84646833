/*
 * Shows each settings page alone in a plain ComponentActivity wrapped in AppTheme, clicks an
 * option and checks that the value lands in the shared DataStore under the key the app reads.
 * show() empties the preferences first, so each page starts from its defaults, and then sets the
 * content; waitFor polls the stored value, letting Compose go idle between reads. The proxy
 * address rule and the defaults with nothing stored are checked without any page.
 */
package moe.jalnono.app.ui.setting

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.jalnono.app.AppTheme
import moe.jalnono.app.BOOK_READER_ORIENTATION
import moe.jalnono.app.CHANGE_READER_DIRECTION
import moe.jalnono.app.HOME_MANGA_API
import moe.jalnono.app.LocalThemeConfig
import moe.jalnono.app.VIDEO_PLAY_WHEN_LOSS_KEY
import moe.jalnono.app.bean.config.AppProxyConfigData
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.utils.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each settings page stores its setting where the app reads it; the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {
    /**
     * Order 0 makes this the outer rule, so its teardown runs after the compose rule's, once the
     * pages are gone.
     */
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) {
        // The preferences are emptied before the content is set, so the first composition already
        // reads defaults.
        MangaStandIn.offMain { dataStore.edit { it.clear() } }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { AppTheme(false, content) }
    }

    /**
     * Each poll reads a fresh snapshot after waitForIdle has let the click's write go ahead; it
     * fails after 5 s.
     */
    private fun <T> waitFor(key: Preferences.Key<T>, value: T) =
        rule.waitUntil(5_000) { rule.waitForIdle(); runBlocking { dataStore.data.first()[key] } == value }

    @Test
    @Config(qualifiers = "h1000dp")
    fun themeColourAndDarkModeReachAppTheme() {
        // Updated on every recomposition with the theme config AppTheme provides, i.e. what the
        // rest of the app would read.
        var seen: ThemeConfigData? = null
        show { seen = LocalThemeConfig.current; ThemePage {} }
        // The preview frame above the colour's name is what takes the click.
        rule.onNodeWithText("香槟").performTouchInput { click(Offset(centerX, top - 100f)) }
        // 香槟 must map to SampleColors[1], stored as that colour's packed value as a Long.
        rule.waitUntil(5_000) { rule.waitForIdle(); seen?.curThemeColor == Theme.SampleColors[1].color.value.toLong() }
        // Dark mode: 开启 stores 2 (dark), 关闭 1 (light), 跟随系统 0 (the system's, light here).
        for ((label, mode) in listOf("开启" to 2, "关闭" to 1, "跟随系统" to 0)) {
            rule.onNodeWithText(label).performClick()
            rule.waitUntil(5_000) { rule.waitForIdle(); seen?.appThemeMode == mode }
            // Checked after each mode, so going back from dark to light and to the system's mode
            // is covered too.
            assertEquals(mode == 2, Theme.appInDarkMode)
        }
    }

    @Test
    fun readerPageModeIsStored() {
        show { ReaderSettingPage {} }
        rule.onNodeWithText("上下滑动").performClick()
        waitFor(BOOK_READER_ORIENTATION, 1)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun mangaPageDirectionAndHomeSourceAreStored() {
        show { MangaSettingPage {} }
        rule.onNodeWithText("从右往左").performClick()
        waitFor(CHANGE_READER_DIRECTION, 1)
        rule.onNodeWithText("热辣漫画").performClick()
        // 热辣漫画 is stored as the string "rela".
        waitFor(HOME_MANGA_API, "rela")
    }

    @Test
    fun videoPageBackgroundPlayIsStored() {
        show { VideoSettingPage {} }
        rule.onNodeWithText("后台播放").performClick()
        waitFor(VIDEO_PLAY_WHEN_LOSS_KEY, true)
    }

    @Test
    fun proxyAddressRule() {
        // Accepted: a host or IPv4 address with a port from 1 to 65535. Rejected: no port, an
        // octet above 255, port 0 or above 65535, a space in the host, and a bracketed IPv6 host.
        // Each value is its assertion's message, so a failure names it.
        for (ok in listOf("127.0.0.1:8080", "proxy.test:1", "a-b.c:65535")) assertTrue(ok, isProxyAddress(ok))
        for (bad in listOf("127.0.0.1", "256.0.0.1:80", "h:0", "h:65536", "h:123456", "h p:80", "[::1]:80")) assertFalse(bad, isProxyAddress(bad))
    }

    @Test
    fun defaultsWhenNothingIsStored() = runBlocking {
        // Runs on the test thread with no page; both the theme flow and the proxy data read from
        // empty preferences must equal their defaults.
        dataStore.edit { it.clear() }
        assertEquals(Theme.defaultThemeConfig, Theme.getThemeConfig().first())
        assertEquals(AppProxyConfigData(), AppProxyConfigData.from(emptyPreferences()))
    }
}
