/*
 * Starts the whole app and walks from the 更多 tab through 设置 into each settings page and back with
 * the 返回上一层 button, then sets an HTTP proxy. open() taps a text and waits for a text the next page
 * shows; back() waits for the page it returns to. The test ends by reading the OkHttp engine's
 * preconfigured client in HttpUtil to check that the proxy's host and port arrived.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.ixtenia.shared.network.HttpUtil
import io.ktor.client.engine.okhttp.OkHttpConfig
import moe.ixtenia.meets.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** From the main page's 更多 tab: 设置 opens every settings page, and the proxy set there reaches the HTTP client. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsFromMainPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun open(link: String, seen: String) {
        rule.onNodeWithText(link).performClick()
        rule.waitUntilAtLeastOneExists(hasText(seen), 10_000)
    }

    private fun back(seen: String) {
        rule.onNodeWithContentDescription("返回上一层").performClick()
        rule.waitUntilAtLeastOneExists(hasText(seen), 10_000)
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun settingsPagesOpenAndTheProxyReachesTheClient() {
        // The first start may show onboarding with 暂不登录; it is skipped only when it is there.
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("书架"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("暂不登录").performClick()
        rule.waitUntilAtLeastOneExists(hasText("更多"), 20_000)
        rule.onAllNodesWithText("更多").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("设置"), 10_000)
        open("设置", "全局HTTP代理")
        // Each page is known by one of its lines, and each back must land on the settings list
        // again, which shows 全局HTTP代理.
        for ((link, seen) in listOf("外观设置" to "选择主题色", "动漫设置" to "后台播放", "漫画设置" to "默认阅读方向", "轻小说设置" to "翻页方式")) {
            open(link, seen)
            back("全局HTTP代理")
        }
        open("关于", "免责声明")
        open("更新日志", "暂无更新日志")
        back("免责声明")
        back("全局HTTP代理")

        open("点击配置HTTP代理服务器地址", "开启系统代理")
        rule.onNodeWithText("服务器地址").performTextReplacement("300.1.1.1:80")
        open("开启系统代理", "请输入正确的服务器地址")
        rule.onNodeWithText("服务器地址").performTextReplacement("proxy.test:3128")
        rule.onNodeWithText("开启系统代理").performClick()
        // Polled, since the switch reaches HttpUtil only after the page's work has run.
        rule.waitUntil(10_000) { rule.waitForIdle(); HttpUtil.getInstance().proxySettings?.globalProxy == true }
        val config = HttpUtil.getInstance().getApiClient().engine.config as OkHttpConfig
        // hostString gives the name as entered, without a lookup of proxy.test.
        val proxy = config.preconfigured!!.proxy!!.address() as InetSocketAddress
        assertEquals("proxy.test" to 3128, proxy.hostString to proxy.port)
    }
}
