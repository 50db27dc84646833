package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing list decodes as empty, an explicit null stays null; entries are ranking rows.
 */
@Serializable
data class MangaRankingDataBean(
    val limit: Int,
    val list: List<MangaRankingListBean>? = emptyList(),
    val offset: Int,
    val total: Int
)
