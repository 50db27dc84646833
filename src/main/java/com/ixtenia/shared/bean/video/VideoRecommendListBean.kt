package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 * 推荐
 **/
@Serializable
data class VideoRecommendListBean (
    val title:String,
    val pic:String,
    val status:String,
    val type:String,
    val content:String,
    val url:String,
    val sourceType:Int = 0,
)
