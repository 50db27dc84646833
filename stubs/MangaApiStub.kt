/*
 * Stands in for the copy2000 manga API (source host key manga.copy2000): home page, ranks,
 * recommendations, newest, classify filters and lists, topics, comic detail, chapter groups and
 * chapter pages, comic search, and the page and cover images they name. Every answer is the
 * envelope {code, message, results}; lists are paged by limit/offset. It answers from the small
 * catalogue below, by the query it gets. It serves https on 127.0.0.3:443 (see StubServer).
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class MangaApiStub(port: Int = 443, host: String = "127.0.0.3") : StubServer(port, host, tls = true) {

    class Comic(
        val pathWord: String, val name: String, val author: String, val themes: List<String>, val region: String,
        val finished: Boolean, val audience: String, val popular: Int, val updated: String,
        val chapters: Int, val others: Int = 0, val banned: Boolean = false, val rela: Boolean = false,
    )

    private val themeNames = mapOf("rexue" to "热血", "aiqing" to "恋爱", "xiaoyuan" to "校园", "maoxian" to "冒险", "gaoxiao" to "搞笑")
    private val regionNames = mapOf("japan" to "日漫", "korea" to "韩漫", "china" to "国漫")

    val comics = listOf(
        Comic("yaoshenji", "妖神记", "发飙的蜗牛", listOf("rexue", "maoxian"), "china", false, "male", 920000, "2026-11-30", 3, others = 1),
        Comic("xingchen", "星辰之约", "月见", listOf("aiqing", "xiaoyuan"), "korea", true, "female", 560000, "2026-11-20", 2),
        Comic("jianxin", "剑心传", "和月", listOf("rexue"), "japan", true, "male", 430000, "2026-10-01", 2),
        Comic("xiaoyuanrichang", "校园日常", "小林", listOf("xiaoyuan", "gaoxiao"), "japan", false, "female", 310000, "2026-11-28", 3),
        Comic("haizhilvren", "海之旅人", "尾田", listOf("maoxian"), "japan", false, "male", 880000, "2026-12-01", 2),
        Comic("fengyutonglu", "风雨同路", "南山", listOf("aiqing"), "china", true, "female", 120000, "2026-08-15", 2),
        Comic("jinqu", "禁区", "无名", listOf("rexue"), "korea", false, "male", 50000, "2026-09-09", 1, banned = true),
        Comic("yese", "夜色", "夜猫", listOf("aiqing"), "korea", true, "female", 77000, "2026-11-11", 2, rela = true),
    ) + (1..26).map {
        // one-chapter shorts, so that the lists run to more than one page
        Comic("duanpian$it", "短篇集$it", "众作者", listOf("gaoxiao"), listOf("japan", "china", "korea")[it % 3], it % 2 == 0,
            if (it % 3 == 0) "male" else "female", 1000 + it * 37, "2026-0${1 + it % 9}-1${it % 10}", 1)
    }

    /** Every request's path and query, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val open get() = comics.filter { !it.banned && !it.rela }

    /** Topic path word to (title, brief, comics). */
    private val topics = linkedMapOf(
        "rexue-zhuanti" to Triple("热血专题", "燃起来的冒险", listOf("yaoshenji", "jianxin", "haizhilvren")),
        "aiqing-zhuanti" to Triple("恋爱专题", "心动的故事", listOf("xingchen", "fengyutonglu", "xiaoyuanrichang")),
    )
    private val pagesPerChapter = 4

    override fun handle(request: StubRequest): StubResponse {
        val p = request.path
        requests.add(request.exchange.requestURI.toString())
        if (p.firstOrNull() == "images") return StubResponse.bytes(png(p[1].removeSuffix(".png")), "image/png")
        if (p.size < 3 || p[0] != "api" || p[1] != "v3") return StubResponse.notFound()
        val q = request.query
        val results: JsonElement = when (val route = p.drop(2)) {
            listOf("h5", "homeIndex") -> home(q["type"] == "rela")
            listOf("ranks") -> page(ranks(q["date_type"] ?: "day", q["audience_type"]), q)
            listOf("recs") -> page(recs().map { buildJsonObject { put("comic", item(it)); put("type", 1) } }, q)
            listOf("update", "newest") -> page(newest().map { newestItem(it) }, q)
            listOf("comics") -> page(classify(q).map(::item), q)
            listOf("h5", "filter", "comic", "tags") -> filter()
            listOf("topics") -> page(topics.keys.map(::topicItem), q)
            listOf("search", "comic") -> page(search(q["q"].orEmpty()).map(::item), q)
            else -> when {
                route.size == 2 && route[0] == "topic" -> topicInfo(route[1]) ?: return StubResponse.notFound()
                route.size == 3 && route[0] == "topic" && route[2] == "contents" ->
                    page(topics[route[1]]?.third?.map { item(comic(it)!!) } ?: return StubResponse.notFound(), q)
                route.size == 2 && route[0] == "comic" -> detail(comic(route[1]) ?: return StubResponse.notFound())
                route.size == 5 && route[0] == "comic" && route[2] == "group" && route[4] == "chapters" -> {
                    val comic = comic(route[1]) ?: return StubResponse.notFound()
                    page(chapterUuids(comic, route[3]).map { chapter(comic, it, withPages = false) }, q)
                }
                route.size == 4 && route[0] == "comic" && route[2] == "chapter" -> {
                    val comic = comic(route[1]) ?: return StubResponse.notFound()
                    if (chapterGroup(comic, route[3]) == null) return StubResponse.notFound()
                    readPage(comic, route[3])
                }
                else -> return StubResponse.notFound()
            }
        }
        return StubResponse.json(buildJsonObject { put("code", 200); put("message", "请求成功"); put("results", results) }.toString())
    }

    fun comic(pathWord: String) = comics.firstOrNull { it.pathWord == pathWord }

    private fun image(name: String) = "$baseUrl/images/$name.png"


    fun item(c: Comic) = buildJsonObject {
        put("author", buildJsonArray { add(named(c.author, c.author)) })
        put("cover", image("cover-${c.pathWord}"))
        put("name", c.name)
        put("path_word", c.pathWord)
        put("popular", c.popular)
        put("theme", JsonArray(c.themes.map { named(themeNames.getValue(it), it) }))
    }

    private fun newestItem(c: Comic) = buildJsonObject {
        put("comic", item(c)); put("datetime_created", c.updated); put("name", "第${c.chapters}话")
    }

    private fun recs() = open.sortedBy { it.name.length * 7 + it.popular % 5 }
    private fun newest() = open.sortedByDescending { it.updated }

    /** Day ranks by how much a comic rose, week and month by a share of its popularity, total by popularity. */
    private fun ranks(dateType: String, audience: String?): List<JsonElement> {
        val score: (Comic) -> Int = when (dateType) {
            "day" -> { c -> c.popular % 9973 }
            "week" -> { c -> c.popular / 7 + c.updated.takeLast(2).toInt() * 1000 }
            "month" -> { c -> c.popular / 30 + c.chapters * 5000 }
            else -> { c -> c.popular }
        }
        val dateIndex = listOf("day", "week", "month", "total").indexOf(dateType)
        return open.filter { audience == null || it.audience == audience }.sortedByDescending(score).mapIndexed { i, c ->
            buildJsonObject {
                put("comic", item(c)); put("date_type", dateIndex); put("popular", score(c))
                put("rise_num", score(c) % 100); put("rise_sort", i + 1); put("sort", i + 1); put("sort_last", i + 2)
            }
        }
    }

    /** The classify list: theme and top (a region, or finish) filter, ordering sorts. */
    private fun classify(q: Map<String, String>): List<Comic> {
        val theme = q["theme"].orEmpty()
        val top = q["top"].orEmpty()
        val list = open.filter { theme.isEmpty() || theme in it.themes }
            .filter { top.isEmpty() || (if (top == "finish") it.finished else it.region == top) }
        return when (q["ordering"] ?: "-datetime_updated") {
            "-popular" -> list.sortedByDescending { it.popular }
            "popular" -> list.sortedBy { it.popular }
            "datetime_updated" -> list.sortedBy { it.updated }
            else -> list.sortedByDescending { it.updated }
        }
    }

    private fun search(keyword: String) =
        open.filter { keyword.isNotBlank() && (keyword in it.name || keyword in it.author) }

    private fun filter() = buildJsonObject {
        put("ordering", buildJsonArray {
            add(named("最新更新", "-datetime_updated")); add(named("最早更新", "datetime_updated"))
            add(named("最多人气", "-popular")); add(named("最少人气", "popular"))
        })
        put("theme", JsonArray(themeNames.entries.mapIndexed { i, (path, name) ->
            buildJsonObject { put("count", open.count { path in it.themes }); put("initials", i); put("name", name); put("path_word", path) }
        }))
        put("top", JsonArray(regionNames.map { (path, name) -> named(name, path) } + named("已完结", "finish")))
    }

    private fun topicItem(pathWord: String) = topics.getValue(pathWord).let { (title, brief, _) ->
        buildJsonObject { put("brief", brief); put("cover", image("topic-$pathWord")); put("path_word", pathWord); put("title", title) }
    }

    private fun topicInfo(pathWord: String): JsonObject? {
        val (title, brief, list) = topics[pathWord] ?: return null
        val last = topics.keys.first { it != pathWord }
        return buildJsonObject {
            put("brief", brief); put("cover", image("topic-$pathWord")); put("datetime_created", "2026-11-01")
            put("last", buildJsonObject { put("path_word", last); put("title", topics.getValue(last).first) })
            put("path_word", pathWord); put("title", title); put("type", 1)
            put("count", list.size)
        }
    }

    private fun home(rela: Boolean): JsonObject {
        val shown = if (rela) comics.filter { it.rela } + open.filter { "aiqing" in it.themes } else open
        val byPopular = shown.sortedByDescending { it.popular }
        val finished = shown.filter { it.finished }
        return buildJsonObject {
            put("banners", JsonArray(byPopular.take(3).map { c ->
                buildJsonObject {
                    put("brief", c.name); put("comic", buildJsonObject { put("path_word", c.pathWord) })
                    put("cover", image("banner-${c.pathWord}")); put("out_uuid", ""); put("type", 1)
                }
            }))
            put("hotComics", JsonArray(byPopular.take(4).map { buildJsonObject { put("comic", item(it)) } }))
            put("newComics", JsonArray(shown.sortedByDescending { it.updated }.take(4).map(::newestItem)))
            put("recComics", page(shown.map { buildJsonObject { put("comic", item(it)); put("type", 1) } }, mapOf("limit" to "9")))
            put("topics", page(topics.keys.map(::topicItem), mapOf("limit" to "6")))
            put("finishComics", page(finished.map(::item), mapOf("limit" to "9")).let { JsonObject(it + ("name" to JsonPrimitive("已完结"))) })
        }
    }

    private fun detail(c: Comic) = buildJsonObject {
        put("comic", buildJsonObject {
            put("alias", JsonNull)
            put("author", buildJsonArray { add(JsonPrimitive(c.author)) })
            put("brief", "${c.name}的故事。")
            put("cover", image("cover-${c.pathWord}"))
            put("datetime_updated", c.updated)
            put("free_type", display("免费", 1))
            put("last_chapter", buildJsonObject { put("name", "第${c.chapters}话"); put("uuid", "${c.pathWord}-c${c.chapters}") })
            put("name", c.name); put("path_word", c.pathWord); put("popular", c.popular)
            put("reclass", display(if (c.audience == "male") "少年" else "少女", 1))
            put("region", display(regionNames.getValue(c.region), 1))
            put("restrict", display("一般向", 0))
            put("status", display(if (c.finished) "已完结" else "连载中", if (c.finished) 1 else 0))
            put("theme", JsonArray(c.themes.map { JsonPrimitive(themeNames.getValue(it)) }))
            put("uuid", "uuid-${c.pathWord}")
        })
        put("groups", buildJsonObject {
            put("default", buildJsonObject { put("count", c.chapters); put("name", "默认"); put("path_word", "default") })
            put("other_group", if (c.others == 0) JsonNull else buildJsonObject { put("count", c.others); put("name", "其它"); put("path_word", "other") })
        })
        put("is_banned", c.banned)
        put("popular", c.popular)
    }

    private fun chapterUuids(c: Comic, group: String) = when (group) {
        "default" -> (1..c.chapters).map { "${c.pathWord}-c$it" }
        "other" -> (1..c.others).map { "${c.pathWord}-x$it" }
        else -> emptyList()
    }

    private fun chapterGroup(c: Comic, uuid: String) = listOf("default", "other").firstOrNull { uuid in chapterUuids(c, it) }

    /** A chapter of a group, linked to its neighbours in that group; with its page images when read. */
    private fun chapter(c: Comic, uuid: String, withPages: Boolean): JsonObject {
        val group = chapterGroup(c, uuid)!!
        val uuids = chapterUuids(c, group)
        val index = uuids.indexOf(uuid)
        return buildJsonObject {
            put("comic_id", "uuid-${c.pathWord}"); put("comic_path_word", c.pathWord)
            if (withPages) put("contents", JsonArray((1..pagesPerChapter).map { buildJsonObject { put("url", image("$uuid-p$it")) } }))
            put("count", uuids.size); put("datetime_created", c.updated); put("group_path_word", group)
            put("index", index); put("name", if (group == "default") "第${index + 1}话" else "番外${index + 1}")
            put("news", ""); put("next", uuids.getOrNull(index + 1)?.let(::JsonPrimitive) ?: JsonNull)
            put("prev", uuids.getOrNull(index - 1)?.let(::JsonPrimitive) ?: JsonNull)
            put("ordered", (index + 1) * 10); put("size", pagesPerChapter); put("type", 1); put("uuid", uuid)
        }
    }

    private fun readPage(c: Comic, uuid: String) = buildJsonObject {
        put("chapter", chapter(c, uuid, withPages = true))
        put("comic", buildJsonObject {
            put("name", c.name); put("path_word", c.pathWord); put("restrict", display("一般向", 0)); put("uuid", "uuid-${c.pathWord}")
        })
    }

    /** A 24x32 PNG of one colour, picked from [name]. */
    private fun png(name: String): ByteArray {
        val (w, h) = 24 to 32
        val rgb = name.hashCode().let { intArrayOf(it shr 16 and 0xff, it shr 8 and 0xff, it and 0xff) }
        val raw = ByteArrayOutputStream()
        repeat(h) { raw.write(0); repeat(w) { rgb.forEach(raw::write) } }
        val out = ByteArrayOutputStream()
        fun chunk(type: String, data: ByteArray) {
            val body = type.toByteArray() + data
            out.write(intBytes(data.size)); out.write(body)
            out.write(intBytes(CRC32().apply { update(body) }.value.toInt()))
        }
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", intBytes(w) + intBytes(h) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun intBytes(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())
}

// The API's list page and name/value shapes, shared with NovelApiStub (the same API family).

/** Slices [all] by the request's limit and offset. */
internal fun page(all: List<JsonElement>, q: Map<String, String>): JsonObject {
    val limit = q["limit"]?.toIntOrNull() ?: 20
    val offset = q["offset"]?.toIntOrNull() ?: 0
    return buildJsonObject {
        put("list", JsonArray(all.drop(offset).take(limit)))
        put("total", all.size)
        put("limit", limit)
        put("offset", offset)
    }
}

internal fun named(name: String, pathWord: String) = buildJsonObject { put("name", name); put("path_word", pathWord) }
internal fun display(display: String, value: Int) = buildJsonObject { put("display", display); put("value", value) }
