package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * 漫画排行榜
 */
@Serializable
data class MangaRankingListBean(
    val comic: ComicItems,
    val date_type: Int,
    val popular: Int,
    val rise_num: Int,
    val rise_sort: Int,
    val sort: Int,
    val sort_last: Int,
)
