/*
 * Serializable data holder for a tag's name and its path_word string.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookTags(
    val name: String,
    val path_word: String
)
