package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

// 首页视频列表项
@Serializable
data class VideoMainListBean(
    val title: String,
    val content: String,
    val type: String,
    val news: String,
    val url: String,
    val img: String,
    val sourceType: Int = 0,
)
