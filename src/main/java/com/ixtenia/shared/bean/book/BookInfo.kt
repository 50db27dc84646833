/*
 * Holds one book's metadata as an immutable value that kotlinx.serialization can encode and
 * decode, nesting author, chapter, region, status and theme types.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

/**
 * Keys match property names such as datetime_updated exactly, and with no defaults, decoding fails
 * when any field is missing.
 */
@Serializable
data class BookInfo(
    val author: List<BookAuthor>,
    val brief: String,
    val cover: String,
    val datetime_updated: String,
    val last_chapter: BookLastChapter,
    val name: String,
    val path_word: String,
    val popular: Int,
    val region: BookRegion,
    val status: BookStatus,
    val theme: List<BookTheme>,
    val uuid: String
)
