/*
 * Stands in for Silisili 嘶哩嘶哩 (source host key anime.silisili, variant default): its vod-template HTML
 * pages in the shapes SilisiliSource reads — home (/: banner, index-box groups, week-tab schedule),
 * category (/vodshow{/key/value...}/page/{n}: keys id (a list slug), area, class, type, year, tag, by), search
 * (/vodsearch/{kw}/page/{n}), detail (/voddetail/{id}/) and play (/vodplay/{id}-{line}-{ep}/, whose
 * div#player data-url is a tiny WAV served here), the quick-tile lists (/vodtype/{slug}-{n}/) and
 * topics (/topic/page/{n}/, /topic/{id}/). Covers are one-colour PNGs under /covers.
 * Answers come from the catalogue below, by the request. It serves https on 127.0.0.7:443.
 */
package stubs

class SilisiliStub(port: Int = 443, host: String = "127.0.0.7") : StubServer(port, host, tls = true) {

    class Vod(val id: Int, val name: String, val type: String, val year: Int, val weekday: Int?, val eps: Int, val hits: Int, val score: Double, val tags: List<String>)

    val vods = listOf(
        Vod(1, "夏空物语", "日本", 2026, 0, 5, 8800, 8.1, listOf("恋爱", "校园")),
        Vod(2, "赤焰机兵", "日本", 2026, 3, 7, 9300, 7.6, listOf("机战")),
        Vod(3, "仙途漫漫", "国产", 2025, 5, 20, 6400, 7.9, listOf("仙侠")),
        Vod(4, "深海来信", "日本", 2025, null, 12, 5100, 8.8, listOf("治愈")),
        Vod(5, "山海奇谭", "国产", 2026, 1, 9, 4700, 7.2, listOf("仙侠", "冒险")),
        Vod(6, "雪国列车长", "日本", 2024, null, 24, 3900, 8.3, listOf("冒险")),
        Vod(7, "银河便利店", "欧美", 2026, 6, 6, 2800, 6.8, listOf("搞笑")),
    )
    class Topic(val id: Int, val name: String, val desc: String, val vodIds: List<Int>)

    val topics = listOf(
        Topic(1, "夏日新番特辑", "这个夏天追什么。", listOf(1, 2, 5, 7)),
        Topic(2, "国漫仙侠", "御剑乘风。", listOf(3, 5)),
        Topic(3, "治愈时光", "", listOf(4, 6)),
        Topic(4, "机甲与冒险", "", listOf(2, 6)),
    )
    /** The quick tiles' list slugs: new Japanese / Chinese series, finished series, movies (one episode). */
    private val slugs = mapOf<String, (Vod) -> Boolean>(
        "xinfanriman" to { it.type == "日本" && it.weekday != null }, "xinfanguoman" to { it.type == "国产" && it.weekday != null },
        "dongmanfanju" to { it.eps > 1 }, "juchang" to { it.eps == 1 },
    )
    val pageSize = 3
    private val lines = listOf("嘶哩线路", "备用线路")
    private val weekNames = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    private fun note(v: Vod) = if (v.weekday == null) "全${v.eps}集" else "更新至${v.eps}集"
    private fun card(v: Vod) = """<a class="vod-card" href="/voddetail/${v.id}/" title="${v.name}"><img data-src="$baseUrl/covers/s${v.id}.png"><span class="type">${v.type}</span><span class="note">${note(v)}</span><p class="desc">${v.year} ${v.tags.joinToString(" ")}</p></a>"""
    private fun page(body: String) = "<html><head><title>嘶哩嘶哩</title></head><body>$body</body></html>"
    private fun list(all: List<Vod>, n: Int, next: String) =
        page(all.drop((n - 1) * pageSize).take(pageSize).joinToString("") { card(it) } + if (n * pageSize < all.size) """<a class="next-page" href="$next">下一页</a>""" else "")

    private fun home() = page(
        vods.sortedByDescending { it.hits }.take(3).joinToString("") { """<div class="swiper-slide"><a href="/voddetail/${it.id}/" title="${it.name}"><img data-src="$baseUrl/covers/s${it.id}.png"><span class="note">${note(it)}</span></a></div>""" } +
            listOf("日本", "国产", "欧美").joinToString("") { t -> """<div class="index-box"><h2>${t}动漫</h2><a class="more" href="/vodshow/type/$t/page/1">更多</a>${vods.filter { it.type == t }.joinToString("") { card(it) }}</div>""" } +
            """<div class="week-box"><ul class="week-tab">${weekNames.joinToString("") { "<li>$it</li>" }}</ul>""" +
            weekNames.indices.joinToString("") { d -> """<ul class="week-list">${vods.filter { it.weekday == d }.joinToString("") { card(it) }}</ul>""" } + "</div>",
    )

    /** /vodshow/id/dongmanfanju/area/大陆/class/仙侠/year/2026/by/hits/page/2 (type and tag: the area and a tag by other names) */
    private fun show(q: Map<String, String>): String {
        val found = vods.filter { v -> (q["type"] == null || q["type"] == v.type) && (q["year"] == null || q["year"] == v.year.toString()) && (q["tag"] == null || q["tag"] in v.tags) &&
            (q["id"] == null || slugs[q["id"]]?.invoke(v) == true) && (q["area"] == null || q["area"] == v.type.replace("国产", "大陆")) && (q["class"] == null || q["class"] in v.tags) }
            .sortedByDescending { when (q["by"]) { "hits" -> it.hits.toDouble(); "score" -> it.score; else -> it.year * 100.0 + it.id } }
        val n = q["page"]?.toIntOrNull() ?: 1
        return list(found, n, "/vodshow" + q.filterKeys { it != "page" }.entries.joinToString("") { "/${it.key}/${it.value}" } + "/page/${n + 1}")
    }

    private fun playLists(v: Vod) = """<div class="play-source">${lines.joinToString("") { "<span>$it</span>" }}</div>""" +
        lines.indices.joinToString("") { l -> """<ul class="play-list">${(1..v.eps).joinToString("") { "<li><a href=\"/vodplay/${v.id}-${l + 1}-$it/\">第${it}集</a></li>" }}</ul>""" }

    private fun detail(v: Vod) = page(
        """<div class="vod-pic"><img data-src="$baseUrl/covers/s${v.id}.png"></div><h1 class="vod-title">${v.name}</h1>
        <p class="vod-info"><span>地区：${v.type}</span><span>年份：${v.year}</span><span>类型：${v.tags.joinToString(" ")}</span><span>状态：${note(v)}</span></p>
        <div class="vod-desc">${v.name}的剧情简介。</div>${playLists(v)}""",
    )

    private fun topicCard(t: Topic) = """<a class="topic-card" href="/topic/${t.id}/" title="${t.name}"><img data-src="$baseUrl/covers/t${t.id}.png"></a>"""
    private fun topic(t: Topic) = page("""<h1 class="topic-title">${t.name}</h1><div class="topic-desc">${t.desc}</div>""" + vods.filter { it.id in t.vodIds }.joinToString("") { card(it) })

    override fun handle(request: StubRequest): StubResponse {
        requests.add(request.exchange.requestURI.toString())
        val p = request.path.map { java.net.URLDecoder.decode(it, Charsets.UTF_8) }
        val vod = { id: String? -> vods.firstOrNull { it.id.toString() == id } }
        return when {
            p.isEmpty() -> StubResponse.html(home())
            p[0] == "covers" -> StubResponse.bytes(StubMedia.png(p[1]), "image/png")
            p[0] == "media" -> StubResponse.bytes(StubMedia.wav(), "audio/wav")
            p[0] == "vodshow" -> StubResponse.html(show(p.drop(1).chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] }))
            p[0] == "vodsearch" && p.size == 4 -> StubResponse.html(list(vods.filter { p[1].isNotBlank() && (p[1] in it.name || p[1] in it.tags) }, p[3].toInt(), "/vodsearch/${p[1]}/page/${p[3].toInt() + 1}"))
            p[0] == "vodtype" && p.size == 2 -> p[1].substringBeforeLast("-").let { slug ->
                val n = p[1].substringAfterLast("-").toIntOrNull() ?: 1
                slugs[slug]?.let { StubResponse.html(list(vods.filter(it), n, "/vodtype/$slug-${n + 1}/")) } ?: StubResponse.notFound()
            }
            p[0] == "topic" && p.getOrNull(1) == "page" -> (p.getOrNull(2)?.toIntOrNull() ?: 1).let { n ->
                StubResponse.html(page(topics.drop((n - 1) * pageSize).take(pageSize).joinToString("") { topicCard(it) } +
                    if (n * pageSize < topics.size) """<a class="next-page" href="/topic/page/${n + 1}/">下一页</a>""" else ""))
            }
            p[0] == "topic" -> topics.firstOrNull { it.id.toString() == p.getOrNull(1) }?.let { StubResponse.html(topic(it)) } ?: StubResponse.notFound()
            p[0] == "voddetail" -> vod(p.getOrNull(1))?.let { StubResponse.html(detail(it)) } ?: StubResponse.notFound()
            p[0] == "vodplay" -> p.getOrNull(1).orEmpty().split("-").let { (id, l, ep) ->
                vod(id)?.takeIf { l.toInt() in 1..lines.size && ep.toInt() in 1..it.eps }
                    ?.let { StubResponse.html(page("""<h1>${it.name}</h1><div id="player" data-url="$baseUrl/media/$id-$l-$ep.wav"></div>${playLists(it)}""")) }
                    ?: StubResponse.notFound()
            }
            else -> StubResponse.notFound()
        }
    }
}
