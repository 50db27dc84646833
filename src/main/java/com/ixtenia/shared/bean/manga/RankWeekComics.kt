/*
 * A serializable page of ComicItems; absent fields decode as zero or empty.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RankWeekComics(
    val limit: Int = 0,
    val list: List<ComicItems> = listOf(),
    val offset: Int = 0,
    val total: Int = 0
)
