package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing list decodes as empty, an explicit null stays null; entries stay raw JSON.
 */
@Serializable
data class MangaRankingDataBean(
    val limit: Int,
    val list: List<JsonElement>? = emptyList(),
    val offset: Int,
    val total: Int
)
