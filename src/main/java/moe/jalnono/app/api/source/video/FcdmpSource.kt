/*
 * Reads one anime site by fetching its HTML pages with ksoupParseGet and picking elements by their
 * module-* CSS classes. Every link goes through abs, so page links may be relative to the host
 * kept under "anime.fcdmp". The home page combines the banner, titled poster modules and the
 * weekly schedule from getAnimeTimeLine. Search and category pages share parseCards, and they
 * report more pages when a next-page link is present. Detail and play pages share playLists, and a
 * page missing its title or play address throws URLDecodeException.
 */
package moe.jalnono.app.api.source.video

import com.fleeksoft.ksoup.nodes.Document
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
import com.ixtenia.shared.bean.video.VideoRankingListBean
import com.ixtenia.shared.bean.video.WeekNewsListBean
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.utils.logD
import com.ixtenia.shared.utils.str
import io.ktor.http.URLDecodeException
import io.ktor.http.encodeURLPathPart
import kotlinx.serialization.json.JsonObject
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.bean.AnimeEpInfoData
import moe.jalnono.app.bean.silisili.AnimeTimeLineData
import moe.jalnono.app.bean.silisili.TimeLine
import moe.jalnono.app.bean.silisili.TimeLineData
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.utils.getDateDayOfWeek

/**
 * 风车动漫（anime.fcdmp）的站源实现：MacCMS 模板的 HTML 页面（module-* 结构）。
 * 首页、排行卡片、今日新番、周更表、搜索、详情和播放页都从页面解析。
 */
object FcdmpSource : AnimeSourceImpl {
    override val sourceName: String get() = "风车动漫"

    override val sourceNameShort: String get() = "风车"

    override val videoApiPrefix: String get() = SourceHosts.getHost("anime.fcdmp", "default")

    // SearchVideoCoroutine's source types 2..4 have no source in this build: asking for one fails like an unknown type.
    val zimu: AnimeSourceImpl get() = throw URLDecodeException("找不到该源")
    /**
     * Uses zimu's getter, so reading it throws the same exception.
     */
    val mang: AnimeSourceImpl get() = zimu
    val kndm: AnimeSourceImpl get() = zimu

    /**
     * Links starting with "http" (https included) are kept as they are; anything else, such as
     * "/a", is built from the host key.
     */
    private fun abs(path: String) =
        if (path.startsWith("http")) path else SourceHosts.buildUrl("anime.fcdmp", "default", "/", path)

    /**
     * Returns the first img's data-original, or its src when that is blank; returns empty when
     * there is no img.
     */
    private fun Element.img() = selectFirst("img")?.let { it.attr("data-original").ifBlank { it.attr("src") } }.orEmpty()

    //海报卡片：a.module-poster-item（标题在 title 属性，备注在 module-item-note）
    private fun posters(root: Element) = root.select("a.module-poster-item").map {
        HomeBangumiListBean(it.attr("title"), it.img(), abs(it.attr("href")), it.select("div.module-item-note").text())
    }

    override suspend fun getStreetData(): HomeListBean {
        val body = ksoupParseGet(abs("/")).body()
        val banner = body.select("div.swiper-slide a.banner").map {
            BannerListBean(abs(it.attr("href")), it.img(), it.attr("title"), it.select("div.v-ins").text())
        }
        // A module with a blank h2 title is dropped by return@mapNotNull null; a module whose
        // poster list is empty is filtered out afterwards.
        val cards = body.select("div.module").mapNotNull { module ->
            val title = module.select("h2.module-title").text().ifBlank { return@mapNotNull null }
            // Without an a.module-heading-more link the card gets an empty string, not a built
            // URL.
            HomeBangumiCardBean(title, "", module.selectFirst("a.module-heading-more")?.attr("href")?.let(::abs).orEmpty(), posters(module))
        }.filter { it.cardBangumis.isNotEmpty() }
        //周更表失败时首页照常显示
        val week = try {
            // This is a second request; any Throwable from it is logged and becomes null, so days
            // is empty and the header text is empty.
            getAnimeTimeLine("/label/week/")
        } catch (e: Throwable) {
            logD("风车周更表拉取失败：${e.message}")
            null
        }
        val days = week?.timeLineDataList?.map { day ->
            WeekNewsListBean(day.isToday, day.week, day.timeLineList.map { t -> DayNewsListBean(t.url, t.title, t.imgUrl, t.episode) })
        }.orEmpty()
        // Counts the entries of the first day flagged as today; for example, 7 entries gives the
        // header "7 部番剧今日更新".
        val todayCount = days.firstOrNull { it.isToday }?.todayList?.size ?: 0
        return HomeListBean(
            if (todayCount > 0) "$todayCount 部番剧今日更新" else "",
            banner,
            emptyList(),
            cards,
            DayOfWeekNewsBean("每周看点儿啥", days),
            emptyList(),
        )
    }

    /** 周更表：每天一个 module-tab-item 标签和一个 module-main 列表；today 按本机星期几算 */
    suspend fun getAnimeTimeLine(path: String): AnimeTimeLineData {
        val body = ksoupParseGet(abs(path)).body()
        // Zero-based index of today: one less than getDateDayOfWeek's value for curTime.
        val today = getDateDayOfWeek(curTime) - 1
        val names = body.select("div.module-tab-item").map { it.attr("data-dropdown-value").ifBlank { it.text() } }
        val days = body.select("div.module-main").mapIndexed { index, main ->
            TimeLineData(index == today, "", names.getOrElse(index) { "" }, main.select("a.module-poster-item").map {
                // The last argument is true only for days whose index comes before today's.
                TimeLine(it.attr("title"), abs(it.attr("href")), it.img(), it.select("div.module-item-note").text(), "", index < today)
            })
        }
        // Clamps the selected day into the list: today 6 with 5 days gives 4; with no days,
        // coerceAtMost gives -1 and coerceAtLeast raises it to 0.
        return AnimeTimeLineData(today.coerceAtMost(days.size - 1).coerceAtLeast(0), ArrayList(days))
    }

    /** 卡片列表（排行、今日新番、搜索结果）：div.module-card-item */
    fun parseCards(root: Element): List<VideoRankingListBean> = root.select("div.module-card-item.module-item").map {
        // Reads only the poster's data-original, with no src fallback. The field order is link,
        // image, title, class, note, info content.
        VideoRankingListBean(
            abs(it.select("a.module-card-item-poster").attr("href")),
            it.select("div.module-item-pic > img").attr("data-original"),
            it.select("div.module-card-item-title").text(),
            it.select("div.module-card-item-class").text(),
            it.select("div.module-item-note").text(),
            it.select("div.module-info-item-content").text(),
        )
    }

    /** 今日新番：/index.php/label/new.html 的卡片 */
    suspend fun getTodayNew(reqUrl: String): List<VideoRankingListBean> = parseCards(ksoupParseGet(abs(reqUrl)).body())

    override suspend fun getSearchData(key: String, loadMore: Int): SearchVideoResult {
        // Page numbers below 1 become 1; for example, loadMore 0 searches page 1.
        val page = if (loadMore < 1) 1 else loadMore
        return getCategoryList("/index.php/vod/search/page/$page/wd/${key.encodeURLPathPart()}.html")
    }

    /** 分类（/index.php/vod/show/…/page/{n}.html）和搜索页的卡片；有“下一页”链接就还有下一页 */
    suspend fun getCategoryList(url: String): SearchVideoResult {
        val doc = ksoupParseGet(abs(url))
        val list = parseCards(doc.body()).map { VideoMainListBean(it.title, it.type, it.area, it.news, it.url, it.img, 0) }
        // There are more pages only when an a.page-next link is present.
        return SearchVideoResult(ArrayList(list), doc.select("a.page-next").isNotEmpty())
    }

    //线路名：module-tab-item；每条线路一个 module-play-list，集链接 a.module-play-list-link
    private fun playLists(doc: Document): List<VideoPlayListMap> {
        val names = doc.select("div.module-tab-item.tab-item").map { it.attr("data-dropdown-value").ifBlank { it.text() } }
        // Pairs tab names with play lists by position. A list without a tab is named by its
        // 1-based position, so the third becomes 线路3. Empty lists are dropped after naming, so the
        // numbers keep their page positions.
        return doc.select("div.module-play-list").mapIndexed { index, list ->
            val eps = list.select("a.module-play-list-link").map { VideoPlayUrlBean(it.text().trim(), abs(it.attr("href"))) }
            VideoPlayListMap(names.getOrElse(index) { "线路${index + 1}" }, eps.size.toString(), eps)
        }.filter { it.lists.isNotEmpty() }
    }

    override suspend fun getAnimeInfoData(url: String): BangumiInfoBean {
        val doc = ksoupParseGet(abs(url))
        val name = doc.select("div.module-info-heading h1").text().ifBlank { throw URLDecodeException("风车详情页没有标题：$url") }
        // Maps each label, with trailing ASCII or full-width colons stripped, to its content; when
        // a label repeats, the last content wins.
        val items = doc.select("div.module-info-item").associate {
            it.select("span.module-info-item-title").text().trimEnd(':', '：') to it.select("div.module-info-item-content").text()
        }
        val tags = doc.select("div.module-info-tag-link a").map { it.text().trim() }.filter { it.isNotBlank() }
        // The third field is a JSON array of "label||content" strings and the ninth holds the tags
        // as a JSON array; the tags are also passed as a list at the end.
        return BangumiInfoBean(
            abs(url),
            name,
            json.encodeToString(items.map { (k, v) -> "$k||$v" }),
            doc.selectFirst("div.module-info-poster")?.img().orEmpty(),
            items["上映"].orEmpty(),
            items["地区"].orEmpty(),
            "",
            items["类型"].orEmpty(),
            json.encodeToString(tags),
            doc.select("div.module-info-introduction-content").text(),
            items["更新"].orEmpty(),
            0,
            0,
            playLists(doc),
            tags,
        )
    }

    //播放页把地址放在 MacCMS 的 player_aaaa 脚本变量里
    override suspend fun getPlayPageData(url: String): AnimeEpInfoData {
        val doc = ksoupParseGet(abs(url))
        val script = doc.select("script").map { it.data() }.firstOrNull { "player_aaaa" in it }
            ?: throw URLDecodeException("风车播放页里没有播放器数据")
        // Keeps the text after the first '=', trimmed and without a trailing ';': "var
        // player_aaaa={…};" becomes "{…}". A result that is not a JSON object fails the cast.
        val player = json.parseToJsonElement(script.substringAfter("=").trim().removeSuffix(";")) as JsonObject
        // A blank or missing url field throws, so this method never returns an empty play address.
        val videoUrl = player.str("url", "").ifBlank { throw URLDecodeException("风车没有给这一集返回播放地址") }
        return AnimeEpInfoData(videoUrl, playLists(doc))
    }
}
