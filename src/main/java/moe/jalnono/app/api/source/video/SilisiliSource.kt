/*
 * Reads one anime site from its HTML pages, also reachable as SiliSource. Each method builds an
 * absolute URL through abs, fetches the page with ksoupParseGet and maps CSS-selected elements
 * into beans. The cards helper feeds the home page, the week schedule, category, search and topic
 * pages, and it stamps 2 as the source type. getAnimeListData and getSearchData both go through
 * getCategoryList. Detail and play pages both read lines through playLists.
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
import moe.jalnono.app.bean.silisili.AnimeTopicInfoData
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.utils.getDateDayOfWeek

/** The same source under its short name, as the category and search pages call it. */
val SiliSource get() = SilisiliSource

/**
 * 嘶哩嘶哩（anime.silisili）的站源实现：vod 模板的 HTML 页面（vod-card 卡片、week-tab 周更表）。
 * 首页、分类、搜索、详情和播放页都从页面解析。
 */
object SilisiliSource : AnimeSourceImpl {
    override val sourceName: String get() = "嘶哩嘶哩"

    override val sourceNameShort: String get() = "嘶哩"

    /**
     * This is a getter, so SourceHosts is asked again on every read.
     */
    override val videoApiPrefix: String get() = SourceHosts.getHost("anime.silisili", "default")

    private fun abs(path: String) =
        if (path.startsWith("http")) path else SourceHosts.buildUrl("anime.silisili", "default", "/", path)

    /**
     * Returns data-src, or src when that is blank; returns empty when there is no img.
     */
    private fun Element.img() = selectFirst("img")?.let { it.attr("data-src").ifBlank { it.attr("src") } }.orEmpty()

    //卡片：a.vod-card（标题在 title 属性，备注 span.note，类型 span.type，简介 p.desc）
    private fun cards(root: Element) = root.select("a.vod-card").map {
        // Every card is stamped with source type 2; the same number is passed to the detail bean
        // below.
        VideoMainListBean(it.attr("title"), it.select("p.desc").text(), it.select("span.type").text(), it.select("span.note").text(), abs(it.attr("href")), it.img(), 2)
    }

    override suspend fun getStreetData(): HomeListBean {
        val body = ksoupParseGet(abs("/")).body()
        val banner = body.select("div.swiper-slide a").map { BannerListBean(abs(it.attr("href")), it.img(), it.attr("title"), it.select("span.note").text()) }
        // Sections with no cards are dropped. A section without an a.more link gets an empty link.
        val groups = body.select("div.index-box").map { box ->
            HomeBangumiCardBean(box.select("h2").text(), "", box.selectFirst("a.more")?.attr("href")?.let(::abs).orEmpty(),
                cards(box).map { HomeBangumiListBean(it.title, it.img, it.url, it.news) })
        }.filter { it.cardBangumis.isNotEmpty() }
        //周更表：ul.week-tab 的第 n 个 li 对应第 n 个 ul.week-list，星期一为第一个
        val today = getDateDayOfWeek(curTime) - 1
        val names = body.select("ul.week-tab li").map { it.text() }
        // The n-th tab name labels the n-th week list; a list with no tab gets an empty name. A
        // day is flagged as today when its index equals today.
        val days = body.select("ul.week-list").mapIndexed { index, list ->
            WeekNewsListBean(index == today, names.getOrElse(index) { "" }, cards(list).map { DayNewsListBean(it.url, it.title, it.img, it.news) })
        }
        // Counts the first day flagged as today; for example, 12 entries gives "12 部番剧今日更新", and
        // none gives empty text.
        val todayCount = days.firstOrNull { it.isToday }?.todayList?.size ?: 0
        return HomeListBean(if (todayCount > 0) "$todayCount 部番剧今日更新" else "", banner, emptyList(), groups, DayOfWeekNewsBean("新番时间表", days), emptyList())
    }

    /** 分类和搜索结果页：卡片加“下一页”链接（a.next-page） */
    suspend fun getCategoryList(url: String): SearchVideoResult {
        val doc = ksoupParseGet(abs(url))
        // There are more pages only when an a.next-page link is present.
        return SearchVideoResult(ArrayList(cards(doc.body())), doc.select("a.next-page").isNotEmpty())
    }

    /** 分类列表 /vodtype/{类型}-{页}/：和分类页一样的卡片和下一页链接 */
    suspend fun getAnimeListData(url: String): SearchVideoResult = getCategoryList(url)

    //专题列表 /topic/page/{页}/：a.topic-card（名称在 title 属性），下一页 a.next-page
    suspend fun getAnimeTopicListData(page: Int): SearchVideoResult {
        val doc = ksoupParseGet(abs("/topic/page/$page/"))
        // The title attribute fills both the first and the third field. The page number goes into
        // the path unchanged.
        val list = doc.select("a.topic-card").map { VideoMainListBean(it.attr("title"), "", it.attr("title"), "", abs(it.attr("href")), it.img(), 2) }
        return SearchVideoResult(ArrayList(list), doc.select("a.next-page").isNotEmpty())
    }

    /** 专题页：h1.topic-title、div.topic-desc 和影片卡片；没有标题的页面给 null */
    suspend fun gatAnimeTopicInfoData(url: String): AnimeTopicInfoData? {
        val body = ksoupParseGet(abs(url)).body()
        // The return inside ifBlank leaves the whole function, so a page without a topic title
        // gives null.
        val title = body.select("h1.topic-title").text().ifBlank { return null }
        return AnimeTopicInfoData(title, body.select("div.topic-desc").text(), cards(body))
    }

    /**
     * The page is raised to at least 1; for example, page 0 requests /page/1.
     */
    override suspend fun getSearchData(keyword: String, page: Int): SearchVideoResult =
        getCategoryList("/vodsearch/${keyword.encodeURLPathPart()}/page/${page.coerceAtLeast(1)}")

    //线路名 div.play-source span；每条线路一个 ul.play-list
    private fun playLists(root: Element): List<VideoPlayListMap> {
        val names = root.select("div.play-source span").map { it.text() }
        // Pairs tab names with play lists by position; unnamed lists become 线路{n}. Empty lists are
        // removed after naming, so the numbers keep their page positions.
        return root.select("ul.play-list").mapIndexed { index, list ->
            val eps = list.select("a").map { VideoPlayUrlBean(it.text().trim(), abs(it.attr("href"))) }
            VideoPlayListMap(names.getOrElse(index) { "线路${index + 1}" }, eps.size.toString(), eps)
        }.filter { it.lists.isNotEmpty() }
    }

    override suspend fun getAnimeInfoData(animeId: String): BangumiInfoBean {
        val body = ksoupParseGet(abs(animeId)).body()
        // A blank title throws instead of returning an empty bean.
        val name = body.select("h1.vod-title").text().ifBlank { throw URLDecodeException("嘶哩详情页没有标题：$animeId") }
        // Splits each span's text at the first full-width colon: "地区：日本" gives 地区 → 日本. A span
        // with no colon maps its whole text to itself.
        val info = body.select("p.vod-info span").associate { it.text().substringBefore("：") to it.text().substringAfter("：") }
        // For example, "动作 冒险" gives two tags; runs of spaces leave blanks, which are dropped.
        val tags = info["类型"].orEmpty().split(" ").filter { it.isNotBlank() }
        return BangumiInfoBean(abs(animeId), name, info["别名"].orEmpty(), body.selectFirst("div.vod-pic")?.img().orEmpty(), info["年份"].orEmpty(),
            info["地区"].orEmpty(), "", info["类型"].orEmpty(), "", body.select("div.vod-desc").text(), info["状态"].orEmpty(), 0, 2, playLists(body), tags)
    }

    //播放地址在 div#player 的 data-url 上
    override suspend fun getPlayPageData(url: String): AnimeEpInfoData {
        val body = ksoupParseGet(abs(url)).body()
        // A missing div#player or a blank data-url throws.
        val videoUrl = body.selectFirst("div#player")?.attr("data-url").orEmpty().ifBlank { throw URLDecodeException("嘶哩没有给这一集返回播放地址") }
        return AnimeEpInfoData(videoUrl, playLists(body))
    }
}
