/*
 * Tests the Silisili and Sakura sources: category filters and page numbers encoded as URL path
 * segments, search, detail and play pages, empty results, and pages that do not exist. Detail and
 * play addresses may be relative; the sources resolve them against the host that
 * VideoStandIns.use() applies before each test. A missing page must surface as URLDecodeException,
 * which assertFails checks for.
 */
package moe.jalnono.app.api.source.video

import com.ixtenia.shared.bean.video.VideoMainListBean
import io.ktor.http.URLDecodeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SilisiliSource and the Sakura sources against their stand-ins: filters in the URL, paging, detail/play, empty and broken pages. */
@RunWith(RobolectricTestRunner::class)
class SiliSakuraSourceTest {
    @Before fun setUp() = VideoStandIns.use()

    /**
     * Source lists are untyped, so each item is cast to VideoMainListBean; any other item type
     * fails with ClassCastException.
     */
    private fun titles(list: List<*>) = list.map { (it as VideoMainListBean).title }

    @Test
    fun siliCategoryFiltersAndPaging() = runBlocking {
        // Filters are path pairs: type/日本 selects, by/hits sorts, and page/N picks the page.
        val base = "${VideoStandIns.sili.baseUrl}/vodshow/type/日本/by/hits"
        val first = SiliSource.getCategoryList("$base/page/1")
        assertEquals(listOf("赤焰机兵", "夏空物语", "深海来信"), titles(first.list))
        // Page 1 holds three titles and reports more; page 2 holds the last title and reports
        // none.
        assertTrue(first.hasMore)
        val second = SiliSource.getCategoryList("$base/page/2")
        assertEquals(listOf("雪国列车长"), titles(second.list))
        assertFalse(second.hasMore)
        // Items from this source carry sourceType 2.
        assertEquals(2, (second.list[0] as VideoMainListBean).sourceType)
        assertEquals(listOf("山海奇谭", "仙途漫漫"), titles(SiliSource.getCategoryList("${VideoStandIns.sili.baseUrl}/vodshow/tag/仙侠/page/1").list))
        assertEquals(listOf("山海奇谭"), titles(SiliSource.getSearchData("山海", 1).list))
    }

    @Test
    fun siliDetailPlayAndBrokenPages() = runBlocking {
        val info = SilisiliSource.getAnimeInfoData("/voddetail/3/")
        assertEquals("仙途漫漫", info.name)
        assertEquals(listOf("嘶哩线路", "备用线路"), info.playMaps.map { it.name })
        // playMaps[1].lists[4] is the second line's fifth episode, which gives the 3-2-5 media
        // file for detail 3.
        val play = SilisiliSource.getPlayPageData(info.playMaps[1].lists[4].url)
        assertTrue(play.playUrl.endsWith("/media/3-2-5.wav"))
        // A filter that matches nothing yields an empty list with hasMore false, not an error.
        val empty = SiliSource.getCategoryList("/vodshow/type/欧美/year/2020/page/1")
        assertTrue(empty.list.isEmpty() && !empty.hasMore)
        assertFails { SilisiliSource.getAnimeInfoData("/voddetail/99/") }
        assertFails { SilisiliSource.getPlayPageData("/vodplay/3-1-99/") }
    }

    @Test
    fun sakuraCategoryPagesSearchDetailAndPlay() = runBlocking {
        val base = "${VideoStandIns.sakura.baseUrl}/japan/"
        assertEquals(listOf("花火之约", "魔导少女", "风铃小镇"), titles(SakuraSource.getCategoryList(base).list))
        // Appending a year segment narrows the three japan titles down to two.
        assertEquals(listOf("花火之约", "风铃小镇"), titles(SakuraSource.getCategoryList("${base}2026/").list))
        // A page number past the last page comes back empty and without more.
        val page2 = SakuraSource.getCategoryList("${base}2.html")
        assertTrue(page2.list.isEmpty() && !page2.hasMore)
        assertEquals(listOf("剑影江湖"), titles(SakuraSource.getSearchData("武侠", 1).list))
        val info = SakuraSource.getAnimeInfoData("/show/3.html")
        assertEquals(listOf("魔法", "奇幻"), info.tagList)
        assertTrue(SakuraSource.getPlayPageData(info.playMaps[0].lists[0].url).playUrl.endsWith("/media/3-1-1.wav"))
        // Sakura2Source reads its home from the second Sakura server, the one registered under
        // anime.sakura2.
        assertEquals(listOf("日本动漫", "国产动漫"), Sakura2Source.getStreetData().cardItems.map { it.title })
        assertFails { SakuraSource.getCategoryList("/nowhere/") }
    }

    /**
     * Passes only when block throws URLDecodeException. Any other exception escapes and fails the
     * test, and normal completion raises AssertionError.
     */
    private suspend fun assertFails(block: suspend () -> Unit) {
        try { block() } catch (e: URLDecodeException) { return }
        throw AssertionError("expected URLDecodeException")
    }
}
