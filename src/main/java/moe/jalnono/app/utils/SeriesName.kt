/*
 * Reduces a comic title to a series name: it drops a leading 动态漫画 prefix, cuts at 动态漫, cuts before
 * a season marker, keeps the text before the first colon and caps the length.
 */
package moe.jalnono.app.utils

fun String.extractSeriesName(maxLength: Int = 0, title: String = this): String {
    // 先移除常见的前缀
    var cleanTitle = when {
        title.startsWith("动态漫画·") -> title.removePrefix("动态漫画·")
        title.startsWith("动态漫画 ") -> title.removePrefix("动态漫画 ")
        else -> title
    }

    // Everything from the first 动态漫 on is dropped; a title that begins with it becomes empty.
    if (cleanTitle.contains("动态漫")) {
        // 分割字符串，保留"动态漫"前的主标题
        val parts = cleanTitle.split("动态漫")
        if (parts.size > 1) {
            cleanTitle = parts[0]
        }
    }

    // 匹配"第X季"或"PartX"格式
    val regex = "第((\\d+)|(([一二三四五六七八九])?十([一二三四五六七八九])?|二十|三十|四十|五十|六十|七十|八十|九十|[一二三四五六七八九]))季|Part\\s*\\.?\\s*(\\d+)".toRegex(RegexOption.IGNORE_CASE)
    // For example "ABC：XYZ Part 2" matches at "Part 2", leaving "ABC：XYZ", whose full-width colon
    // becomes ":", so "ABC" is returned; a maxLength of 0 or less means no cap.
    val match = regex.find(cleanTitle)

    return if (match != null) {
        // 取"第X季"或"Part"之前的内容
        val result = cleanTitle.substring(0, match.range.first).trim().trimEnd()
        // 全角冒号转为半角，只保留冒号前的内容
        result.replace("：", ":").let { name ->
            when {
                name.contains(":") -> {
                    // 取 : 前的内容
                    name.split(":").firstOrNull() ?: name
                }

                else -> name
            }
        }.let { name ->
            if (maxLength > 0 && name.length > maxLength) name.substring(0, maxLength) else name
        }
    } else {
        // 如果找不到"季"或"Part"，同样只保留冒号前的内容，再取前maxLength个字符
        cleanTitle.trim().replace("：", ":").substringBefore(":").let { name ->
            if (maxLength > 0 && name.length > maxLength) name.substring(0, maxLength) else name
        }
    }
}
