/*
 * Holds one comic with its ranking counters; every field has a default, so absent keys still
 * decode.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RankDayComicsItem(
    val comic: ComicItems = ComicItems(),
    val date_type: Int = 0,
    val popular: Int = 0,
    val rise_num: Int = 0,
    val rise_sort: Int = 0,
    val sort: Int = 0,
    val sort_last: Int = 0
)
