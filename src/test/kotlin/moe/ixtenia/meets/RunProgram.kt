package moe.ixtenia.meets

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command runs it (tools/run-program.sh). It starts MainActivity as a
 * device would, lets each screen settle, saves a screenshot of it and prints the texts on it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunProgram {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val accountServer = stubs.AccountServerStub().apply { start() }
    private val xifan = stubs.XifanStub().start().also { x -> listOf("site", "api").forEach { accountServer.setSourceHost("anime.xifan", it, x.baseUrl) } }
    private val fcdmp = stubs.FcdmpStub().start().also { accountServer.setSourceHost("anime.fcdmp", "default", it.baseUrl) }
    private val novel = stubs.NovelApiStub().start().also { accountServer.setSourceHost("novel.copy2000", "default", it.baseUrl) }
    private val manga = stubs.MangaApiStub().start().also { accountServer.setSourceHost("manga.copy2000", "default", it.baseUrl) }

    @After
    fun stopStubs() = listOf(accountServer, xifan, fcdmp, novel, manga).forEach { it.stop() }

    private val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }

    @Test
    fun run() {
        show("1-start")
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 30_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            show("2-onboarding")
            register("reader@example.com", "secret123")
        }
        for ((i, tab) in listOf("书架", "看番", "阅读", "更多").withIndex()) {
            rule.onAllNodesWithText(tab).onFirst().performClick()
            show("3-main-${i + 1}")
        }
        rule.onAllNodesWithText("reader").onFirst().performScrollTo().performClick()
        show("4-account")
    }

    /** 创建账号 from the onboarding page, reading the email code where the account stand-in delivers it. */
    private fun register(email: String, password: String) {
        click("创建账号")
        type("邮箱", email)
        click("获取验证码")
        rule.waitUntil(10_000) { accountServer.lastCode(email) != null }
        type("验证码", accountServer.lastCode(email)!!)
        type("密码", password)
        type("确认密码", password)
        show("2-register")
        click("注册并登录")
        rule.waitUntilAtLeastOneExists(hasText("看番"), 30_000)
    }

    private fun click(text: String) {
        rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
        rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun type(label: String, value: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

    private fun show(name: String) {
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        val file = File(dir, "$name.png")
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("screen $name: ${file.absolutePath}\n  texts: ${texts.joinToString(" | ")}")
    }
}
