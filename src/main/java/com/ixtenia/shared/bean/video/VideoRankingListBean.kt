package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 * 排行榜数据
 **/
@Serializable
data class VideoRankingListBean (
    val url:String,
    val img:String,
    val title:String,
    val area:String,
    val news:String,
    val type:String,
)
