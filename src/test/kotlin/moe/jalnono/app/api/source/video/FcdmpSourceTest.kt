/*
 * Tests FcdmpSource's home, detail, play and search parsing against the FCDMP server from
 * VideoStandIns, then the TodayNewVM and VideoRankingVM view models that load pages through it.
 * Each test begins with VideoStandIns.use(), which points the app's FCDMP host at that server and
 * resets its switches, so the tests do not depend on the order they run in. Source calls run
 * inside runBlocking. The view model tests start a load and then poll the model's state through
 * waitUntil.
 */
package moe.jalnono.app.api.source.video

import android.os.Looper
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.ui.video.fcp.vm.TodayNewVM
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FcdmpSource and the FCDMP pages' view models against the FCDMP stand-in. */
@RunWith(RobolectricTestRunner::class)
class FcdmpSourceTest {
    /**
     * This is a getter rather than a stored value, so each read goes through the lazy holder in
     * VideoStandIns, which starts the server on first use.
     */
    private val stub get() = VideoStandIns.fcdmp

    @Before fun setUp() = VideoStandIns.use()

    /**
     * Polls done until it holds and fails after 15 s, which is roughly 1,500 passes of 10 ms. Each
     * pass idles Robolectric's main looper, which otherwise leaves tasks posted to the main thread
     * unrun, so view-model state set there could never change.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    @Test
    fun homeBannerModulesAndWeek() = runBlocking {
        val home = FcdmpSource.getStreetData()
        assertEquals(listOf("風の旅人", "星际救援", "灵剑山河"), home.bannerData.map { it.title })
        assertEquals(listOf("日本动漫", "动漫电影", "欧美动漫", "国产动漫"), home.cardItems.map { it.title })
        // Card links come back absolute: the detail path is joined to the configured base URL.
        assertEquals("${stub.baseUrl}/index.php/vod/detail/id/1.html", home.cardItems[0].cardBangumis[0].url)
        // weekNewsList is nullable, and the !! makes a missing week schedule fail right here with
        // a NullPointerException.
        val week = home.oneWeekNews.weekNewsList!!
        assertEquals(listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日"), week.map { it.name })
        assertEquals(listOf("風の旅人"), week[0].todayList.map { it.title })
    }

    @Test
    fun detailLinesAndPlay() = runBlocking {
        val info = FcdmpSource.getAnimeInfoData("${stub.baseUrl}/index.php/vod/detail/id/2.html")
        assertEquals("灵剑山河", info.name)
        assertEquals(listOf("武侠"), info.tagList)
        assertEquals(listOf("风车线路", "备用线路"), info.playMaps.map { it.name })
        assertEquals(8, info.playMaps[1].lists.size)
        // lists[1].lists[2] is the second line's third episode, and the expected media file
        // carries those numbers after detail id 2, as 2-2-3.
        val play = FcdmpSource.getPlayPageData(info.playMaps[1].lists[2].url)
        assertEquals("${stub.baseUrl}/media/2-2-3.wav", play.playUrl)
        // The play page lists all 8 episodes of its line, the same count the detail page showed.
        assertEquals(8, play.epList.size)
    }

    @Test
    fun searchPagesUntilNoMoreAndEmpty() = runBlocking {
        // A query whose results fit on one page reports hasMore false. 奇幻 has a second page, and
        // page 2 returns its last title.
        val first = FcdmpSource.getSearchData("科幻", 1)
        assertEquals(2, first.list.size)
        assertFalse(first.hasMore)
        val all = FcdmpSource.getSearchData("奇幻", 1)
        assertEquals(2, all.list.size)
        assertTrue(all.hasMore)
        assertEquals(listOf("月下长歌"), FcdmpSource.getSearchData("奇幻", 2).list.map { (it as com.ixtenia.shared.bean.video.VideoMainListBean).title })
        assertTrue(FcdmpSource.getSearchData("无此番", 1).list.isEmpty())
    }

    @Test
    fun rankingAndTodayNewPages() {
        val ranking = VideoRankingVM()
        ranking.getVideoList()
        // Only dataList2 is awaited, so the assertion on dataList relies on that list being filled
        // no later.
        waitUntil("ranking") { ranking.dataList2.isNotEmpty() }
        assertEquals("風の旅人", ranking.dataList.first().title)
        assertEquals("月下长歌", ranking.dataList2.first().title)
        val today = TodayNewVM()
        today.getVideoList()
        // Waits for the load to leave LOADING in either direction; the size check below is what
        // tells success from failure.
        waitUntil("today") { today.loadingState.value != PageLoadingState.LOADING }
        assertEquals(4, today.dataList.size)
    }

    @Test
    fun unreachablePageShowsError() {
        val today = TodayNewVM()
        // Passing an explicit URL to a label page the server does not serve drives the model into
        // ERROR.
        today.getVideoList("${stub.baseUrl}/index.php/label/none.html")
        waitUntil("error") { today.loadingState.value == PageLoadingState.ERROR }
        // A retry without arguments loads the default page. The model returning to IDLE with 4
        // items shows that the error state does not stick.
        today.getVideoList()
        waitUntil("retry") { today.loadingState.value == PageLoadingState.IDLE }
        assertEquals(4, today.dataList.size)
    }
}
