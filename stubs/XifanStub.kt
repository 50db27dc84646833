/*
 * Stands in for Xifan 稀饭动漫 (source host key anime.xifan, variants site and api, both this origin):
 * the PostgREST-style rows under /rest/v1 (animes, episodes, anime_series; eq./is.null/not.is.null
 * filters, select with embedded episodes(...)/animes(...), order, limit, offset), the search RPC
 * /rest/v1/rpc/search_animes, the playback function /functions/v1/issue-web-playback (its urls point
 * at a silent WAV served here, half a second long unless the title sets [Anime.clipMs]), and the HTML pages the app falls back to: / and /anime/{id}.
 * Covers are one-colour PNGs under /covers. Answers come from the catalogue below, by the request.
 * It serves https on 127.0.0.5:443 (see StubServer); [apiDown] makes /rest and /functions answer 503.
 */
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class XifanStub(port: Int = 443, host: String = "127.0.0.5") : StubServer(port, host, tls = true) {

    class Anime(
        val id: Int, val title: String, val original: String, val year: Int, val weekday: Int?, val finished: Boolean,
        val total: Int, val aired: Int, val tags: List<String>, val typeId: Int, val score: Double,
        val recommended: Boolean = false, val series: Int? = null, val legacyVod: Int? = null, val clipMs: Int = 500,
    )

    val animes = listOf(
        Anime(1, "星之旅团", "Hoshi no Ryodan", 2026, 0, false, 12, 5, listOf("冒险", "奇幻"), 1, 8.2, true, 1, 5001),
        Anime(2, "星之旅团 第二季", "Hoshi no Ryodan 2", 2026, 3, false, 12, 2, listOf("冒险"), 1, 7.6, series = 1),
        Anime(3, "青空食堂", "Aozora Shokudou", 2025, null, true, 10, 10, listOf("日常", "美食"), 1, 7.9, true),
        Anime(4, "机甲黎明", "Mecha Dawn", 2024, null, true, 24, 24, listOf("机战", "热血"), 2, 6.8),
        Anime(5, "夏日谜题", "Natsu no Nazo", 2026, 5, false, 13, 2, listOf("悬疑", "校园"), 1, 0.0, true, clipMs = 120_000),
        Anime(6, "剑与城", "Ken to Shiro", 2023, null, true, 1, 1, listOf("奇幻"), 3, 8.8),
    )
    private val seriesTitles = mapOf(1 to "星之旅团系列")
    private val sources = listOf(Triple(1, "xf", "稀饭线路"), Triple(2, "bk", "备用线路"))

    /** Flip to answer the REST/RPC/function calls with 503, so the app's fallback and error paths run. */
    @Volatile var apiDown = false
    /** Flip to answer the HTML pages with 503 too (the whole site down). */
    @Volatile var htmlDown = false
    /** A line code whose streams are served as bytes no player can read. */
    @Volatile var brokenLine: String? = null
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    private fun cover(id: Int) = "$baseUrl/covers/$id.png"
    private fun time(day: Int) = "2026-12-%02dT08:00:00Z".format(day)

    private fun animeRow(a: Anime) = buildJsonObject {
        put("id", a.id); put("title", a.title); put("title_original", a.original); put("cover_url", cover(a.id))
        put("current_episodes", a.aired); put("total_episodes", a.total); put("is_finished", a.finished)
        put("release_year", a.year); put("update_weekday", a.weekday); put("is_published", true)
        put("is_recommended", a.recommended); put("bangumi_score", a.score); put("bangumi_rating_total", (a.score * 100).toInt())
        put("director", "导演${a.id}"); put("region", "日本"); put("release_date", "${a.year}-04-0${a.id}")
        put("remarks", if (a.finished) "已完结" else "每周更新"); put("format", if (a.typeId == 3) "剧场版" else "TV")
        put("description", "${a.title}的简介。"); put("legacy_vod_id", a.legacyVod); put("series_id", a.series)
        put("type_id", a.typeId); put("updated_at", time(20 - a.id)); put("created_at", time(a.id))
        put("tags", JsonArray(a.tags.map(::JsonPrimitive)))
    }

    private fun episodeRows(a: Anime) = (1..a.total).map { n ->
        buildJsonObject {
            put("id", a.id * 100 + n); put("anime_id", a.id); put("episode_number", n)
            put("available_at", if (n <= a.aired) time(n) else null)
        }
    }

    private fun table(name: String): List<JsonObject>? = when (name) {
        "animes" -> animes.map(::animeRow)
        "episodes" -> animes.flatMap(::episodeRows)
        "anime_series" -> seriesTitles.map { (id, t) -> buildJsonObject { put("id", id); put("title", t); put("cover_url", cover(100 + id)) } }
        else -> null
    }

    /** The rows a relation embeds: episodes of an anime, animes of a series. */
    private fun embedded(rel: String, row: JsonObject): List<JsonObject> = when (rel) {
        "episodes" -> table("episodes")!!.filter { it["anime_id"] == row["id"] }
        "animes" -> table("animes")!!.filter { it["series_id"] == row["id"] }
        else -> emptyList()
    }

    /** Splits a select list at top-level commas. */
    private fun columns(select: String): List<String> {
        val out = mutableListOf<String>(); var depth = 0; val cur = StringBuilder()
        for (c in select) when {
            c == ',' && depth == 0 -> { out += cur.toString(); cur.clear() }
            else -> { if (c == '(') depth++; if (c == ')') depth--; cur.append(c) }
        }
        if (cur.isNotEmpty()) out += cur.toString()
        return out
    }

    /**
     * A listed column that the row lacks comes back as null, and an alias or cast such as
     * name:title or id::text is looked up as written; PostgREST renames or casts the value, and
     * answers an unknown column with an error.
     */
    private fun project(row: JsonObject, select: String): JsonObject = buildJsonObject {
        for (col in columns(select)) when {
            col == "*" -> row.forEach { (k, v) -> put(k, v) }
            '(' in col -> {
                val rel = col.substringBefore('('); val inner = col.substringAfter('(').removeSuffix(")")
                put(rel, JsonArray(embedded(rel, row).map { project(it, inner) }))
            }
            else -> put(col, row[col] ?: JsonNull)
        }
    }

    private fun JsonElement?.text() = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    /**
     * Only is.null, not.is.null and eq. are understood, and eq. matches on equal text or equal
     * numbers; any other operator throws here, whereas PostgREST also accepts gt., lt., in., like.
     * and many others, and answers a malformed filter with a 400 error.
     */
    private fun matches(row: JsonObject, col: String, cond: String): Boolean = when {
        cond == "is.null" -> row[col].text() == null
        cond == "not.is.null" -> row[col].text() != null
        cond.startsWith("eq.") -> row[col].text()?.let { it == cond.drop(3) || it.toDoubleOrNull()?.equals(cond.drop(3).toDoubleOrNull()) == true } ?: false
        else -> throw IllegalArgumentException("unsupported filter $col=$cond")
    }

    private fun rest(name: String, q: Map<String, String>): StubResponse {
        var rows = table(name) ?: return StubResponse.json("""{"message":"relation $name does not exist"}""", 404)
        // A filter keyed by an embedded relation, such as episodes.episode_number, is checked here
        // against the top-level row, where that key is missing, so eq. removes every row and
        // is.null keeps every row; PostgREST applies such a filter to the embedded rows instead.
        q.filterKeys { it !in setOf("select", "order", "limit", "offset") }.forEach { (col, cond) -> rows = rows.filter { matches(it, col, cond) } }
        // Only the text before the first dot is taken as the column, so there is a single sort
        // key, and the order is reversed only when the whole value ends in .desc; "a.desc,b" or
        // "a.desc.nullslast" therefore sorts ascending. Nulls come first ascending and last when
        // reversed. PostgREST sorts on every listed column, honours nullsfirst/nullslast, and by
        // default puts nulls last ascending and first descending.
        q["order"]?.let { order ->
            val col = order.substringBefore('.')
            rows = rows.sortedWith(compareBy<JsonObject> { (it[col] as? JsonPrimitive)?.doubleOrNull }.thenBy { it[col].text() })
            if (order.endsWith(".desc")) rows = rows.reversed()
        }
        rows = rows.drop(q["offset"]?.toInt() ?: 0).take(q["limit"]?.toInt() ?: Int.MAX_VALUE)
        return StubResponse.json(JsonArray(rows.map { project(it, q["select"] ?: "*") }).toString())
    }

    private fun searchAnimes(body: JsonObject): StubResponse {
        fun p(k: String) = body[k].text()
        val term = p("search_term").orEmpty().lowercase()
        val tags = (body["filter_meta_tags"] as? JsonArray)?.mapNotNull { it.text() }.orEmpty()
        var found = animes.filter { a ->
            (term.isBlank() || listOf(a.title, a.original).any { term in it.lowercase() }) &&
                (p("filter_type_id") == null || p("filter_type_id") == a.typeId.toString()) &&
                (p("filter_release_year") == null || p("filter_release_year") == a.year.toString()) &&
                a.tags.containsAll(tags)
        }.map(::animeRow)
        p("sort_by")?.let { col -> found = found.sortedBy { it[col].text()?.toDoubleOrNull() ?: 0.0 }.let { if (p("sort_order") == "asc") it else it.reversed() } }
        val size = (body["items_per_page"] as? JsonPrimitive)?.intOrNull ?: 20
        val page = (body["page_number"] as? JsonPrimitive)?.intOrNull ?: 1
        val rows = found.drop((page - 1) * size).take(size).map { row ->
            buildJsonObject {
                listOf("id", "title", "description", "cover_url", "current_episodes", "total_episodes", "release_year", "is_finished", "tags")
                    .forEach { put(it, row[it]!!) }
                put("total_count", found.size)
            }
        }
        return StubResponse.json(JsonArray(rows).toString())
    }

    private fun issuePlayback(body: JsonObject): StubResponse {
        fun fail(error: String, status: Int) = StubResponse.json("""{"ok":false,"error":"$error"}""", status)
        if (body["action"].text() != "fallback") return fail("bad_request", 400)
        val id = body["episode_id"].text()?.toIntOrNull() ?: return fail("bad_request", 400)
        val anime = animes.firstOrNull { it.id == id / 100 && id % 100 in 1..it.aired } ?: return fail("not_found", 404)
        val candidates = sources.map { (sid, code, name) ->
            buildJsonObject { put("source_id", sid); put("source_code", code); put("source_name", name); put("url", "$baseUrl/media/$id-$code.wav") }
        }
        return StubResponse.json(buildJsonObject {
            put("ok", true); put("url", candidates[0]["url"]!!); put("anime_id", anime.id); put("candidates", JsonArray(candidates))
        }.toString())
    }

    private fun card(a: Anime) = """<li><a aria-label="${a.title}" href="/anime/${a.id}"><img data-src="${cover(a.id)}"><p>${a.title}</p><p>更新至 ${a.aired} 集</p></a></li>"""

    /** The home page; its second section arrives streamed (template B:1 + div S:1) as the site sends it. */
    private fun homePage(): String {
        val items = animes.filter { it.recommended }.joinToString(",") {
            """{"@type":"ListItem","item":{"url":"$baseUrl/anime/${it.id}","image":"${cover(it.id)}","name":"${it.title}"}}"""
        }
        return """<html><head><script type="application/ld+json">{"@type":"ItemList","itemListElement":[$items]}</script></head><body>
            <section><header><h2>连载中</h2><p>正在更新的番剧</p></header><ul>${animes.filter { !it.finished }.joinToString("") { card(it) }}</ul></section>
            <template id="B:1"></template>
            <div hidden id="S:1"><section><header><h2>已完结</h2><p>完结的番剧</p></header><ul>${animes.filter { it.finished }.joinToString("") { card(it) }}</ul></section></div>
            </body></html>"""
    }

    private fun animePage(a: Anime): String {
        val dl = listOf("原名" to a.original, "地区" to "日本", "年份" to a.year.toString())
            .joinToString("") { (k, v) -> "<dt>$k：</dt><dd>$v</dd>" }
        val links = (1..a.aired).joinToString("") { """<a href="/anime/${a.id}/play/${a.id * 100 + it}?source=xf&amp;sid=1">$it</a>""" }
        return """<html><head><meta property="og:image" content="${cover(a.id)}"><meta name="description" content="${a.title}的简介。"></head><body>
            <h1>${a.title}</h1><dl>$dl</dl><ul aria-label="标签">${a.tags.joinToString("") { "<li>$it</li>" }}</ul>
            <p>更新至 ${a.aired} 集</p><button>在线播放 ${a.aired}</button><div>$links</div></body></html>"""
    }

    override fun handle(request: StubRequest): StubResponse {
        requests.add(request.method + " " + request.exchange.requestURI)
        val p = request.path
        val api = p.firstOrNull() in setOf("rest", "functions")
        if (!api && htmlDown && p.firstOrNull() != "covers") return StubResponse.html("<h1>503</h1>", 503)
        if (api && apiDown) return StubResponse.json("""{"message":"service unavailable"}""", 503)
        if (api && request.header("apikey") == null) return StubResponse.json("""{"message":"No API key found in request"}""", 401)
        return when {
            p.isEmpty() -> StubResponse.html(homePage())
            p[0] == "covers" -> StubResponse.bytes(StubMedia.png(p[1]), "image/png")
            p[0] == "media" && brokenLine != null && p[1].endsWith("-$brokenLine.wav") -> StubResponse.bytes(ByteArray(64) { 7 }, "audio/wav")
            p[0] == "media" -> StubResponse.bytes(StubMedia.wav(animes.firstOrNull { it.id == p[1].substringBefore('-').toInt() / 100 }?.clipMs ?: 500), "audio/wav")
            p[0] == "anime" && p.size == 2 -> animes.firstOrNull { it.id.toString() == p[1] }?.let { StubResponse.html(animePage(it)) } ?: StubResponse.notFound()
            p.take(3) == listOf("rest", "v1", "rpc") && p.getOrNull(3) == "search_animes" -> searchAnimes(Json.parseToJsonElement(request.body).jsonObject)
            p.take(2) == listOf("rest", "v1") && p.size == 3 -> rest(p[2], request.query)
            p == listOf("functions", "v1", "issue-web-playback") -> issuePlayback(Json.parseToJsonElement(request.body).jsonObject)
            else -> StubResponse.notFound()
        }
    }
}
