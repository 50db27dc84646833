/*
 * Serializable path_word and title pair; both fields are required non-null strings.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Last(
    val path_word: String,
    val title: String
)
