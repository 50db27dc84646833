/*
 * Two objects share one page template, differing only in host key, display names and sourceType.
 * Each method builds absolute URLs from hostKey through abs, fetches the page with ksoupParseGet
 * and maps CSS-selected elements into beans. The sourceType value is stamped on list items and on
 * the detail bean. The home page and the category/search pages both read list entries through
 * items; detail and play pages both read lines through playLists.
 */
package moe.jalnono.app.api.source.video

import com.fleeksoft.ksoup.nodes.Element
import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.video.BannerListBean
import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.DayOfWeekNewsBean
import com.ixtenia.shared.bean.video.HomeBangumiCardBean
import com.ixtenia.shared.bean.video.HomeBangumiListBean
import com.ixtenia.shared.bean.video.HomeListBean
import com.ixtenia.shared.bean.video.SearchVideoResult
import com.ixtenia.shared.bean.video.VideoMainListBean
import com.ixtenia.shared.bean.video.VideoPlayListMap
import com.ixtenia.shared.bean.video.VideoPlayUrlBean
import com.ixtenia.shared.bean.video.WeekNewsListBean
import io.ktor.http.URLDecodeException
import io.ktor.http.encodeURLPathPart
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.bean.AnimeEpInfoData
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.utils.getDateDayOfWeek

/** 樱花动漫 iyinghua（anime.sakura, sourceType 3）。 */
object SakuraSource : SakuraTemplateSource("anime.sakura", "樱花动漫", "樱花", 3)

/** 樱花动漫 yinhuadm（anime.sakura2, sourceType 4）：同一套页面模板。 */
object Sakura2Source : SakuraTemplateSource("anime.sakura2", "樱花动漫2", "樱花2", 4)

/**
 * 樱花动漫模板的 HTML 页面：首页轮播 div.heros、分区 div.firs（div.dtit 标题 + div.img 列表）、
 * 周更表 div.tlist，列表页 div.lpic，详情 /show/{id}.html，播放 /v/{id}-{ep}.html。
 */
open class SakuraTemplateSource(
    val hostKey: String,
    override val sourceName: String,
    override val sourceNameShort: String,
    private val sourceType: Int,
) : AnimeSourceImpl {
    /**
     * This is a getter, so SourceHosts is asked again on every read.
     */
    override val videoApiPrefix: String get() = SourceHosts.getHost(hostKey, "default")

    private fun abs(path: String) = if (path.startsWith("http")) path else SourceHosts.buildUrl(hostKey, "default", "/", path)

    /**
     * Unlike the other sources, this reads only src.
     */
    private fun Element.img() = selectFirst("img")?.attr("src").orEmpty()

    //列表项：li 里 a[href] 带 img[alt]，集数在 span font，简介在 p
    private fun items(root: Element) = root.select("li").filter { it.selectFirst("a[href] img") != null }.map {
        // The filter above kept only li elements holding an a[href] with an img, so both non-null
        // assertions here find an element.
        val img = it.selectFirst("img")!!
        VideoMainListBean(img.attr("alt"), it.select("p").text(), it.select("span.type").text(), it.select("span font").text(),
            abs(it.selectFirst("a[href]")!!.attr("href")), img.attr("src"), sourceType)
    }

    override suspend fun getStreetData(): HomeListBean {
        val body = ksoupParseGet(abs("/")).body()
        val banner = body.select("div.heros li").map { li ->
            BannerListBean(abs(li.select("a").attr("href")), li.img(), li.select("img").attr("alt"), li.select("em").text())
        }
        // Cards are read from div.img inside each section, or from the whole section when that div
        // is missing. Sections with no entries are dropped.
        val groups = body.select("div.firs").map { firs ->
            HomeBangumiCardBean(firs.select("div.dtit h2").text(), "", firs.select("div.dtit a").attr("href").let(::abs),
                items(firs.selectFirst("div.img") ?: firs).map { HomeBangumiListBean(it.title, it.img, it.url, it.news) })
        }.filter { it.cardBangumis.isNotEmpty() }
        //周更表：div.tag 里每天一个 span，div.tlist 里每天一个 ul（a 为番名，span a 为集数）
        val today = getDateDayOfWeek(curTime) - 1
        // Day names and day lists are paired by position; a list with no matching span gets an
        // empty name.
        val names = body.select("div.tag span").map { it.text() }
        val days = body.select("div.tlist ul").mapIndexed { index, ul ->
            WeekNewsListBean(index == today, names.getOrElse(index) { "" }, ul.select("li").map { li ->
                val a = li.select("a").last()!!
                DayNewsListBean(abs(a.attr("href")), a.text(), "", li.select("span").text())
            })
        }
        // Counts the first day flagged as today; when there is none the header text is empty.
        val todayCount = days.firstOrNull { it.isToday }?.todayList?.size ?: 0
        return HomeListBean(if (todayCount > 0) "$todayCount 部番剧今日更新" else "", banner, emptyList(), groups, DayOfWeekNewsBean("新番时间表", days), emptyList())
    }

    /** 分类和搜索页：div.lpic 列表，有“下一页”（div.pages a.next）才有更多 */
    suspend fun getCategoryList(url: String): SearchVideoResult {
        val body = ksoupParseGet(abs(url)).body()
        // An empty list is returned when div.lpic is missing. There are more pages only when
        // div.pages holds an a.next link.
        return SearchVideoResult(ArrayList(body.selectFirst("div.lpic")?.let(::items).orEmpty()), body.select("div.pages a.next").isNotEmpty())
    }

    /**
     * Page 1 or less asks for "/search/{kw}/"; page 2 asks for "/search/{kw}/2.html".
     */
    override suspend fun getSearchData(keyword: String, page: Int): SearchVideoResult =
        getCategoryList("/search/${keyword.encodeURLPathPart()}/" + if (page > 1) "$page.html" else "")

    //线路：div.movurl 每个一条，线路名在 data-name
    private fun playLists(root: Element) = root.select("div.movurl").mapIndexed { index, div ->
        val eps = div.select("li a").map { VideoPlayUrlBean(it.text().trim(), abs(it.attr("href"))) }
        // A line without a data-name is named by its 1-based position, for example 线路2. Lines with
        // no episodes are removed after naming.
        VideoPlayListMap(div.attr("data-name").ifBlank { "线路${index + 1}" }, eps.size.toString(), eps)
    }.filter { it.lists.isNotEmpty() }

    override suspend fun getAnimeInfoData(animeId: String): BangumiInfoBean {
        val body = ksoupParseGet(abs(animeId)).body()
        // A blank heading throws instead of returning an empty bean.
        val name = body.select("div.rate h1").text().ifBlank { throw URLDecodeException("樱花详情页没有标题：$animeId") }
        // The key is the span's own text (child link text excluded) with trailing ASCII or
        // full-width colons stripped; the value is its link texts joined by spaces.
        val info = body.select("div.sinfo span").associate { it.ownText().trimEnd(':', '：') to it.select("a").joinToString(" ") { a -> a.text() } }
        // Tags come from the 类型 value split on spaces, with blanks dropped; for example, "动作 冒险"
        // gives two tags.
        return BangumiInfoBean(abs(animeId), name, body.select("div.rate p").text(), body.selectFirst("div.thumb")?.img().orEmpty(), info["上映"].orEmpty(),
            info["地区"].orEmpty(), "", info["类型"].orEmpty(), "", body.select("div.info").text(), body.select("div.sinfo p").text(), 0, sourceType,
            playLists(body), info["类型"].orEmpty().split(" ").filter { it.isNotBlank() })
    }

    //播放地址在 div#playbox 的 data-vid 上
    override suspend fun getPlayPageData(url: String): AnimeEpInfoData {
        val body = ksoupParseGet(abs(url)).body()
        // A missing div#playbox or a blank data-vid throws.
        val videoUrl = body.selectFirst("div#playbox")?.attr("data-vid").orEmpty().ifBlank { throw URLDecodeException("樱花没有给这一集返回播放地址") }
        return AnimeEpInfoData(videoUrl, playLists(body))
    }
}
