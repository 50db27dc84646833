package moe.jalnono.app.ui.book

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ui.manga.MangaStandIn
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 阅读 from the program's start: the novel ranking row -> a book's detail (volumes, chapters) -> its reader. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BookDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After fun stop() = NovelStandIn.stop()

    private fun see(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()

    @Test
    fun aBookFromTheReadingTabShowsItsVolumesAndOpensAChapter() {
        val novel = NovelStandIn.use("127.0.0.46")
        val manga = MangaStandIn.use()
        MangaStandIn.offMain {
            SourceHosts.applyRemote(SourceHostsResp(2, mapOf("manga.copy2000" to mapOf("default" to listOf(manga.baseUrl)), "novel.copy2000" to mapOf("default" to listOf(novel.baseUrl)))))
        }
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("阅读"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) tap("暂不登录")
        see("阅读")
        rule.onAllNodesWithText("阅读").onFirst().performClick()
        see("热门推荐")
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("热门推荐"))).performScrollToNode(hasText("轻小说上升榜"))
        see("星海归途")
        rule.onAllNodesWithText("星海归途").onFirst().performClick()
        see("第二卷 群星")
        see("启航之日") // the first volume's chapters
        tap("第二卷 群星")
        see("陌生的星图")
        tap("归途")
        see("第2章 归途")
    }
}
