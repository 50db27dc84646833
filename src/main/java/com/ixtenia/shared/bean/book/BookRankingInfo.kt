/*
 * Serializable book ranking entry that builds two display strings: a comma-joined author line
 * prefixed 作者 and a popularity line prefixed 热度.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookRankingInfo(
    val author: List<BookAuthor>,
    val cover: String,
    val name: String,
    val path_word: String,
    val popular: Int
) {
    val authorText: String
        get() = run {
            var info = "作者："
            author.forEach {
                info += it.name.plus(", ")
            }
            // Cuts the last trailing separator, so authors A and B give "作者：A, B", while an empty
            // author list leaves only the prefix.
            if (info.contains(", ")) info.substring(0, info.lastIndexOf(", ")) else info
        }

    // Values above 10000 are shown in units of ten thousand (万)
    val hotText: String
        get() = "热度："+if (popular>10000){
            (popular/100/100.0f).toString()+"万"
        }else popular.toString()
}
