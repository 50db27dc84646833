/*
 * Tests XifanSource against its local server. Home, detail, play and search read REST rows, and
 * when the API is switched off the same calls parse the HTML pages instead. Legacy bangumi and
 * watch addresses must still resolve. An episode with nothing to play must raise
 * URLDecodeException with a message meant for the user. VideoStandIns.use() turns the API back on
 * before each test.
 */
package moe.jalnono.app.api.source.video

import io.ktor.http.URLDecodeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** XifanSource against its stand-in: REST rows first, the HTML pages when the API is down. */
@RunWith(RobolectricTestRunner::class)
class XifanSourceTest {
    private val stub get() = VideoStandIns.xifan

    @Before fun setUp() = VideoStandIns.use()

    @Test
    fun homeFromRestRows() = runBlocking {
        val home = XifanSource.getStreetData()
        assertEquals(listOf("星之旅团", "青空食堂", "夏日谜题"), home.bannerData.map { it.title })
        assertEquals(listOf("热乎の新番", "刚上架の旧番", "高分合集"), home.cardItems.map { it.title })
        // The score card's news line joins the entry count and the average score.
        assertEquals("2 部 · 均分 7.9", home.cardItems[2].cardBangumis.single().news)
        val days = home.oneWeekNews.weekNewsList!!
        assertEquals(7, days.size)
        assertEquals(listOf("星之旅团"), days[0].todayList.map { it.title })
        // There are seven weekday entries, and exactly one is flagged as today.
        assertEquals(1, days.count { it.isToday })
    }

    @Test
    fun infoListsAiredEpisodesPerLineAndPlays() = runBlocking {
        val info = XifanSource.getAnimeInfoData("${stub.baseUrl}/anime/2")
        assertEquals("星之旅团 第二季", info.name)
        assertEquals(listOf("稀饭线路", "备用线路"), info.playMaps.map { it.name })
        // The backup line lists only the two episodes it actually has, not the show's full episode
        // count.
        assertEquals(listOf("第 1集", "第 2集"), info.playMaps[1].lists.map { it.name })
        val play = XifanSource.getPlayPageData(info.playMaps[1].lists[1].url)
        // The second line's second episode plays that line's own file.
        assertEquals("${stub.baseUrl}/media/202-bk.wav", play.playUrl)
        assertEquals(2, play.epList.size)
    }

    @Test
    fun searchPagesAndEmptyResult() = runBlocking {
        val found = XifanSource.getSearchData("星之旅团", 1)
        assertEquals(2, found.list.size)
        assertFalse(found.hasMore)
        assertTrue(XifanSource.getSearchData("没有这部", 1).list.isEmpty())
    }

    @Test
    fun apiDownFallsBackToHtmlPages() = runBlocking {
        // With only the API down, home and detail come from HTML: two status cards and a single
        // 在线播放 line of 5 episodes. Playing from that line fails.
        stub.apiDown = true
        val home = XifanSource.getStreetData()
        assertEquals(listOf("连载中", "已完结"), home.cardItems.map { it.title })
        assertEquals(3, home.bannerData.size)
        val info = XifanSource.getAnimeInfoData("${stub.baseUrl}/anime/1")
        assertEquals("星之旅团", info.name)
        assertEquals(5, info.playMaps.single().lists.size)
        assertEquals("在线播放", info.playMaps.single().name)
        // assertThrows takes a plain lambda, so the suspend call needs its own runBlocking.
        assertThrows(URLDecodeException::class.java) { runBlocking { XifanSource.getPlayPageData(info.playMaps[0].lists[0].url) } }
        // runBlocking returns its last value, so ending with Unit keeps the test method returning
        // Unit as JUnit requires.
        Unit
    }

    @Test
    fun legacyAddressesAndUnairedEpisodes() = runBlocking {
        // The legacy 5001 addresses resolve to anime 1: they give its name and its third episode's
        // xf file.
        assertEquals("星之旅团", XifanSource.getAnimeInfoData("${stub.baseUrl}/bangumi/5001.html").name)
        assertEquals("${stub.baseUrl}/media/103-xf.wav", XifanSource.getPlayPageData("${stub.baseUrl}/watch/5001/1/3.html").playUrl)
        // Episode 109 has no source, and its message is checked word for word.
        val error = assertThrows(URLDecodeException::class.java) { runBlocking { XifanSource.getPlayPageData("${stub.baseUrl}/anime/1/play/109") } }
        assertEquals("该剧集在稀饭上暂无可用播放源", error.message)
    }
}
