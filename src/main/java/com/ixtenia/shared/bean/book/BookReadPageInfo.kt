/*
 * Serializable identity of a book: display name, path_word and uuid.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookReadPageInfo(
    val name: String,
    val path_word: String ,
    val uuid: String
)
