/*
 * Serializable group record; no field has a default, so decoding requires every key.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaContentGroup(
    val count: Int,
    val name: String,
    val path_word: String
)
