package moe.jalnono.app.ui.main.category

import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ixtenia.shared.bean.video.FilterTagBean
import moe.ixtenia.meets.MainActivity
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.VideoStandIns
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SystemParamKeys
import moe.jalnono.app.utils.systemValue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 动漫分类 from the 看番 tab (filters, next page, a title's detail), FCDMP's filter-to-url rule, and a source error with retry. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoCategoryTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val fcpTags by systemValue<MutableList<FilterTagBean>>(SystemParamKeys.FCP_FILTER_DATA)

    @Before fun setUp() {
        VideoStandIns.use()
        fcpTags.value.forEach { g -> g.tags.forEachIndexed { i, t -> t.select = i == 0 } }
    }

    private fun openTab() {
        rule.waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 20_000)
        if (rule.onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
            rule.onAllNodesWithText("暂不登录").onFirst().performScrollTo().performClick()
        }
        rule.waitUntilAtLeastOneExists(hasText("看番"), 20_000)
        rule.onAllNodesWithText("看番").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 40_000)
    }

    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    @Test
    fun categoryPagesThenAFilterStartsAgain() {
        openTab()
        rule.onAllNodesWithText("分类").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("筛选"), 20_000)
        tap("筛选")
        rule.waitUntilAtLeastOneExists(hasText("人气排序"), 10_000)
        tap("人气排序")
        // 4 a page: the end of the grid was in view, so page 2 followed; the filter starts again at page 1.
        runCatching { rule.waitUntil(20_000) { VideoStandIns.fcdmp.requests.let { r -> r.any { it.endsWith("/vod/show/page/2.html") } && r.any { it.endsWith("/vod/show/by/hits/page/1.html") } } } }
            .onFailure { throw AssertionError(VideoStandIns.fcdmp.requests.joinToString()) }
        rule.waitUntilAtLeastOneExists(hasText("机械之心", substring = true), 20_000)
    }

    @Test
    fun filterTagsBuildThePagedUrl() {
        val base = "${SourceHosts.base("anime.fcdmp", "default")}/index.php/vod/show"
        val vm = FCPCategoryVM()
        vm.createUrl()
        assertEquals("$base/page/2.html", vm.createUrl(2))
        for ((group, tag) in listOf(0 to "日本动漫", 2 to "2025", 4 to "评分排序")) fcpTags.value[group].tags.forEach { it.select = it.tagName == tag }
        vm.createUrl()
        assertEquals("$base/id/1/year/2025/by/score.html", vm.baseUrl)
        assertEquals("$base/id/1/year/2025/by/score/page/3.html", vm.createUrl(3))
    }

    @Test
    fun aSourceErrorShowsRetryThatLoads() {
        openTab()
        VideoStandIns.fcdmp.down = true
        tap("今日新番")
        // PageStateLayout's error state: state_load_error, "加载失败，点击重试".
        rule.waitUntilAtLeastOneExists(hasText("点击重试", substring = true), 20_000)
        VideoStandIns.fcdmp.down = false
        rule.onAllNodes(hasText("点击重试", substring = true)).onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("風の旅人", substring = true), 20_000)
    }
}
