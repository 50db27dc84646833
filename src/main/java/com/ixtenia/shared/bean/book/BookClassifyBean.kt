/*
 * Serializable book listing entry whose helpers format its author list and popularity for display.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookClassifyBean(
    val author: List<BookAuthor>?,
    val cover: String,
    val datetime_updated: String?,
    val name: String,
    val path_word: String,
    val popular: Int,
    val status: Int? = 0
) {
    /**
     * Joins names with ", " then cuts the trailing separator; a null or empty list gives "".
     */
    fun getAuthorNames(): String {
        var names = ""
        author?.forEach {
            names += "${it.name}, "
        }
        return if (names.contains(", ")) {
            names.substring(0, names.lastIndexOf(", "))
        } else {
            names
        }
    }

    fun getHotText(): String {
        // Integer division drops the last two digits first, so 12345 becomes 123, then 1.23万.
        return if (popular > 10000) {
            "${popular / 100 / 100.0f}万"
        } else {
            popular.toString()
        }
    }
}
