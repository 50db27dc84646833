package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 *@description 番剧列表
 */
@Serializable
data class HomeBangumiListBean(
    val title: String,
    val img: String,
    val url: String,
    val news: String,
)
