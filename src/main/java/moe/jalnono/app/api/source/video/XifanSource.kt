/*
 * Supplies home page, detail, search and playback data for one anime site. Each feature first
 * calls the site's data endpoints through XifanApi. If those calls throw, the home page and
 * new-style detail pages fall back to parsing the site's HTML with ksoup. New-style /anime/{id}
 * and /anime/{id}/play/{episodeId}?source=&sid= links are parsed directly, while legacy /bangumi/
 * and /watch/ links are first mapped to new ids with extra lookups. Every play link handed out is
 * built by buildPlayUrl, so getPlayPageData can parse it back. Candidate lines returned during
 * playback go into an object-level cache with a timestamp, and fetchLines reuses that cache when
 * building detail pages.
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
import com.ixtenia.shared.bean.video.WeekNewsListBean
import com.ixtenia.shared.utils.bool
import com.ixtenia.shared.utils.double
import com.ixtenia.shared.utils.int
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.utils.logD
import com.ixtenia.shared.utils.long
import com.ixtenia.shared.utils.objectList
import com.ixtenia.shared.utils.str
import com.ixtenia.shared.utils.stringList
import com.ixtenia.shared.utils.toJsonArray
import io.ktor.http.URLDecodeException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.bean.AnimeEpInfoData
import moe.jalnono.app.bean.AnimeInfosData
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.utils.getDateDayOfWeek
import kotlin.math.roundToInt

/**
 * 稀饭动漫的站源实现。
 * 数据优先走站点的 REST / RPC 接口；首页和新站详情页在接口失败时退回解析 HTML。
 * 旧站的番剧地址和播放地址会先换算成新站的番剧 id / 集 id。
 */
object XifanSource : AnimeSourceImpl {
    override val sourceName: String get() = "稀饭动漫"

    override val sourceNameShort: String get() = "稀饭"

    /**
     * The trailing slash lets templates such as "${videoApiPrefix}anime/..." form a path directly,
     * whereas absolute() and searchAnimes take the bare base and add the slash themselves.
     */
    override val videoApiPrefix: String get() = SourceHosts.base("anime.xifan", "site") + "/"

    //数据接口失败时改用 HTML 兜底
    override suspend fun getStreetData(): HomeListBean {
        // Any Throwable from the API path, including JSON shape errors, switches to the HTML
        // fallback; if the fallback throws too, that exception propagates to the caller.
        return try {
            apiStreetData()
        } catch (e: Throwable) {
            logD("稀饭首页接口不可用（${e.message}），改用 HTML 兜底")
            htmlStreetData()
        }
    }

    override suspend fun getAnimeInfoData(url: String): BangumiInfoBean {
        // The id is resolved in order. First comes a positive /anime/{id} number, which
        // ANIME_ID_REGEX also finds inside play paths. Next is a positive /bangumi/{vodId} number,
        // looked up over the network by findAnimeIdByLegacyVodId. If neither gives an id,
        // URLDecodeException is thrown. For example, ".../bangumi/123.html" yields vod id 123 and
        // needs one extra request.
        val id = parseAnimeId(url)
            ?: LEGACY_INFO_REGEX.find(url)?.groupValues?.get(1)?.toLongOrNull()
                ?.takeIf { it > 0 }?.let { findAnimeIdByLegacyVodId(it) }
            ?: throw URLDecodeException("看不懂的稀饭番剧地址：$url")
        return try {
            // requestUrl is passed through unchanged, so the returned bean keeps the caller's
            // address even when the id came from a legacy link.
            apiAnimeInfo(id, requestUrl = url)
        } catch (e: Throwable) {
            //只有新站地址 /anime/{id} 才能退回 HTML 解析
            if (parseAnimeId(url) == null) throw e
            logD("稀饭详情接口不可用（${e.message}），改用 HTML 兜底")
            htmlAnimeInfo(url)
        }
    }

    override suspend fun getSearchData(key: String, loadMore: Int): SearchVideoResult {
        // A loadMore of 0 or less is clamped to page 1. The key goes in as search_term through
        // extra, overriding the empty default that searchAnimes puts first.
        val page = if (loadMore < 1) 1 else loadMore
        return searchAnimes(
            page = page,
            perPage = 20,
            extra = JsonObject(mapOf("search_term" to JsonPrimitive(key))),
        )
    }

    override suspend fun getPlayPageData(playUrl: String): AnimeEpInfoData {
        // For legacy links, resolvePlayRef makes network lookups and throws its own errors when
        // mapping fails; it returns null only when the URL matches neither address form.
        val ref = resolvePlayRef(playUrl)
            ?: throw URLDecodeException("看不懂的稀饭剧集地址：$playUrl")
        // The playback response is read three ways here: candidates for the lines, url as a
        // fallback address, and anime_id.
        val data = XifanApi.issuePlayback(ref.episodeId)
        val candidates = data.objectList("candidates")
        if (candidates.isNotEmpty()) {
            // The cache is replaced only by a non-empty list, so an empty response leaves the
            // previous lines in place for fetchLines.
            cachedLines = candidates
            cachedLinesAt = curTime
        }
        //地址带 sid 就用对应的候选线路；没有就退回第一条候选线
        val played = candidates.firstOrNull { ref.sourceId != null && it.long("source_id") == ref.sourceId }
            ?: candidates.firstOrNull()
        // A blank address on the chosen candidate falls back to the top-level url. For example,
        // sid=7 picks the candidate whose source_id is 7, and if that candidate's url is blank,
        // data.url is used; if both are blank the call fails.
        val videoUrl = (played?.str("url", "") ?: "").ifBlank { data.str("url", "") }
        if (videoUrl.isBlank()) {
            throw URLDecodeException("稀饭没有给这一集返回可用的播放地址")
        }
        // A positive anime_id from the response wins; otherwise the id parsed or looked up from
        // the address is used.
        val animeId = data.long("anime_id").takeIf { it > 0 } ?: ref.animeId
        // If the episode request fails, this list is empty and buildPlayMaps returns no lines, but
        // the video address is still returned.
        val episodes = fetchAvailableEpisodes(animeId)
        // The play lists use the candidates from this same response, not the cached lines.
        return AnimeEpInfoData(videoUrl, buildPlayMaps(animeId, episodes, candidates))
    }

    //旧站番剧地址：/bangumi/{vodId}.html
    //旧站播放地址：/watch/{vodId}/{线路}/{集号}.html
    private val LEGACY_INFO_REGEX = Regex("/bangumi/(\\d+)(?:\\.html)?")
    /**
     * resolvePlayRef reads the vod id from group 1 and the episode number from group 3 of this
     * pattern.
     */
    private val LEGACY_PLAY_REGEX = Regex("/watch/(\\d+)/(\\d+)/(\\d+)(?:\\.html)?")

    //新站播放地址：/anime/{animeId}/play/{episodeId}?source=&sid=
    private val PLAY_PATH_REGEX = Regex("/anime/(\\d+)/play/(\\d+)")
    //新站番剧地址：/anime/{animeId}
    private val ANIME_ID_REGEX = Regex("/anime/(\\d+)")

    //最近一次拿到的候选线路及拿到的时间
    private var cachedLines: List<JsonObject>? = null
    /**
     * This is compared against curTime in fetchLines, whose ten-minute window is written as 10 *
     * 60 * 1000; while cachedLines is null, this value is never consulted.
     */
    private var cachedLinesAt = 0L

    //去掉线路按钮文字末尾的集数
    private val TRAILING_COUNT_REGEX = Regex("\\s*\\d+$")

    //周更表的七天，下标 0 为周一
    private val WEEK_DAY_NAMES = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    //数据接口不可用时的 HTML 兜底

    private suspend fun htmlStreetData(): HomeListBean {
        // The HTML fallback fetches the site's root page.
        val doc = ksoupParseGet(videoApiPrefix)
        // Streamed content is moved back into place first, so the section and list selectors below
        // see it where the page displays it.
        resolveStreamedPlaceholders(doc)
        val body = doc.body()

        // The banner comes from the first ld+json script whose object has itemListElement. Scripts
        // that fail to parse are skipped through runCatching, and elements without an "item"
        // object are dropped. With no such script, the banner is empty.
        val banner = doc.select("script[type=\"application/ld+json\"]")
            .asSequence()
            .mapNotNull { runCatching { json.parseToJsonElement(it.data()) as? JsonObject }.getOrNull() }
            .firstOrNull { it.containsKey("itemListElement") }
            ?.let { ld ->
                ld.objectList("itemListElement").mapNotNull { node ->
                    val item = node["item"] as? JsonObject ?: return@mapNotNull null
                    BannerListBean(
                        item.str("url", ""),
                        item.str("image", ""),
                        item.str("name", ""),
                        "",
                    )
                }
            }.orEmpty()

        val bangumiListData = ArrayList<HomeBangumiCardBean>()
        // Each section that has a non-blank h2 and at least one "ul > li" becomes a card; a li
        // without an anchor is skipped.
        body.select("section").forEach { section ->
            val listName = section.selectFirst("h2")?.text()?.trim().orEmpty()
            val listData = ArrayList<HomeBangumiListBean>()
            if (listName.isNotBlank() && section.select("ul > li").isNotEmpty()) {
                section.select("ul > li").forEach { li ->
                    val anchor = li.selectFirst("a") ?: return@forEach
                    // The title is the anchor's aria-label, or else the li's first paragraph text.
                    val title = anchor.attr("aria-label").ifBlank { li.selectFirst("p")?.text() ?: "" }.trim()
                    // A blank src falls back to data-src, which covers images that load lazily.
                    val cover = li.selectFirst("img")?.let { it.attr("src").ifBlank { it.attr("data-src") } }.orEmpty()
                    val url = absolute(anchor.attr("href"))
                    //副标题取最后一段与标题不同的非空文字
                    val paragraphs = li.select("p").map { it.text().trim() }
                    // For example, paragraphs ["Title", "", "更新至 5 集"] give "更新至 5 集"; if the only
                    // paragraph is the title itself, the subtitle is empty.
                    val news = paragraphs.lastOrNull { it.isNotBlank() && it != title }.orEmpty()
                    listData.add(HomeBangumiListBean(title, cover, url, news))
                }
            }
            // Sections whose items were all skipped add no card.
            if (listData.isNotEmpty()) {
                bangumiListData.add(
                    HomeBangumiCardBean(
                        listName,
                        section.selectFirst("header p")?.text()?.trim().orEmpty(),
                        "",
                        listData,
                    )
                )
            }
        }
        // The fallback has no top text and no weekly schedule: the day list is empty under the
        // fixed title.
        return HomeListBean(
            "",
            banner,
            emptyList(),
            bangumiListData,
            DayOfWeekNewsBean("每周看点儿啥", emptyList()),
            emptyList(),
        )
    }

    private suspend fun htmlAnimeInfo(requestUrl: String): BangumiInfoBean {
        val doc = ksoupParseGet(requestUrl)
        resolveStreamedPlaceholders(doc)
        val body = doc.body()
        // Any anchor whose href contains "/play/" counts as an episode link, in page order.
        val videoLinks = body.select("a[href]").filter { it.attr("href").contains("/play/") }

        val name = body.selectFirst("h1")?.text()?.trim().orEmpty()

        val staArr = ArrayList<String>()
        val dts = body.select("dl dt")
        val dds = body.select("dl dd")
        // Terms and definitions are paired by index. A missing dd gives a blank value, and such a
        // pair is dropped. A trailing ASCII or full-width colon is trimmed from the key, so "地区："
        // with "日本" becomes "地区||日本".
        dts.forEachIndexed { i, dt ->
            val value = dds.getOrNull(i)?.text()?.trim().orEmpty()
            val key = dt.text().trim().trimEnd(':', '：')
            if (key.isNotBlank() && value.isNotBlank()) staArr.add("$key||$value")
        }
        // This is encoded as a JSON string array in the same "key||value" form that apiAnimeInfo
        // produces.
        val staJson = json.encodeToString(staArr)

        // The og:image meta tag wins; otherwise the src of the first img with an alt attribute is
        // used, or an empty string.
        val cover = doc.selectFirst("meta[property=og:image]")?.attr("content")
            ?: body.selectFirst("img[alt]")?.attr("src").orEmpty()
        //标签 ul 没有结构标记，靠 aria-label 认出来
        val tags = htmlTags(body)
        val tagJson = json.encodeToString(tags)
        //状态文案取含“更新至”的段落
        val ryJson = body.select("p").map { it.text().trim() }
            .firstOrNull { it.contains("更新至") }.orEmpty()
        //简介藏在页面 meta description 里
        val info = doc.selectFirst("meta[name=description]")?.attr("content").orEmpty()

        //用页面里的播放链接拼出单条线路的集列表
        val playList = ArrayList<VideoPlayListMap>()
        // Play lists are built only for /anime/{id} addresses; other URLs get a page with no
        // lines.
        val animeIdNew = parseAnimeId(requestUrl)
        if (animeIdNew != null) {
            // Only the first play link supplies sid and source, and every episode URL built below
            // reuses that one line.
            val firstHref = videoLinks.firstOrNull()?.attr("href").orEmpty()
            val sourceId = parsePlayRef(absolute(firstHref))?.sourceId
            val sourceCode = queryParam(absolute(firstHref), "source").orEmpty()
            if (sourceId != null && sourceCode.isNotBlank()) {
                // Episode ids are deduplicated in page order, and labels follow position rather
                // than any episode number. For example, links to 901, 902, 901 give [901, 902],
                // labelled "第 1集" and "第 2集", because padStart(2) turns "1" into " 1".
                val episodeIds = videoLinks
                    .mapNotNull { parsePlayRef(absolute(it.attr("href")))?.episodeId }
                    .distinct()
                if (episodeIds.isNotEmpty()) {
                    val list = episodeIds.mapIndexed { index, episodeId ->
                        VideoPlayUrlBean((index + 1).toString().padStart(2).let { "第${it}集" }, buildPlayUrl(animeIdNew, episodeId, sourceId, sourceCode))
                    }
                    //按钮文本常带集数（"在线播放 13"）：去掉尾部数字露出线路名，拿不到名字再用默认值
                    val lineName = body.select("button").map { it.text().trim() }
                        .firstOrNull { it.isNotBlank() && it.length < 20 }
                        .orEmpty()
                        .replace(TRAILING_COUNT_REGEX, "")
                        .trim()
                        .ifBlank { "稀饭线路" }
                    // The count field is the number of episodes as a string, matching what
                    // buildPlayMaps produces.
                    playList.add(VideoPlayListMap(lineName, list.size.toString(), list))
                }
            }
        }

        // The slots that apiAnimeInfo fills with release date, region and format are left empty
        // here; the 0 and 1 match what the API path passes.
        return BangumiInfoBean(
            requestUrl,
            name,
            staJson,
            cover,
            "",
            "",
            "",
            "",
            tagJson,
            info,
            ryJson,
            0,
            1,
            playList,
            tags,
        )
    }

    //标签列表：aria-label 为“标签”的 ul 下各 li 的文字
    private fun htmlTags(root: Element): List<String> =
        root.select("ul[aria-label]").firstOrNull { it.attr("aria-label").trim() == "标签" }
            ?.select("li")?.map { it.text().trim() }?.filter { it.isNotBlank() }
            .orEmpty()

    //流式渲染的页面把内容放在 div#S:{id} 里，由 template#P:{id} / #B:{id} 标出原位置；把内容搬回原位，最多 20 轮
    private fun resolveStreamedPlaceholders(doc: Document) {
        // A template qualifies when its id is "P:" or "B:" followed by lowercase hex digits. Each
        // round moves every child of div "S:{same hex}" in front of its template, then removes the
        // div and the template. Rounds repeat because moved content can bring new templates. The
        // loop stops when none remain, when a round moves nothing, or after 20 rounds. For
        // example, template P:1a with a two-node S:1a gives moved = 2. Templates without a holder
        // stay in the document and end the loop once nothing else moves.
        for (round in 0 until 20) {
            val templates = doc.select("template[id]").filter { tpl ->
                val id = tpl.id()
                (id.startsWith("P:") || id.startsWith("B:")) &&
                    id.substringAfter(':', id).let { hex ->
                        hex.isNotEmpty() && hex.all { it.isDigit() || it in 'a'..'f' }
                    }
            }
            if (templates.isEmpty()) return
            var moved = 0
            for (tpl in templates) {
                val id = tpl.id()
                val holder = doc.selectFirst("div[id=\"S:${id.substringAfter(':', id)}\"]") ?: continue
                // The child list is copied first because each before() call detaches the node from
                // holder, which changes the live list.
                holder.childNodes().toList().forEach {
                    tpl.before(it)
                    moved++
                }
                holder.remove()
                tpl.remove()
            }
            if (moved == 0) return
        }
    }

    private fun absolute(path: String): String = when {
        path.isBlank() -> ""
        path.startsWith("http") -> path
        path.startsWith("/") -> SourceHosts.base("anime.xifan", "site") + path
        else -> SourceHosts.base("anime.xifan", "site") + "/" + path
    }

    /**
     * Returns the first /anime/ number anywhere in the URL. Zero, or a number too large for Long,
     * gives null.
     */
    private fun parseAnimeId(url: String): Long? =
        ANIME_ID_REGEX.find(url)?.groupValues?.get(1)?.toLongOrNull()?.takeIf { it > 0 }

    /**
     * Both path ids must be positive Long values or there is no reference; sid is optional and
     * null when absent, non-numeric or not positive.
     */
    private fun parsePlayRef(url: String): PlayRef? {
        val match = PLAY_PATH_REGEX.find(url) ?: return null
        val animeId = match.groupValues[1].toLongOrNull()?.takeIf { it > 0 } ?: return null
        val episodeId = match.groupValues[2].toLongOrNull()?.takeIf { it > 0 } ?: return null
        val sourceId = queryParam(url, "sid")?.toLongOrNull()?.takeIf { it > 0 }
        return PlayRef(animeId, episodeId, sourceId)
    }

    /**
     * Pairs are split on '&' with no URL decoding, and the first matching key wins. The fragment
     * is cut off, and a missing or blank value gives null. For example, "?source=abc&sid=7#x" with
     * name "sid" gives "7".
     */
    private fun queryParam(url: String, name: String): String? {
        val query = url.substringAfter('?', "").substringBefore('#')
        if (query.isEmpty()) return null
        return query.split('&').firstOrNull { it.substringBefore('=') == name }
            ?.substringAfter('=', "")?.takeIf { it.isNotBlank() }
    }

    // ==================== 数据接口 ====================

    private suspend fun apiStreetData(): HomeListBean {
        // Only the recommended-banner request is unguarded here, so its failure sends
        // getStreetData to the HTML fallback; the weekly schedule and each section catch their own
        // errors and are simply left out.
        val bangumiListData = ArrayList<HomeBangumiCardBean>()

        //轮播图：站点推荐的番剧
        val recommended = XifanApi.restGet(
            "animes?select=$CARD_SELECT&is_published=eq.true&is_recommended=eq.true&limit=10"
        ).toJsonArray().mapNotNull { (it as? JsonObject)?.let(::toCardItem) }
        // Banner entries reuse the card's address, cover and title, so each one links to
        // /anime/{id}.
        val banner = recommended.map { BannerListBean(it.url, it.img, it.title, "") }

        //周更表与今日更新数
        val weekNews = apiWeekNews()

        //栏目：热乎的新番 / 刚上架的旧番 / 高分合集
        apiAnimeList("is_published=eq.true&order=updated_at.desc", "热乎の新番", "最近更新的当季番剧")?.let { bangumiListData.add(it) }
        apiAnimeList("is_published=eq.true&order=created_at.desc", "刚上架の旧番", "最近收录的往期番剧")?.let { bangumiListData.add(it) }
        // A null result from any section helper means that request failed, and the section is left
        // out.
        apiHighScoreSeries()?.let { bangumiListData.add(it) }

        // The top text appears only when today has rows; for example, a count of 3 gives "3
        // 部番剧今日更新".
        return HomeListBean(
            if (weekNews.todayCount > 0) "${weekNews.todayCount} 部番剧今日更新" else "",
            banner,
            emptyList(),
            bangumiListData,
            DayOfWeekNewsBean("每周看点儿啥", weekNews.days),
            emptyList(),
        )
    }

    //首页卡片用到的字段
    private const val CARD_SELECT =
        "id,title,cover_url,current_episodes,total_episodes,is_finished,release_year"

    //首页番剧卡片：副标题取集数进度（"全 N 集" / "更新至 N / M 集" / 年份）
    private fun toCardItem(row: JsonObject): HomeBangumiListBean = HomeBangumiListBean(
        title = row.str("title", ""),
        img = row.str("cover_url", ""),
        url = "${videoApiPrefix}anime/${row.long("id")}",
        news = progressText(
            current = row.int("current_episodes"),
            total = row.int("total_episodes"),
            year = row.int("release_year"),
            finished = row.bool("is_finished"),
        ),
    )

    /**
     * The branches are checked in order. Finished with total 12 gives "全 12 集". Current 5 of 12
     * gives "更新至 5 / 12 集". Current 5 with no total gives "更新至 5 集". Only a year of 2020 gives
     * "2020". Finished with total 0 falls through to the later branches.
     */
    private fun progressText(current: Int, total: Int, year: Int, finished: Boolean): String = when {
        finished && total > 0 -> "全 $total 集"
        current > 0 && total > 0 -> "更新至 $current / $total 集"
        current > 0 -> "更新至 $current 集"
        year > 0 -> year.toString()
        else -> ""
    }

    //整数分直接显示，否则保留一位小数
    private fun formatScore(score: Double): String {
        // For example, 8.0 gives "8", and 7.46 rounds to 75 tenths and gives "7.5". A value such
        // as 7.96 rounds to 80 tenths and shows "8.0", because only exact whole numbers take the
        // short form.
        if (score % 1.0 == 0.0) return score.toInt().toString()
        val tenths = (score * 10.0).roundToInt()
        return "${tenths / 10}.${tenths % 10}"
    }

    //按查询条件取 18 部番剧组成首页栏目，失败时返回 null
    private suspend fun apiAnimeList(query: String, title: String, desc: String): HomeBangumiCardBean? {
        // The query is appended after the fixed select, and the limit is always 18; rows that are
        // not objects are dropped.
        return try {
            val rows = XifanApi.restGet("animes?select=$CARD_SELECT&$query&limit=18").toJsonArray()
            HomeBangumiCardBean(title, desc, "", rows.mapNotNull { (it as? JsonObject)?.let(::toCardItem) })
        } catch (e: Throwable) {
            logD("稀饭首页栏目「$title」拉取失败：${e.message}")
            null
        }
    }

    /** 高分合集：拉取系列及其各部评分，至少两部的系列按均分排序取前 18 个 */
    private suspend fun apiHighScoreSeries(): HomeBangumiCardBean? {
        return try {
            // At most 300 series are read. A series needs at least two animes and at least one
            // positive score. Only positive scores enter the average, but the part count includes
            // unscored entries: scores 8.0, 7.0 and 0 give "3 部 · 均分 7.5". Results are ranked by
            // average, highest first, and the top 18 link to series/{id}.
            val rows = XifanApi.restGet("anime_series?select=id,title,cover_url,animes(id,bangumi_score)&limit=300")
                .toJsonArray().mapNotNull { it as? JsonObject }
            val ranked = rows.mapNotNull { row ->
                val animes = row.objectList("animes")
                val scores = animes.map { it.double("bangumi_score") }.filter { it > 0 }
                if (animes.size >= 2 && scores.isNotEmpty()) Triple(row, scores.average(), animes.size) else null
            }.sortedByDescending { it.second }.take(18)
            HomeBangumiCardBean(
                "高分合集",
                "同系列多部组合，按合集均分排序",
                "",
                ranked.map { (row, score, parts) ->
                    HomeBangumiListBean(
                        title = row.str("title", ""),
                        img = row.str("cover_url", ""),
                        url = "${videoApiPrefix}series/${row.long("id")}",
                        news = "$parts 部 · 均分 ${formatScore(score)}",
                    )
                },
            )
        } catch (e: Throwable) {
            logD("稀饭首页栏目「高分合集」拉取失败：${e.message}")
            null
        }
    }

    /**
     * This bundles today's total with the seven day lists, so one request serves both the top text
     * and the schedule.
     */
    private data class WeekNews(val todayCount: Int, val days: List<WeekNewsListBean>)

    //按 update_weekday 分组的周更表，每天最多 20 部
    private suspend fun apiWeekNews(): WeekNews {
        //0 表示周一，6 表示周日
        val today = getDateDayOfWeek(curTime) - 1
        /**
         * Rows are grouped by their update_weekday integer, so those values must use the same
         * Monday-first 0–6 indexing as today and WEEK_DAY_NAMES; rows with any other value never
         * appear. Up to 1000 rows are read.
         */
        val rows = try {
            XifanApi.restGet(
                "animes?select=$CARD_SELECT,update_weekday" +
                    "&is_published=eq.true&update_weekday=not.is.null&order=updated_at.desc&limit=1000"
            ).toJsonArray().mapNotNull { it as? JsonObject }.groupBy { it.int("update_weekday") }
        } catch (e: Throwable) {
            logD("稀饭周更表拉取失败：${e.message}")
            // On failure the home page gets a zero count, which blanks the top text, and an empty
            // schedule.
            return WeekNews(0, emptyList())
        }
        /**
         * Each of the seven days gets at most 20 rows, newest update first, and only today's index
         * is flagged.
         */
        val days = WEEK_DAY_NAMES.mapIndexed { index, name ->
            WeekNewsListBean(
                index == today,
                name,
                ArrayList((rows[index] ?: emptyList()).take(20).map { row ->
                    toCardItem(row).let { DayNewsListBean(it.url, it.title, it.img, it.news) }
                }),
            )
        }
        /**
         * Today's count covers all of today's rows, not just the 20 shown; 25 rows give a count of
         * 25.
         */
        return WeekNews((rows[today] ?: emptyList()).size, days)
    }

    private suspend fun apiAnimeInfo(animeId: Long, requestUrl: String): BangumiInfoBean {
        // Episodes come embedded in the same request. A missing row throws, which getAnimeInfoData
        // catches before trying the HTML path.
        val row = XifanApi.restGet("animes?id=eq.$animeId&select=*,episodes(id,episode_number,available_at)")
            .toJsonArray().firstOrNull() as? JsonObject
            ?: throw URLDecodeException("稀饭上找不到这部番剧")
        // Only aired episodes with valid ids and numbers are kept, ordered by episode number.
        val episodes = row.objectList("episodes").mapNotNull { toAiredEpisode(it) }.sortedBy { it.number }
        // Lines are probed with the first aired episode and may come straight from the cache; with
        // no episodes, only a cached list can be returned.
        val lines = fetchLines(episodes.firstOrNull()?.id)
        val tags = row.stringList()
        val name = row.str("title", "")
        // Entries are added only when their field has a value, except status, which is always
        // added. For example, score 7.46 with 120 ratings gives "评分||7.5（120 人评）", and the episode
        // count appears only when total_episodes is above 0.
        val staArr = buildList {
            row.str("title_original", "").takeIf { it.isNotBlank() }?.let { add("原名||$it") }
            row.double("bangumi_score").takeIf { it > 0 }?.let { score ->
                val ratingTotal = row.int("bangumi_rating_total")
                val votes = if (ratingTotal > 0) "（$ratingTotal 人评）" else ""
                add("评分||${formatScore(score)}$votes")
            }
            row.str("director", "").takeIf { it.isNotBlank() }?.let { add("导演||$it") }
            row.str("region", "").takeIf { it.isNotBlank() }?.let { add("地区||$it") }
            row.str("release_date", "").takeIf { it.isNotBlank() }?.let { add("首播||$it") }
            row.str("remarks", "").takeIf { it.isNotBlank() }?.let { add("更新||$it") }
            add("状态||" + if (row.bool("is_finished")) "已完结" else "连载中")
            val total = row.int("total_episodes")
            if (total > 0) add("集数||${row.int("current_episodes")} / $total")
        }
        val staJson = json.encodeToString(staArr)
        val cover = row.str("cover_url", "")
        val releaseDate = row.str("release_date", "")
        val region = row.str("region", "")
        val format = row.str("format", "")
        val tagJson = json.encodeToString(tags)
        val progress = progressText(
            current = row.int("current_episodes"),
            total = row.int("total_episodes"),
            year = row.int("release_year"),
            finished = row.bool("is_finished"),
        )
        val description = row.str("description", "")
        return BangumiInfoBean(
            requestUrl,
            name,
            staJson,
            cover,
            releaseDate,
            region,
            "",
            format,
            tagJson,
            description,
            progress,
            0,
            1,
            buildPlayMaps(animeId, episodes, lines),
            tags,
        )
    }

    //每条候选线路一组播放地址；缺线路 id 或线路代码的跳过
    private fun buildPlayMaps(
        animeId: Long,
        episodes: List<XifanEpisode>,
        lines: List<JsonObject>,
    ): List<VideoPlayListMap> {
        // With no episodes or no lines, the page has no play lists at all.
        if (episodes.isEmpty() || lines.isEmpty()) return emptyList()
        return lines.mapNotNull { line ->
            val sourceId = line.long("source_id")
            val sourceCode = line.str("source_code", "")
            // A line without a positive source_id or a source_code cannot form a play URL, so it
            // is dropped.
            if (sourceId <= 0 || sourceCode.isBlank()) return@mapNotNull null
            val list = episodes.map { episode ->
                val label = if (episode.number % 1.0 == 0.0) {
                    episode.number.toInt().toString().padStart(2)
                } else {
                    episode.number.toString()
                }
                VideoPlayUrlBean("第${label}集", buildPlayUrl(animeId, episode.id, sourceId, sourceCode))
            }
            // A line without a name is labelled by its id, such as "线路7".
            val lineName = line.str("source_name", "").ifBlank { "线路$sourceId" }
            VideoPlayListMap(lineName, list.size.toString(), list)
        }
    }

    //已开播（available_at 非空）且 id、集号有效的一集
    private fun toAiredEpisode(row: JsonObject): XifanEpisode? {
        val availableAt = row["available_at"]
        // A missing or JSON-null available_at marks an unaired episode.
        if (availableAt == null || availableAt is JsonNull) return null
        val id = row.long("id")
        val number = row.double("episode_number")
        // Both values must be positive, so rows with missing fields are excluded.
        return if (id > 0 && number > 0) XifanEpisode(id, number) else null
    }

    //新站播放地址直接解析；旧站地址按 vod id 和集号查出新站的番剧和集
    private suspend fun resolvePlayRef(url: String): PlayRef? {
        // A new-style address needs no request. A legacy one needs two lookups and returns a null
        // sourceId, so getPlayPageData then plays the first candidate.
        parsePlayRef(url)?.let { return it }
        val match = LEGACY_PLAY_REGEX.find(url) ?: return null
        val vodId = match.groupValues[1].toLongOrNull()?.takeIf { it > 0 } ?: return null
        // The number is kept as a Double, so episode 5 is queried and reported as "5.0".
        val number = match.groupValues[3].toDoubleOrNull()?.takeIf { it > 0 } ?: return null
        val animeId = findAnimeIdByLegacyVodId(vodId)
            ?: throw URLDecodeException("这条记录来自稀饭旧站，新站里找不到对应的番剧了")
        val episodeId = findEpisodeIdByNumber(animeId, number)
            ?: throw URLDecodeException("稀饭新站里找不到第 $number 集")
        return PlayRef(animeId, episodeId, null)
    }

    //搜索走 search_animes RPC，extra 里的参数覆盖默认参数
    suspend fun searchAnimes(page: Int, perPage: Int, extra: JsonObject): SearchVideoResult {
        // Defaults go in first, and extra entries with the same key then replace them in the
        // builder's map.
        val body = buildJsonObject {
            put("search_term", "")
            put("page_number", page)
            put("items_per_page", perPage)
            extra.forEach { (key, value) -> put(key, value) }
        }
        // Elements of the RPC result that are not objects are dropped.
        val rows = XifanApi.rpc("search_animes", body).mapNotNull { it as? JsonObject }
        // Every row is expected to carry total_count; with no rows, the total is 0.
        val total = rows.firstOrNull()?.int("total_count") ?: 0
        // More pages exist only when this page is full and has not reached the total. For example,
        // page 2 with 20 rows and a total of 45 gives 40 < 45, which is true; page 3 returns 5
        // rows, which is false.
        val hasMore = rows.size >= perPage && page * perPage < total
        val list = rows.map { row ->
            VideoMainListBean(
                row.str("title", ""),
                row.str("description", ""),
                row.stringList().joinToString(" · "),
                progressText(
                    current = row.int("current_episodes"),
                    total = row.int("total_episodes"),
                    year = row.int("release_year"),
                    finished = row.bool("is_finished"),
                ),
                "${SourceHosts.base("anime.xifan", "site")}/anime/${row.long("id")}",
                row.str("cover_url", ""),
                1,
            )
        }
        // The list is copied into an ArrayList for the result bean.
        return SearchVideoResult(ArrayList(list), hasMore)
    }

    /** 旧站 vod id 换新站番剧 id */
    private suspend fun findAnimeIdByLegacyVodId(vodId: Long): Long? {
        // The first row is taken; a missing row or a non-positive id gives null.
        val row = XifanApi.restGet("animes?select=id&legacy_vod_id=eq.$vodId&limit=1")
            .toJsonArray().firstOrNull() as? JsonObject
        return row?.long("id")?.takeIf { it > 0 }
    }

    /** 按集号查新站的集 id */
    private suspend fun findEpisodeIdByNumber(animeId: Long, number: Double): Long? {
        // A missing row or a non-positive id gives null, and resolvePlayRef turns that into an
        // error.
        val row = XifanApi.restGet("episodes?anime_id=eq.$animeId&episode_number=eq.$number&select=id&limit=1")
            .toJsonArray().firstOrNull() as? JsonObject
        return row?.long("id")?.takeIf { it > 0 }
    }

    /** 构造新站播放地址：/anime/{animeId}/play/{episodeId}?source=&sid= */
    private fun buildPlayUrl(animeId: Long, episodeId: Long, sourceId: Long, sourceCode: String): String =
        "${videoApiPrefix}anime/$animeId/play/$episodeId?source=$sourceCode&sid=$sourceId"

    //可播放的集（available_at 非空），失败时返回空列表
    private suspend fun fetchAvailableEpisodes(animeId: Long): List<XifanEpisode> {
        // Rows are filtered and ordered on the server and then checked again through
        // toAiredEpisode.
        return try {
            val rows = XifanApi.restGet(
                "episodes?anime_id=eq.$animeId&select=id,episode_number,available_at" +
                    "&available_at=not.is.null&order=episode_number.asc"
            ).toJsonArray()
            rows.mapNotNull { (it as? JsonObject)?.let { row -> toAiredEpisode(row) } }
        } catch (e: Throwable) {
            logD("稀饭剧集列表拉取失败：${e.message}")
            emptyList()
        }
    }

    /** 候选线路：十分钟内复用缓存；拿不到时退回缓存，再没有就返回空列表 */
    private suspend fun fetchLines(episodeId: Long?): List<JsonObject> {
        val cached = cachedLines
        // A list cached less than ten minutes ago is returned without a request, whichever episode
        // filled it.
        if (cached != null && curTime - cachedLinesAt < 10 * 60 * 1000L) return cached
        // Without a valid episode id no probe is possible, so an expired cache or an empty list is
        // returned.
        if (episodeId == null || episodeId <= 0) return cached.orEmpty()
        return try {
            val data = XifanApi.issuePlayback(episodeId)
            // Only a non-empty list refreshes the cache; an empty result is returned as is and the
            // old cache is kept.
            data.objectList("candidates").also {
                if (it.isNotEmpty()) {
                    cachedLines = it
                    cachedLinesAt = curTime
                }
            }
        } catch (e: Throwable) {
            logD("稀饭线路列表拉取失败（沿用上次结果）：${e.message}")
            // On failure the expired cache is still used, since an older line list beats none.
            cached.orEmpty()
        }
    }

    /**
     * sourceId is null when the address has no usable sid or came from a legacy link.
     */
    private data class PlayRef(val animeId: Long, val episodeId: Long, val sourceId: Long?)

    //已开播的一集：集 id 与集号
    private data class XifanEpisode(val id: Long, val number: Double)

    /**
     * Sort order picked by [classId]: 0 orders episodes by number, 1 orders infos by content
     * length, anything else orders triples by their second value, highest first.
     */
    class AnimeInfoComparator(
        private val classId: Byte
    ) : Comparator<Any?> {
        /**
         * Each branch casts both arguments, so a list must hold only the type its classId expects;
         * any other element makes compare throw. In the last branch, b is compared with a, which
         * gives the descending order, and compareValues places null seconds after all numbers.
         */
        override fun compare(a: Any?, b: Any?): Int {
            return when (classId) {
                0.toByte() -> (a as XifanEpisode).number.compareTo((b as XifanEpisode).number)
                1.toByte() -> (a as AnimeInfosData).content.length.compareTo((b as AnimeInfosData).content.length)
                else -> compareValues((b as Triple<*, *, *>).second as Double?, (a as Triple<*, *, *>).second as Double?)
            }
        }
    }
}
