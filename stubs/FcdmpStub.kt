/*
 * Stands in for FCDMP 风车动漫 (source host key anime.fcdmp, variant default): the MacCMS-style HTML
 * pages in the shapes FcdmpSource and the FCDMP pages read — home (/), week timeline (/label/week/),
 * hot ranking (/index.php/label/hot.html), today's new (/index.php/label/new.html), category
 * (/index.php/vod/show{/key/value...}[/page/n].html), a type's hot tags (/index.php/vod/type/id/{n}.html), search
 * (/index.php/vod/search/page/{n}/wd/{kw}.html), detail (/index.php/vod/detail/id/{id}.html) and play
 * (/index.php/vod/play/id/{id}/sid/{line}/nid/{ep}.html, whose player_aaaa url is a tiny WAV served
 * here). Covers are one-colour PNGs under /covers. Answers come from the catalogue below, by the request.
 * It serves https on 127.0.0.6:443 (see StubServer).
 */
package stubs

import java.time.LocalDate

class FcdmpStub(port: Int = 443, host: String = "127.0.0.6") : StubServer(port, host, tls = true) {

    class Vod(
        val id: Int, val name: String, val type: Int, val area: String, val year: Int, val weekday: Int?,
        val eps: Int, val finished: Boolean, val hits: Int, val score: Double, val tags: List<String>,
    )

    private val typeNames = mapOf(1 to "日本动漫", 2 to "动漫电影", 3 to "欧美动漫", 4 to "国产动漫")
    val vods = listOf(
        Vod(1, "風の旅人", 1, "日本", 2026, 0, 6, false, 9100, 8.4, listOf("冒险", "奇幻")),
        Vod(2, "灵剑山河", 4, "大陆", 2026, 2, 8, false, 7600, 7.1, listOf("武侠")),
        Vod(3, "猫咪侦探社", 1, "日本", 2025, null, 12, true, 5400, 8.0, listOf("推理", "日常")),
        Vod(4, "星际救援", 2, "美国", 2024, null, 1, true, 8800, 7.7, listOf("科幻")),
        Vod(5, "机械之心", 3, "美国", 2025, 4, 10, false, 3300, 6.9, listOf("科幻", "机战")),
        Vod(6, "樱花学园", 1, "日本", 2026, 6, 4, false, 6100, 7.4, listOf("校园", "恋爱", "奇幻")),
        Vod(7, "月下长歌", 4, "大陆", 2023, null, 26, true, 4200, 8.6, listOf("武侠", "奇幻")),
    )
    private val lines = listOf("风车线路", "备用线路")
    private val weekNames = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    val searchPageSize = 2
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    /** While true every page answers 502, as a site that is down. */
    @Volatile var down = false
    /** While true a type's hot-tags page holds all five lists (class "00"): latest, recommended, then day, week and month ranks of three titles by hits. */
    @Volatile var allHotLists = false

    private fun cover(v: Vod) = "$baseUrl/covers/${v.id}.png"
    private fun detail(v: Vod) = "/index.php/vod/detail/id/${v.id}.html"
    private fun note(v: Vod) = if (v.finished) "已完结" else "更新至第${v.eps}集"
    private fun page(body: String) = "<html><head><title>风车动漫</title></head><body>$body</body></html>"

    private fun poster(v: Vod) =
        """<a class="module-poster-item module-item" href="${detail(v)}" title="${v.name}"><div class="module-item-note">${note(v)}</div><div class="module-item-pic"><img data-original="${cover(v)}"></div></a>"""

    private fun card(v: Vod) = """<div class="module-card-item module-item"><div class="module-card-item-class">${typeNames[v.type]}</div>
        <a class="module-card-item-poster" href="${detail(v)}"><div class="module-item-note">${note(v)}</div><div class="module-item-pic"><img data-original="${cover(v)}"></div></a>
        <div class="module-card-item-title">${v.name}</div><div class="module-info-item-content">${v.area} · ${v.year} · ${v.tags.joinToString(" ")}</div></div>"""

    private fun cards(list: List<Vod>) = """<div class="module-items module-card-items">${list.joinToString("") { card(it) }}</div>"""

    private fun pager(more: Boolean, next: String) = if (more) """<div id="page"><a class="page-link page-next" href="$next">下一页</a></div>""" else ""

    private fun home(): String {
        val banner = vods.sortedByDescending { it.hits }.take(3).joinToString("") {
            """<div class="swiper-slide"><a class="banner" href="${detail(it)}" title="${it.name}"><img data-original="${cover(it)}"><div class="v-ins">${note(it)}</div></a></div>"""
        }
        val modules = typeNames.entries.joinToString("") { (type, name) ->
            """<div class="module"><div class="module-heading"><h2 class="module-title">$name</h2><a class="module-heading-more" href="/index.php/vod/type/id/$type.html">更多</a></div>
            <div class="module-items">${vods.filter { it.type == type }.joinToString("") { poster(it) }}</div></div>"""
        }
        return page(banner + modules)
    }

    private fun week() = page(
        weekNames.joinToString("") { """<div class="module-tab-item tab-item" data-dropdown-value="$it"><span>$it</span></div>""" } +
            weekNames.indices.joinToString("") { day -> """<div class="module-main tab-list">${vods.filter { it.weekday == day }.joinToString("") { poster(it) }}</div>""" },
    )

    /** Category: /index.php/vod/show/id/1/area/日本/year/2026/by/hits/page/2.html; 4 a page. */
    private fun show(params: Map<String, String>): String {
        var list = vods.filter { v ->
            (params["id"] == null || params["id"] == v.type.toString()) && (params["area"] == null || params["area"] == v.area) &&
                (params["year"] == null || params["year"] == v.year.toString()) && (params["class"] == null || params["class"] in v.tags)
        }
        list = when (params["by"]) { "hits" -> list.sortedByDescending { it.hits }; "score" -> list.sortedByDescending { it.score }; else -> list.sortedByDescending { it.year * 100 + it.id } }
        val n = params["page"]?.toIntOrNull() ?: 1
        val shown = list.drop((n - 1) * 4).take(4)
        val base = "/index.php/vod/show" + params.filterKeys { it != "page" }.entries.joinToString("") { "/${it.key}/${it.value}" }
        return page(cards(shown) + pager(n * 4 < list.size, "$base/page/${n + 1}.html"))
    }

    private fun search(word: String, n: Int): String {
        val found = vods.filter { word.isNotBlank() && (word in it.name || it.tags.any { t -> t == word }) }
        return page(cards(found.drop((n - 1) * searchPageSize).take(searchPageSize)) + pager(n * searchPageSize < found.size, "/index.php/vod/search/page/${n + 1}/wd/$word.html"))
    }

    private fun playLists(v: Vod) =
        lines.joinToString("") { """<div class="module-tab-item tab-item" data-dropdown-value="$it"><span>$it</span><small>${v.eps}</small></div>""" } +
            lines.indices.joinToString("") { sid ->
                """<div class="module-play-list">${(1..v.eps).joinToString("") { """<a class="module-play-list-link" href="/index.php/vod/play/id/${v.id}/sid/${sid + 1}/nid/$it.html"><span>第${"%02d".format(it)}集</span></a>""" }}</div>"""
            }

    private fun detailPage(v: Vod): String {
        val items = listOf("类型" to typeNames[v.type]!!, "地区" to v.area, "上映" to v.year.toString(), "更新" to note(v))
            .joinToString("") { (k, value) -> """<div class="module-info-item"><span class="module-info-item-title">$k：</span><div class="module-info-item-content">$value</div></div>""" }
        return page(
            """<div class="module-info-poster"><img data-original="${cover(v)}"></div><div class="module-info-heading"><h1>${v.name}</h1>
            <div class="module-info-tag-link">${v.tags.joinToString("") { "<a href=\"/index.php/vod/search/wd/$it.html\">$it</a>" }}</div></div>
            $items<div class="module-info-introduction-content"><p>${v.name}的剧情简介。</p></div>${playLists(v)}""",
        )
    }

    private fun playPage(v: Vod, sid: Int, nid: Int): StubResponse {
        if (sid !in 1..lines.size || nid !in 1..v.eps) return StubResponse.notFound()
        val player = """{"flag":"play","encrypt":0,"link_next":"","url":"$baseUrl/media/${v.id}-$sid-$nid.wav","from":"fc$sid","id":"${v.id}","sid":$sid,"nid":$nid}"""
        return StubResponse.html(page("""<h1>${v.name}</h1><script type="text/javascript">var player_aaaa=$player;</script>${playLists(v)}"""))
    }

    /** "/a/1/b/2.html" → {a=1, b=2} */
    private fun pairs(parts: List<String>) = parts.joinToString("/").removeSuffix(".html").split("/").chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] }

    override fun handle(request: StubRequest): StubResponse {
        requests.add(request.exchange.requestURI.toString())
        // The app asks for "//index.php/..." (host + "/" + "/index.php/..."); read that as the site does, not as an authority.
        val p = request.exchange.requestURI.toString().substringBefore('?').split("/").filter { it.isNotEmpty() }
            .map { java.net.URLDecoder.decode(it, Charsets.UTF_8) }
        val vod = { id: String? -> vods.firstOrNull { it.id.toString() == id } }
        return when {
            down -> StubResponse.text("down", 502)
            p.isEmpty() -> StubResponse.html(home())
            p[0] == "covers" -> StubResponse.bytes(StubMedia.png(p[1]), "image/png")
            p[0] == "media" -> StubResponse.bytes(StubMedia.wav(), "audio/wav")
            p == listOf("label", "week") -> StubResponse.html(week())
            p.size < 3 || p[0] != "index.php" -> StubResponse.notFound()
            p[1] == "label" && p[2] == "hot.html" -> StubResponse.html(page(cards(vods.sortedByDescending { it.hits }) + cards(vods.sortedByDescending { it.score })))
            p[1] == "label" && p[2] == "new.html" -> StubResponse.html(page(cards(vods.filter { it.weekday == LocalDate.now().dayOfWeek.value - 1 } + vods.filter { !it.finished && it.weekday != LocalDate.now().dayOfWeek.value - 1 })))
            p[1] != "vod" -> StubResponse.notFound()
            p[2] == "show.html" || p[2] == "show" -> StubResponse.html(show(pairs(p.drop(3))))
            p[2] == "type" && allHotLists -> StubResponse.html(page(cards(vods.sortedByDescending { it.year * 100 + it.id }) + cards(vods.sortedByDescending { it.score }) + vods.sortedByDescending { it.hits }.chunked(3).joinToString("") { cards(it) }))
            // A type's hot-tags page: its titles by hits, then by score (HotTagsVM reads each card block as one tab).
            p[2] == "type" -> vods.filter { it.type.toString() == pairs(p.drop(3))["id"] }.let { StubResponse.html(page(cards(it.sortedByDescending { v -> v.hits }) + cards(it.sortedByDescending { v -> v.score }))) }
            p[2] == "search" -> pairs(p.drop(3)).let { StubResponse.html(search(it["wd"].orEmpty(), it["page"]?.toIntOrNull() ?: 1)) }
            p[2] == "detail" -> vod(pairs(p.drop(3))["id"])?.let { StubResponse.html(detailPage(it)) } ?: StubResponse.notFound()
            p[2] == "play" -> pairs(p.drop(3)).let { q -> vod(q["id"])?.let { playPage(it, q["sid"]!!.toInt(), q["nid"]!!.toInt()) } } ?: StubResponse.notFound()
            else -> StubResponse.notFound()
        }
    }
}
