/*
 * Stands in for the copy2000 light-novel API (source host key novel.copy2000): book search, book
 * detail, volume list, volume detail (txt_addr, txt_encoding and the chapters as line ranges of
 * the txt), filter tags, the classify list and the ranking list, plus the volume .txt files
 * themselves (written in the encoding their volume names) and cover images. Every API answer is
 * the envelope {code, message, results}; lists are paged by limit/offset. It answers from the small
 * catalogue below, by the query it gets. It serves https on 127.0.0.4:443 (see StubServer).
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.nio.charset.Charset

class NovelApiStub(port: Int = 443, host: String = "127.0.0.4") : StubServer(port, host, tls = true) {

    class Volume(val id: String, val name: String, val chapters: List<String>, val encoding: String = "utf-8")

    class Book(
        val pathWord: String, val name: String, val author: String, val themes: List<String>, val region: String,
        val finished: Boolean, val popular: Int, val updated: String, val volumes: List<Volume>,
    )

    private val themeNames = mapOf("xuanhuan" to "玄幻", "aiqing" to "恋爱", "xiaoyuan" to "校园", "maoxian" to "冒险")
    private val regionNames = mapOf("japan" to "日本", "china" to "中国")

    val books = listOf(
        Book("xinghai", "星海归途", "远山", listOf("xuanhuan", "maoxian"), "china", false, 830000, "2026-12-01", listOf(
            Volume("xinghai-1", "第一卷 启航", listOf("启航之日", "港口的灯", "第一次跃迁")),
            Volume("xinghai-2", "第二卷 群星", listOf("陌生的星图", "归途"), encoding = "gbk"),
        )),
        Book("yinghua", "樱花庄的日常", "白石", listOf("aiqing", "xiaoyuan"), "japan", true, 420000, "2026-11-02", listOf(
            Volume("yinghua-1", "第一卷", listOf("春天的来客", "屋顶", "放学后")),
        )),
        Book("modao", "魔导书与少女", "青木", listOf("xuanhuan", "aiqing"), "japan", false, 260000, "2026-10-20", listOf(
            Volume("modao-1", "第一卷 封印", listOf("古书", "契约")),
            Volume("modao-2", "第二卷 学院", listOf("入学")),
        )),
    ) + (1..24).map {
        // one-volume shorts, so that the lists run to more than one page
        Book("duanpian$it", "短篇小说$it", "众作者", listOf("xiaoyuan"), if (it % 2 == 0) "japan" else "china", it % 3 == 0,
            1000 + it * 31, "2026-0${1 + it % 9}-1${it % 10}", listOf(Volume("duanpian$it-1", "全一卷", listOf("开端", "结尾"))))
    }

    /** Every request's path and query, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** The next this-many API requests fail with HTTP 500 (to try error paths and retry). */
    @Volatile var failNext = 0

    override fun handle(request: StubRequest): StubResponse {
        val p = request.path
        requests.add(request.exchange.requestURI.toString())
        if (p.firstOrNull() == "images") return StubResponse.bytes(StubMedia.png(p[1].removeSuffix(".png")), "image/png")
        if (p.firstOrNull() == "txt" && p.size == 3) {
            val volume = volume(p[1], p[2].removeSuffix(".txt")) ?: return StubResponse.notFound()
            return StubResponse.bytes(text(book(p[1])!!, volume).toByteArray(Charset.forName(volume.encoding)), "text/plain; charset=${volume.encoding}")
        }
        if (p.size < 3 || p[0] != "api" || p[1] != "v3") return StubResponse.notFound()
        if (failNext > 0) {
            failNext--
            return StubResponse.text("stand-in failure", 500)
        }
        val q = request.query
        val results: JsonElement = when (val route = p.drop(2)) {
            listOf("search", "books") -> page(books.filter { q["q"].orEmpty().let { k -> k.isNotBlank() && (k in it.name || k in it.author) } }.map(::info), q)
            listOf("h5", "filter", "book", "tags") -> tags()
            listOf("books") -> page(classify(q).map(::classifyItem), q)
            listOf("book", "ranks") -> page(books.sortedByDescending { it.popular }.map(::info), q)
            else -> {
                val book = route.getOrNull(1)?.let(::book)
                when {
                    book == null || route[0] != "book" -> return StubResponse.notFound()
                    route.size == 2 -> buildJsonObject { put("book", info(book)); put("popular", book.popular) }
                    route.size == 3 && route[2] == "volumes" -> page(book.volumes.mapIndexed { i, v -> volumeItem(book, i, v) }, q)
                    route.size == 4 && route[2] == "volume" -> {
                        val index = book.volumes.indexOfFirst { it.id == route[3] }.takeIf { it >= 0 } ?: return StubResponse.notFound()
                        buildJsonObject {
                            put("book", buildJsonObject { put("name", book.name); put("path_word", book.pathWord); put("uuid", "uuid-${book.pathWord}") })
                            put("volume", volumeDetail(book, index))
                        }
                    }
                    else -> return StubResponse.notFound()
                }
            }
        }
        return StubResponse.json(buildJsonObject { put("code", 200); put("message", "请求成功"); put("results", results) }.toString())
    }

    fun book(pathWord: String) = books.firstOrNull { it.pathWord == pathWord }
    fun volume(pathWord: String, id: String) = book(pathWord)?.volumes?.firstOrNull { it.id == id }

    /** The lines of chapter [index] of [volume]: a title line, a blank line and numbered paragraphs. */
    fun chapterLines(book: Book, volume: Volume, index: Int): List<String> =
        listOf("第${index + 1}章 ${volume.chapters[index]}", "") +
            (1..8).map { "　　${book.name}，${volume.chapters[index]}，第${it}段。星光落在甲板上，少年望着远方，想起了很久以前的约定。" }

    /** The whole volume: its chapters one after another, each followed by a blank line. */
    fun text(book: Book, volume: Volume) = volume.chapters.indices.flatMap { chapterLines(book, volume, it) + "" }.joinToString("\n")

    private fun image(name: String) = "$baseUrl/images/$name.png"

    private fun authors(b: Book) = buildJsonArray { add(named(b.author, "author-${b.author.hashCode()}")) }

    private fun info(b: Book) = buildJsonObject {
        put("author", authors(b))
        put("brief", "《${b.name}》的简介：${b.volumes.size}卷。")
        put("cover", image(b.pathWord))
        put("datetime_updated", b.updated)
        put("last_chapter", buildJsonObject { put("id", b.volumes.last().id); put("name", b.volumes.last().name) })
        put("name", b.name)
        put("path_word", b.pathWord)
        put("popular", b.popular)
        put("region", display(regionNames.getValue(b.region), if (b.region == "japan") 0 else 1))
        put("status", display(if (b.finished) "已完结" else "连载中", if (b.finished) 1 else 0))
        put("theme", JsonArray(b.themes.map { named(themeNames.getValue(it), it) }))
        put("uuid", "uuid-${b.pathWord}")
    }

    private fun classifyItem(b: Book) = buildJsonObject {
        put("author", authors(b))
        put("cover", image(b.pathWord))
        put("datetime_updated", b.updated)
        put("name", b.name)
        put("path_word", b.pathWord)
        put("popular", b.popular)
        put("status", if (b.finished) 1 else 0)
    }

    private fun classify(q: Map<String, String>): List<Book> {
        val theme = q["theme"].orEmpty()
        val top = q["top"].orEmpty()
        val list = books.filter { theme.isEmpty() || theme in it.themes }
            .filter { top.isEmpty() || top == it.region || (top == "finish" && it.finished) }
        return when (q["ordering"]) {
            "-popular" -> list.sortedByDescending { it.popular }
            "popular" -> list.sortedBy { it.popular }
            "datetime_updated" -> list.sortedBy { it.updated }
            else -> list.sortedByDescending { it.updated }
        }
    }

    private fun tags() = buildJsonObject {
        put("ordering", buildJsonArray {
            add(named("更新时间", "-datetime_updated")); add(named("最早更新", "datetime_updated")); add(named("热门", "-popular"))
        })
        put("theme", JsonArray(themeNames.map { (pw, name) ->
            buildJsonObject { put("count", books.count { pw in it.themes }); put("initials", 0); put("name", name); put("path_word", pw) }
        }))
        put("top", JsonArray(regionNames.map { (pw, name) -> named(name, pw) } + named("完结", "finish")))
    }

    private fun volumeItem(b: Book, index: Int, v: Volume) = buildJsonObject {
        put("book_id", "uuid-${b.pathWord}")
        put("book_path_word", b.pathWord)
        put("count", v.chapters.size)
        put("id", v.id)
        put("index", index)
        put("name", v.name)
        put("next", b.volumes.getOrNull(index + 1)?.id)
        put("prev", b.volumes.getOrNull(index - 1)?.id)
        put("sort", index + 1)
    }

    private fun volumeDetail(b: Book, index: Int): JsonObject {
        val v = b.volumes[index]
        var line = 0
        val contents = v.chapters.indices.map { i ->
            val size = chapterLines(b, v, i).size
            buildJsonObject { put("name", v.chapters[i]); put("content_type", 1); put("start_lines", line); put("end_lines", line + size); put("content", null as String?) }
                .also { line += size + 1 }
        }
        return buildJsonObject {
            volumeItem(b, index, v).forEach { (k, value) -> put(k, value) }
            // the app decodes next/prev as non-null strings here
            put("next", b.volumes.getOrNull(index + 1)?.id ?: "")
            put("prev", b.volumes.getOrNull(index - 1)?.id ?: "")
            put("contents", JsonArray(contents))
            put("txt_addr", "$baseUrl/txt/${b.pathWord}/${v.id}.txt")
            put("txt_encoding", v.encoding)
        }
    }
}
