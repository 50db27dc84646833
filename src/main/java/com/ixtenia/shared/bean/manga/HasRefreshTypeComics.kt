package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so `{}` decodes; list items are comics.
 */
@Serializable
data class HasRefreshTypeComics(
    val limit: Int = 0,
    val list: List<ComicItems> = emptyList(),
    val name: String? = null,
    val offset: Int = 0,
    val path_word: String? = null,
    val total: Int = 0,
    val type: String? = null
)
