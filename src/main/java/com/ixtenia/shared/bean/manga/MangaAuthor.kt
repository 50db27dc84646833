/*
 * Serializable author with a name, a path word and an alias that may be null.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaAuthor(
    val alias: String?,
    val name: String,
    val path_word: String,
)
