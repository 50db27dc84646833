package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 * 视频首页排行榜条目数据Bean
 *
 * @param title 视频标题
 * @param img 视频封面
 * @param url 地址
 * @param news 描述
 */
@Serializable
data class VideoHomeRankingItemBean(
    val title: String, val img: String, val url: String, val news: String
)
