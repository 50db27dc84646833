/*
 * Serializable volume of a book, with its chapter list, position and text source.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookReadVolume(
    val id: String="",
    val index: Int,
    val book_id:String,
    val book_path_word: String,
    val contents: List<BookReadChapterData>,
    val count: Int,
    val name: String,
    val next: String="",
    val prev: String="",
    val sort: Int,
    val txt_addr: String,
    val txt_encoding: String
)
