/*
 * Serializable ranking row pairing a BookRankingInfo with sort, rise and popularity numbers; it
 * holds no logic.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookRankingItemBean(
    val book: BookRankingInfo,
    val date_type: Int,
    val popular: Int,
    val rise_num: Int,
    val rise_sort: Int,
    val sort: Int,
    val sort_last: Int
)
