/*
 * Serializable author entry holding a display name and its path_word identifier.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookAuthor(
    val name: String,
    val path_word: String
)
