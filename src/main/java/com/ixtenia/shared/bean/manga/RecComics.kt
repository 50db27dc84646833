/*
 * Same paging shape as RankWeekComics, but its list holds RecComicsItems entries.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RecComics(
    val limit: Int = 0,
    val list: List<RecComicsItems> = listOf(),
    val offset: Int = 0,
    val total: Int = 0
)
