package moe.jalnono.app.ui.manga

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsDisplayed
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.db.getDatabase
import org.junit.Assert.assertEquals
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ui.book.NovelStandIn
import moe.jalnono.app.PreferencesSettled
import org.junit.rules.ExternalResource
import stubs.AccountServerStub
import stubs.NovelApiStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 阅读 from the program's start: the manga home against the stand-in, its lists, a comic's detail and its reader. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MangaTabTest {
    private val server = AccountServerStub()
    private lateinit var novel: NovelApiStub

    /** The account server's stand-in hands out the manga and novel stand-ins' hosts at the app's start. */
    @get:Rule(order = 0)
    val hosts = object : ExternalResource() {
        override fun before() {
            server.start()
            novel = NovelStandIn.use()
            server.setSourceHost("novel.copy2000", "default", novel.baseUrl)
            server.setSourceHost("manga.copy2000", "default", MangaStandIn.use().baseUrl)
            MangaStandIn.offMain { SourceHosts.applyRemote(SourceHostsResp(0, server.sourceHosts)) }
        }
        override fun after() {
            // a reader's save on leaving may still be writing the preferences, its edit waiting for the main thread
            PreferencesSettled.settle()
            NovelStandIn.stop()
            server.stop()
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun see(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Scrolls the manga home's list to [text] (retried while the home is still coming back or loading). */
    private fun scrollHomeTo(text: String) = rule.waitUntil(20_000) {
        rule.scrollMangaHomeTo(text) || runCatching { rule.onAllNodesWithText(text).onFirst().assertIsDisplayed() }.isSuccess
    }

    private fun openTab() {
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("阅读"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            rule.onAllNodesWithText("暂不登录").onFirst().performScrollTo().performClick()
        }
        see("阅读")
        tap("阅读")
    }

    @Test
    fun aComicFromTheHomeOpensItsDetailAndReaderAndIsContinuedAfter() {
        openTab()
        see("热门推荐")
        see("妖神记")
        tap("妖神记")
        see("第1话")
        tap("第1话")
        // the reader's bars come up on a tap and show the comic and chapter being read
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("第1话")).fetchSemanticsNodes().isEmpty() }
        rule.onRoot().performTouchInput { click(center) }
        see("妖神记")
        back()
        see("上次阅读到")
    }

    @Test
    fun rankingAndMoreListOpenFromTheHome() {
        openTab()
        see("月票赞助榜")
        // 月票赞助榜 -> the ranking page; 全新上架 -> the newest comics, newest first
        rule.onAllNodesWithText("查看更多")[0].performClick()
        see("上升最快")
        back()
        // below the novel ranking row
        scrollHomeTo("全新上架")
        // the 查看更多 on 全新上架's line
        val y = rule.onAllNodesWithText("全新上架").onFirst().fetchSemanticsNode().boundsInRoot.center.y
        rule.onAllNodesWithText("查看更多")[rule.onAllNodesWithText("查看更多").fetchSemanticsNodes().indexOfFirst { kotlin.math.abs(it.boundsInRoot.center.y - y) < 60f }].performClick()
        see("热度 880000") // 海之旅人, the newest
    }

    @Test
    fun comicCategoriesOpenFromTheHomeAndFilterByATag() {
        openTab()
        see("分类")
        tap("分类")
        // the categories page alone (the home has left), its comics first, the books on the other tab
        see("筛选")
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 1 }
        rule.waitUntilAtLeastOneExists(hasText("轻小说"), 20_000)
        // comics: the next page comes when the grid's end is reached, then a theme narrows the list
        see("妖神记")
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(23)
        rule.waitUntil(20_000) { rule.waitForIdle(); MangaStandIn.stub.requests.any { it.startsWith("/api/v3/comics") && "offset=24" in it } }
        tap("筛选")
        see("热血")
        tap("热血")
        rule.waitUntil(20_000) { rule.waitForIdle(); MangaStandIn.stub.requests.any { it.startsWith("/api/v3/comics") && "theme=rexue" in it && "offset=0" in it } }
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("星辰之约")).fetchSemanticsNodes().isEmpty() }
    }

    /** Waits until a node with [text] is on screen (a lazy row's next page may be composed unseen). */
    private fun shown(text: String) = rule.waitUntil(20_000) {
        val nodes = rule.onAllNodes(hasText(text, substring = true))
        nodes.fetchSemanticsNodes().indices.any { runCatching { nodes[it].assertIsDisplayed() }.isSuccess }
    }

    /** Waits for the detail page's 上次阅读到 to name [chapter], then opens the reader through it. */
    private fun continueAt(chapter: String) {
        see("上次阅读到")
        see(chapter)
        tap("上次阅读到")
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("上次阅读到")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aChapterPickedInTheChapterSheetOpensAndLeavingSavesIt() {
        openTab()
        see("妖神记")
        tap("妖神记")
        rule.waitUntilAtLeastOneExists(hasText("第1话"), 20_000) // the chapter, not an earlier test's 上次阅读到
        tap("第1话")
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("第1话")).fetchSemanticsNodes().isEmpty() }
        rule.onRoot().performTouchInput { click(center) }
        see("第1话")
        pick("第2话")
        // leaving saves the chapter and page shown, and 继续 opens them
        back()
        continueAt("第2话 0/")
        rule.onRoot().performTouchInput { click(center) }
        see("第2话")
    }

    /** 切换章节 (the first button of the reader's bottom bar) lists the chapters; [chapter] is picked and shown. */
    private fun pick(chapter: String) {
        val height = rule.onRoot().fetchSemanticsNode().boundsInRoot.bottom
        val buttons = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot }
        rule.onAllNodes(hasClickAction())[buttons.indices.filter { buttons[it].top > height * 0.8f && buttons[it].height < height / 5 }.minBy { buttons[it].left }].performClick()
        see("切换章节")
        see(chapter)
        tap(chapter)
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("切换章节")).fetchSemanticsNodes().isEmpty() }
        see(chapter)
    }

    /** From the 阅读 tab: 星海归途's detail, then the first volume's 港口的灯 in the reader. */
    private fun openHarbourLight() {
        openTab()
        see("热门推荐")
        scrollHomeTo("轻小说上升榜")
        see("星海归途")
        rule.onAllNodesWithText("星海归途", substring = true).onFirst().performClick()
        // the first volume's 港口的灯 (the detail turns to the volume last read, if any, once that is read)
        rule.waitUntil(20_000) {
            runCatching { rule.onNode(hasText("第一卷 启航") and hasClickAction()).performScrollTo().performClick()
                rule.onAllNodesWithText("港口的灯").onFirst().performScrollTo().performClick() }.isSuccess
        }
        shown("第2章 港口的灯")
    }

    @Test
    fun theNovelPlaceAfterAJumpInTheContentsIsTheOneContinued() {
        openHarbourLight()
        /** Opens 目录 from the reader and jumps to [chapter], shown as [heading]. */
        fun jump(chapter: String, heading: String) {
            rule.onRoot().performTouchInput { click(center) }
            see("目录")
            tap("目录")
            rule.onAllNodes(hasText(chapter, substring = true) and hasClickAction()).onFirst().performClick()
            shown(heading)
        }
        // 目录 -> the same volume's next chapter, already loaded
        jump("第一次跃迁", "第3章 第一次跃迁")
        back()
        continueAt("第一次跃迁 ")
        shown("第3章 第一次跃迁")
        // and back to the first chapter, left with its place saved
        jump("启航之日", "第1章 启航之日")
        back()
        see("启航之日 ")
    }

    /** 继续 opens the page of the chapter left, and leaving at once keeps that page as the place read. */
    @Test
    @Config(qualifiers = "w320dp-h360dp-mdpi")
    fun theNovelPageLeftIsTheOneContinuedAndKept() {
        openHarbourLight()
        rule.onRoot().performTouchInput { click(Offset(width * 5 / 6f, centerY)) } // the right third turns the page (two pages on this screen)
        shown("2/2")
        back()
        continueAt("港口的灯 2/2")
        shown("2/2")
        val left = System.currentTimeMillis()
        back()
        fun history() = MangaStandIn.offMain { getDatabase().playHistoryDao.getByName("星海归途", 2, 0) }!!
        rule.waitUntil(20_000) { rule.waitForIdle(); history().dateTime >= left }
        assertEquals("港口的灯 2/2", "${history().epName.substringAfter(' ')} ${history().progressStr}")
    }

    @Test
    fun aBookFromTheNovelRankingShowsItsVolumesAndOpensAChapter() {
        openTab()
        see("热门推荐")
        scrollHomeTo("轻小说上升榜")
        see("星海归途")
        rule.onAllNodesWithText("星海归途", substring = true).onFirst().performClick()
        see("第二卷 群星")
        see("启航之日") // the first volume's chapters
        // the volume's chip (the latest chapter's line shows its name too)
        rule.onNode(hasText("第二卷 群星") and hasClickAction()).performScrollTo().performClick()
        see("陌生的星图")
        rule.onNode(hasText("归途") and hasClickAction()).performScrollTo().performClick()
        see("第2章 归途")
    }
}
