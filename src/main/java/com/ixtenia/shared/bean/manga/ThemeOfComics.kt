/*
 * A serializable name and path_word pair; each defaults to an empty string when missing.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class ThemeOfComics(
    val name: String = "",
    val path_word: String = ""
)
