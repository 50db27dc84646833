/*
 * Tests the anime category pages, mostly through the full MainActivity, against the servers from
 * VideoStandIns. It covers opening categories from their tab, filtering through a sheet shown as
 * its own dialog, and paging and opening a title. It also checks FCPCategoryVM's URL building and
 * refresh after load-more on the view models, and a retry after a source fails. setUp selects the
 * first tag in every FCP filter group, so each test starts from the same selection. Paging is
 * confirmed by polling a server's URL-decoded request log for a path suffix.
 */
package moe.jalnono.app.ui.main.category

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
import moe.jalnono.app.skipOnboarding
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SystemParamKeys
import moe.jalnono.app.utils.systemValue
import org.junit.Assert.assertEquals
import org.junit.Before
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** 动漫分类 from the 看番 tab (filters, next page, a title's detail), FCDMP's filter-to-url rule, and a source error with retry. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoCategoryTest {
    /**
     * Order 0 settles the preferences before the activity rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The FCP filter groups, each a list of tags with a select flag; tests change the selection
     * through this value.
     */
    private val fcpTags by systemValue<MutableList<FilterTagBean>>(SystemParamKeys.FCP_FILTER_DATA)

    @Before fun setUp() {
        VideoStandIns.use()
        // In every group, only the tag at index 0 ends up selected.
        fcpTags.value.forEach { g -> g.tags.forEachIndexed { i, t -> t.select = i == 0 } }
    }

    private fun openTab() {
        rule.skipOnboarding()
        rule.onAllNodesWithText("看番").onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("日本动漫"), 40_000)
    }

    /** The filter sheet is a dialog of its own: back goes to it. */
    private fun closeSheet() {
        // Backs out of the dialog Robolectric shows last, on the UI thread, which closes the
        // filter sheet.
        rule.runOnUiThread { ShadowDialog.getLatestDialog().onBackPressed() }
        // Waits on that same dialog until it no longer reports itself as showing.
        rule.waitUntil(10_000) { rule.waitForIdle(); !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    /** Opens the filter sheet and picks [option] there. */
    private fun pick(option: String) {
        tap("筛选")
        rule.waitUntilAtLeastOneExists(hasText(option), 10_000)
        tap(option)
    }

    @Test
    fun categoryFilterNextPageAndDetail() {
        openTab()
        // performScrollTo brings the entry into view before the click, since it may lie below the
        // visible part of the page.
        rule.onAllNodesWithText("分类").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("筛选"), 20_000)
        pick("人气排序")
        closeSheet()
        // 4 a page: the filter starts again at page 1; the end of the grid is in view, so page 2 of the hits order follows.
        requested(VideoStandIns.fcdmp.requests, "/vod/show/by/hits/page/1.html")
        requested(VideoStandIns.fcdmp.requests, "/vod/show/by/hits/page/2.html")
        rule.waitUntilAtLeastOneExists(hasText("机械之心", substring = true), 20_000)
        // Switches to another source's tab and waits for a title from that source's first page.
        tap("稀饭动漫")
        rule.waitUntilAtLeastOneExists(hasText("青空食堂", substring = true), 20_000)
        pick("剧场版")
        // The chosen tag shows as a bracketed label, and titles outside the filter drop out of the
        // grid.
        rule.waitUntilAtLeastOneExists(hasText("[类型:剧场版]"), 20_000)
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("青空食堂", substring = true)).fetchSemanticsNodes().isEmpty() }
        closeSheet()
        // Opening a title is confirmed by the detail page's episode heading.
        rule.onAllNodes(hasText("剑与城", substring = true)).onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("选集"), 20_000)
    }

    @Test
    fun siliAndSakuraCategoriesFilterThenNextPage() {
        openTab()
        rule.onAllNodesWithText("分类").onFirst().performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("筛选"), 20_000)
        tap("嘶哩嘶哩")
        rule.waitUntilAtLeastOneExists(hasText("银河便利店", substring = true), 20_000)
        pick("人气排序")
        closeSheet()
        rule.waitUntilAtLeastOneExists(hasText("[排序:人气排序]"), 20_000)
        // 3 a page: the filter's page 2 follows once the end of the grid is in view.
        requested(VideoStandIns.sili.requests, "/vodshow/id/dongmanfanju/by/hits/page/2")
        // With one item per page, the region filter needs page 2 soon; finally puts the size back
        // to 3 for later tests.
        VideoStandIns.sakura.pageSize = 1
        try {
            tap("樱花动漫")
            rule.waitUntilAtLeastOneExists(hasText("花火之约", substring = true), 20_000)
            pick("中国")
            closeSheet()
            rule.waitUntilAtLeastOneExists(hasText("江南烟雨", substring = true), 20_000)
            // The region filter's pages have paths such as /china/2.html.
            requested(VideoStandIns.sakura.requests, "/china/2.html")
        } finally {
            VideoStandIns.sakura.pageSize = 3
        }
        tap("樱花动漫2")
        rule.waitUntilAtLeastOneExists(hasText("晴空旅团", substring = true), 20_000)
    }

    private fun requested(log: List<String>, path: String) =
        // waitForIdle runs the main looper, where the source's answer comes back.
        runCatching { rule.waitUntil(20_000) { rule.waitForIdle(); log.any { java.net.URLDecoder.decode(it, Charsets.UTF_8).endsWith(path) } } }
            .onFailure { throw AssertionError(log.joinToString()) }

    @Test
    fun filterTagsBuildThePagedUrl() {
        // Expected URLs are built on the host that SourceHosts gives for anime.fcdmp.
        val base = "${SourceHosts.base("anime.fcdmp", "default")}/index.php/vod/show"
        val vm = FCPCategoryVM()
        vm.createUrl()
        // With only first tags selected, page 2 is the unfiltered base plus /page/2.html.
        assertEquals("$base/page/2.html", vm.createUrl(2))
        // Selects one tag by name in groups 0, 2 and 4, which adds id/1, year/2025 and by/score in
        // that order; the page number goes before .html.
        for ((group, tag) in listOf(0 to "日本动漫", 2 to "2025", 4 to "评分排序")) fcpTags.value[group].tags.forEach { it.select = it.tagName == tag }
        vm.createUrl()
        assertEquals("$base/id/1/year/2025/by/score.html", vm.baseUrl)
        assertEquals("$base/id/1/year/2025/by/score/page/3.html", vm.createUrl(3))
    }

    @Test
    fun refreshAfterTheNextPageLoadsPageOneAgain() {
        // Page 1, page 2, then a refresh: page 1 is asked for again and the list is page 1's.
        fun pageOneAgain(list: List<Any>, log: MutableList<String>, pageOne: String, load: (more: Boolean) -> Unit) {
            load(false)
            rule.waitUntil(20_000) { rule.waitForIdle(); list.isNotEmpty() }
            // A copy, so that the later loads into list cannot change the snapshot.
            val first = list.toList()
            load(true)
            rule.waitUntil(20_000) { rule.waitForIdle(); list.size > first.size }
            // Clears the log so that only the refresh's request can match page one.
            log.clear()
            load(false)
            requested(log, pageOne)
            // The refreshed list must equal page one exactly, which shows page 2's items were
            // dropped.
            rule.waitUntil(20_000) { rule.waitForIdle(); list.toList() == first }
        }
        val sili = SiliCategoryVM()
        // Sili has separate refresh and loadMore calls while FCP takes a flag; both are adapted to
        // the same load lambda.
        pageOneAgain(sili.dataList, VideoStandIns.sili.requests, "/page/1") { if (it) sili.loadMore() else sili.refresh() }
        val fcp = FCPCategoryVM()
        pageOneAgain(fcp.dataList, VideoStandIns.fcdmp.requests, "/page/1.html") { fcp.getVideoList(loadMore = it) }
    }

    @Test
    fun aSourceErrorShowsRetryThatLoads() {
        openTab()
        // With down set, the new-release tab's load fails and its error state shows the retry
        // text.
        VideoStandIns.fcdmp.down = true
        tap("今日新番")
        // PageStateLayout's error state: state_load_error, "加载失败，点击重试".
        rule.waitUntilAtLeastOneExists(hasText("点击重试", substring = true), 20_000)
        VideoStandIns.fcdmp.down = false
        // Retry is tapped only after down is cleared, so the reload can reach the server.
        rule.onAllNodes(hasText("点击重试", substring = true)).onFirst().performClick()
        rule.waitUntilAtLeastOneExists(hasText("風の旅人", substring = true), 20_000)
    }
}
