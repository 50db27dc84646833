/*
 * Serializable theme name and path word; the snake_case property name is used directly as the
 * serialized key.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class ManagaTheme(
    val name: String,
    val path_word: String,
)
