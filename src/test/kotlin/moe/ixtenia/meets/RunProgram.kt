/*
 * Drives MainActivity under Robolectric against local stub servers. Each content stub's baseUrl is
 * registered with the account stub through setSourceHost before the activity starts. run() then
 * walks, in a fixed order, through the start, an optional registration, the four tabs, the account
 * page, two video sources, a book and a comic. Each step relies on the screen the previous step
 * left behind. show() lets each screen settle, writes a PNG of it and prints every text in the
 * semantics tree.
 */
package moe.ixtenia.meets

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import moe.jalnono.app.type
import moe.jalnono.app.ui.manga.scrollMangaHomeTo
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

    /**
     * These property initializers run when JUnit builds the class, before the rule launches
     * MainActivity, so every host is registered by the time the app starts.
     */
    private val accountServer = stubs.AccountServerStub().apply { start() }
    /**
     * The xifan source gets the same base URL for both its "site" and "api" host kinds.
     */
    private val xifan = stubs.XifanStub().start().also { x -> listOf("site", "api").forEach { accountServer.setSourceHost("anime.xifan", it, x.baseUrl) } }
    private val fcdmp = stubs.FcdmpStub().start().also { accountServer.setSourceHost("anime.fcdmp", "default", it.baseUrl) }
    private val novel = stubs.NovelApiStub().start().also { accountServer.setSourceHost("novel.copy2000", "default", it.baseUrl) }
    private val manga = stubs.MangaApiStub().start().also { accountServer.setSourceHost("manga.copy2000", "default", it.baseUrl) }
    private val sili = stubs.SilisiliStub().start().also { accountServer.setSourceHost("anime.silisili", "default", it.baseUrl) }
    private val sakura = stubs.SakuraStub().start().also { accountServer.setSourceHost("anime.sakura", "default", it.baseUrl) }
    /**
     * A second SakuraStub, built with another argument and its own loopback address, serves
     * anime.sakura2 separately from anime.sakura.
     */
    private val sakura2 = stubs.SakuraStub(stubs.SakuraStub.yinhuadm, "127.0.0.9").start().also { accountServer.setSourceHost("anime.sakura2", "default", it.baseUrl) }

    /**
     * Stops all eight servers once the run ends.
     */
    @After
    fun stopStubs() = listOf(accountServer, xifan, fcdmp, novel, manga, sili, sakura, sakura2).forEach { it.stop() }

    /**
     * The folder comes from the screenshot.dir system property, defaulting to target/screenshots.
     * mkdirs makes sure the PNG writes have somewhere to go.
     */
    private val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }

    @Test
    fun run() {
        // Taken before any waiting, so it shows whatever has rendered after two seconds of clock
        // time.
        show("1-start")
        // The start ends either on the onboarding page (暂不登录) or directly on the main page (看番).
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 30_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            show("2-onboarding")
            // Registration happens only when onboarding shows; otherwise the run carries on with
            // whatever session already exists.
            register("reader@example.com", "secret123")
        }
        // withIndex names the screenshots 3-main-1 to 3-main-4.
        for ((i, tab) in listOf("书架", "看番", "阅读", "更多").withIndex()) {
            rule.onAllNodesWithText(tab).onFirst().performClick()
            show("3-main-${i + 1}")
        }
        // This expects a node reading exactly "reader" on the 更多 tab, the last one clicked; it is
        // scrolled into view before the click.
        rule.onAllNodesWithText("reader").onFirst().performScrollTo().performClick()
        show("4-account")
        // The back dispatcher is called on the UI thread.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        videoTitles()
        readBook()
        readComic()
    }

    /** 看番: a title on each source, its detail page with the episode list. */
    private fun videoTitles() {
        // Each pair is a source label and a title that source's stub lists.
        for ((source, title) in listOf("风车动漫" to "猫咪侦探社", "稀饭动漫" to "青空食堂")) {
            // 看番 is clicked again each round because the back press leaves the detail page.
            rule.onAllNodesWithText("看番").onFirst().performClick()
            rule.onAllNodesWithText(source).onFirst().performClick()
            rule.waitUntilAtLeastOneExists(hasText(title), 30_000)
            rule.onAllNodesWithText(title).onFirst().performScrollTo().performClick()
            // 选集 appearing means the detail page and its episode list have loaded.
            rule.waitUntilAtLeastOneExists(hasText("选集"), 30_000)
            show("4-video-$source")
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        }
    }

    /** 阅读 -> 轻小说上升榜 -> a book -> its first chapter -> the next chapter -> a bookmark, found again in 书签. */
    private fun readBook() {
        // the reader's bars don't scroll
        fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        // Matches substrings, since the reader's headings carry the chapter number before the
        // name.
        fun see(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 30_000)
        rule.onAllNodesWithText("阅读").onFirst().performClick()
        see("热门推荐")
        // waitUntil calls scrollMangaHomeTo again and again until it returns true or 30 seconds
        // pass.
        rule.waitUntil(30_000) { rule.scrollMangaHomeTo("轻小说上升榜") }
        see("星海归途")
        rule.onAllNodesWithText("星海归途").onFirst().performClick()
        see("港口的灯")
        show("4-book-detail")
        tap("港口的灯")
        see("第2章 港口的灯")
        // A tap in the centre brings up the reader's bars, where 下一章 and 添加书签 are.
        rule.onRoot().performTouchInput { click(center) }
        tap("下一章")
        see("第3章 第一次跃迁")
        show("5-book-next-chapter")
        tap("添加书签")
        // 移除书签 replacing the add button confirms the bookmark was saved.
        see("移除书签")
        tap("书签")
        see("删除")
        show("6-book-bookmarks")
    }

    /** Back to the main page, then 阅读 -> a comic of the manga home -> 第1话, paged on (taps on the right edge) into 第2话. */
    private fun readComic() {
        // Makes up to eight back presses, each only while no 更多 node exists. Once the main page
        // shows, the remaining rounds just wait for idle.
        repeat(8) { if (rule.onAllNodes(hasText("更多")).fetchSemanticsNodes().isEmpty()) rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }; rule.waitForIdle() }
        rule.onAllNodesWithText("阅读").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("妖神记", substring = true), 30_000)
        rule.onAllNodesWithText("妖神记", substring = true).onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("第1话"), 30_000)
        show("7-manga-detail")
        rule.onAllNodesWithText("第1话").onFirst().performScrollTo().performClick()
        // 第1话 disappearing means the detail page has given way to the reader.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("第1话")).fetchSemanticsNodes().isEmpty() }
        show("8-manga-chapter-1")
        // a page on, then the bars up to read the chapter's name, and down again while it is not 第2话
        rule.waitUntil(60_000) {
            // Clicks 20 px inside the right edge, at mid height, to turn the page.
            rule.onRoot().performTouchInput { click(centerRight - Offset(20f, 0f)) }
            // The test clock drives animations, so it is moved on by a second for the page turn to
            // finish.
            rule.mainClock.advanceTimeBy(1_000)
            rule.onRoot().performTouchInput { click(center) }
            rule.mainClock.advanceTimeBy(1_000)
            // If 第2话 is not shown, the bars are tapped away before the next page turn. Once it is
            // shown they stay up, so the screenshot shows the chapter name.
            rule.onAllNodes(hasText("第2话")).fetchSemanticsNodes().isNotEmpty().also { if (!it) rule.onRoot().performTouchInput { click(center) } }
        }
        show("9-manga-chapter-2")
    }

    /** 创建账号 from the onboarding page, reading the email code where the account stand-in delivers it. */
    private fun register(email: String, password: String) {
        click("创建账号")
        rule.type("邮箱", email)
        click("获取验证码")
        // waitForIdle lets the app send its code request; the loop ends only once the stub holds a
        // code for this email, otherwise waitUntil throws after ten seconds.
        rule.waitUntil(10_000) { rule.waitForIdle(); accountServer.lastCode(email) != null }
        // The code is read from the stub's record of what it sent, so it is the one the server
        // expects.
        rule.type("验证码", accountServer.lastCode(email)!!)
        rule.type("密码", password)
        rule.type("确认密码", password)
        show("2-register")
        click("注册并登录")
        rule.waitUntilAtLeastOneExists(hasText("看番"), 30_000)
    }

    /**
     * Waits for the text, scrolls its first node into view, clicks it, then waits for idle.
     */
    private fun click(text: String) {
        rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
        rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
        rule.waitForIdle()
    }


    private fun show(name: String) {
        // Moves the clock on two seconds and waits for idle before capturing, so animations and
        // loads can settle.
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        val file = File(dir, "$name.png")
        // a dialog or sheet is a root of its own (its texts are listed; the picture is the activity's window)
        val bitmap = rule.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap()
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // The Text property is a list, so a node with several texts adds each one.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        // All roots are read, dialogs included, from the unmerged tree, so texts merged into a
        // parent are still listed one by one.
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("screen $name: ${file.absolutePath}\n  texts: ${texts.joinToString(" | ")}")
    }
}
