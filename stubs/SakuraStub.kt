/*
 * Stands in for the two 樱花动漫 sites, which share one page template: Sakura iyinghua (anime.sakura,
 * 127.0.0.8) and Sakura2 yinhuadm (anime.sakura2, 127.0.0.9), each with its own catalogue. Pages in the
 * shapes SakuraTemplateSource reads — home (/: div.heros banner, div.firs groups, div.tlist schedule),
 * category (/{area}/[{year}/][{n}.html]: area japan|china|american, 4-digit year), search
 * (/search/{kw}/[{n}.html]), detail (/show/{id}.html) and play (/v/{id}-{line}-{ep}.html, whose
 * div#playbox data-vid is a tiny WAV served here). Covers are one-colour PNGs under /covers.
 * Answers come from the catalogue, by the request. It serves https on port 443.
 */
package stubs

class SakuraStub(val vods: List<Vod> = iyinghua, host: String = "127.0.0.8", port: Int = 443) : StubServer(port, host, tls = true) {

    class Vod(val id: Int, val name: String, val area: String, val year: Int, val weekday: Int?, val eps: Int, val tags: List<String>)

    companion object {
        val iyinghua = listOf(
            Vod(1, "花火之约", "japan", 2026, 0, 6, listOf("恋爱")), Vod(2, "剑影江湖", "china", 2026, 2, 10, listOf("武侠")),
            Vod(3, "魔导少女", "japan", 2025, null, 12, listOf("魔法", "奇幻")), Vod(4, "太空农场", "american", 2025, 4, 8, listOf("科幻")),
            Vod(5, "风铃小镇", "japan", 2026, 5, 3, listOf("日常")), Vod(6, "江南烟雨", "china", 2024, null, 12, listOf("古风")),
        )
        val yinhuadm = listOf(
            Vod(1, "晴空旅团", "japan", 2026, 1, 4, listOf("冒险")), Vod(2, "云端少年", "china", 2025, null, 16, listOf("热血")),
            Vod(3, "星之歌姬", "japan", 2026, 3, 7, listOf("音乐")), Vod(4, "龙族小馆", "japan", 2024, null, 12, listOf("美食", "奇幻")),
        )
        private val areaNames = mapOf("japan" to "日本动漫", "china" to "国产动漫", "american" to "欧美动漫")
    }

    var pageSize = 3
    private val lines = listOf("樱花线路", "备用线路")
    private val weekNames = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    private fun note(v: Vod) = if (v.weekday == null) "全${v.eps}集" else "第${v.eps}集"
    private fun cover(v: Vod) = "$baseUrl/covers/k${v.id}.png"
    private fun item(v: Vod) = """<li><a href="/show/${v.id}.html"><img src="${cover(v)}" alt="${v.name}"></a><span class="type">${areaNames[v.area]}</span><span><font>${note(v)}</font></span><p>${v.year} ${v.tags.joinToString(" ")}</p></li>"""
    private fun page(body: String) = "<html><head><title>樱花动漫</title></head><body>$body</body></html>"
    private fun list(all: List<Vod>, n: Int, next: String) = page(
        """<div class="lpic"><ul>${all.drop((n - 1) * pageSize).take(pageSize).joinToString("") { item(it) }}</ul></div>""" +
            if (n * pageSize < all.size) """<div class="pages"><a class="next" href="$next">下一页</a></div>""" else "",
    )

    private fun home() = page(
        """<div class="heros"><ul>${vods.take(3).joinToString("") { """<li><a href="/show/${it.id}.html"><img src="${cover(it)}" alt="${it.name}"></a><em>${note(it)}</em></li>""" }}</ul></div>""" +
            areaNames.entries.joinToString("") { (a, name) -> """<div class="firs"><div class="dtit"><h2>$name</h2><a href="/$a/">更多</a></div><div class="img"><ul>${vods.filter { it.area == a }.joinToString("") { item(it) }}</ul></div></div>""" } +
            """<div class="tag">${weekNames.joinToString("") { "<span>$it</span>" }}</div><div class="tlist">""" +
            weekNames.indices.joinToString("") { d -> "<ul>" + vods.filter { it.weekday == d }.joinToString("") { """<li><span><a href="/v/${it.id}-1-${it.eps}.html">${note(it)}</a></span><a href="/show/${it.id}.html">${it.name}</a></li>""" } + "</ul>" } + "</div>",
    )

    private fun playLists(v: Vod) = lines.indices.joinToString("") { l ->
        """<div class="movurl" data-name="${lines[l]}"><ul>${(1..v.eps).joinToString("") { "<li><a href=\"/v/${v.id}-${l + 1}-$it.html\">第${it}集</a></li>" }}</ul></div>"""
    }

    private fun detail(v: Vod) = page(
        """<div class="thumb"><img src="${cover(v)}"></div><div class="rate"><h1>${v.name}</h1><p>${v.name}（别名）</p></div>
        <div class="sinfo"><span>地区：<a>${areaNames[v.area]!!.removeSuffix("动漫")}</a></span><span>上映：<a>${v.year}</a></span><span>类型：${v.tags.joinToString("") { "<a>$it</a>" }}</span><p>${note(v)}</p></div>
        <div class="info">${v.name}的剧情简介。</div>${playLists(v)}""",
    )

    override fun handle(request: StubRequest): StubResponse {
        requests.add(request.exchange.requestURI.toString())
        val p = request.path.map { java.net.URLDecoder.decode(it, Charsets.UTF_8) }
        val n = p.lastOrNull()?.removeSuffix(".html")?.toIntOrNull()?.takeIf { p.last().endsWith(".html") }
        val dirs = if (n != null) p.dropLast(1) else p
        val vod = { id: String? -> vods.firstOrNull { it.id.toString() == id } }
        return when {
            p.isEmpty() -> StubResponse.html(home())
            p[0] == "covers" -> StubResponse.bytes(StubMedia.png(p[1]), "image/png")
            p[0] == "media" -> StubResponse.bytes(StubMedia.wav(), "audio/wav")
            p[0] == "show" -> vod(p.getOrNull(1)?.removeSuffix(".html"))?.let { StubResponse.html(detail(it)) } ?: StubResponse.notFound()
            p[0] == "v" -> p.getOrNull(1).orEmpty().removeSuffix(".html").split("-").let { (id, l, ep) ->
                vod(id)?.takeIf { l.toInt() in 1..lines.size && ep.toInt() in 1..it.eps }
                    ?.let { StubResponse.html(page("""<h1>${it.name}</h1><div id="playbox" data-vid="$baseUrl/media/$id-$l-$ep.wav"></div>${playLists(it)}""")) }
                    ?: StubResponse.notFound()
            }
            p[0] == "search" && dirs.size == 2 ->
                StubResponse.html(list(vods.filter { dirs[1].isNotBlank() && (dirs[1] in it.name || dirs[1] in it.tags) }, n ?: 1, "/search/${dirs[1]}/${(n ?: 1) + 1}.html"))
            dirs.isNotEmpty() && dirs[0] in areaNames && dirs.drop(1).all { it.length == 4 && it.toIntOrNull() != null } ->
                StubResponse.html(list(vods.filter { it.area == dirs[0] && dirs.drop(1).all { y -> y == it.year.toString() } }, n ?: 1, "/${dirs.joinToString("/")}/${(n ?: 1) + 1}.html"))
            else -> StubResponse.notFound()
        }
    }
}
