package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * 漫画专题信息
 */
@Serializable
data class MangaTopicInfoBean(
    val brief: String,
    val cover: String,
    val datetime_created: String,
    val last: Last,
    val path_word: String,
    val title: String,
    val type: Int,
)
