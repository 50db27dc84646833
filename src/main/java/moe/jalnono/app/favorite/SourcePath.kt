/*
 * Reduces a source reference, whether a full URL or a bare path, to a path that starts with a
 * single slash, keeping any query and fragment; sourcePath parses absolute forms with Ktor's Url,
 * and every non-empty result passes through ensurePath.
 */
package moe.jalnono.app.favorite

import io.ktor.http.Url

/**
 * 规范化为 `路径?查询#片段` 形式：
 * - `http(s)://...` 或 `//...` 的 URL → 取其路径、查询和片段
 * - 其他输入或无法解析的 URL       → 按路径处理，保证以 `/` 开头
 * - 空串 / 纯空白                  → 返回 ""
 */
fun String.sourcePath(): String {
    val raw = trim()
    if (raw.isEmpty()) return ""

    val absolute = when {
        raw.startsWith("http://", ignoreCase = true)
                || raw.startsWith("https://", ignoreCase = true) -> raw
        raw.startsWith("//") -> "https:$raw"
        else -> return raw.ensurePath()
    }

    val url = runCatching { Url(absolute) }.getOrNull() ?: return raw.ensurePath()
    val path = url.encodedPath.ifEmpty { "/" }
    val query = url.encodedQuery
    val fragment = url.encodedFragment
    return buildString {
        append(path.ensurePath())
        if (query.isNotEmpty()) append("?").append(query)
        if (fragment.isNotEmpty()) append("#").append(fragment)
    }
}

fun String.ensurePath(): String {
    if (isEmpty()) return "/"
    if (startsWith("/")) {
        // Several leading slashes collapse to one: "//a/b" gives "/a/b".
        val clean = trimStart('/')
        return "/$clean"
    }
    return "/${this}"
}
