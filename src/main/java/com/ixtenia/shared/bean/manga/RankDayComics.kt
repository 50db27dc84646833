/*
 * Holds one page of comic items with its limit, offset and total; defaults apply when a field is
 * missing.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RankDayComics(
    val limit: Int = 0,
    val list: List<ComicItems> = emptyList(),
    val offset: Int = 0,
    val total: Int = 0
)
