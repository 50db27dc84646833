/*
 * Holds one page of comics with its limit, offset and total; defaults let absent keys decode.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RankMonthComics(
    val limit: Int = 0,
    val list: List<ComicItems> = listOf(),
    val offset: Int = 0,
    val total: Int = 0
)
