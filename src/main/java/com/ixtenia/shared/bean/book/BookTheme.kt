/*
 * Serializable record holding a theme's name and path_word, both required strings.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookTheme(
    val name: String,
    val path_word: String
)
