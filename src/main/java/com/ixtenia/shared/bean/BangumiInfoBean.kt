/*
 * Holds one anime title's page details as an immutable serializable record, along with its play
 * lists and tags.
 */
package com.ixtenia.shared.bean

import com.ixtenia.shared.bean.video.VideoPlayListMap
import kotlinx.serialization.Serializable

/**
 * The fields before news have no default, so decoding fails when any of them is missing; the later
 * fields fall back to empty or zero.
 */
@Serializable
data class BangumiInfoBean(
    val pageUrl: String,  //页面链接
    val name: String,     //动漫名称
    val otherName: String,  //别名
    val img: String,
    val upTime: String,     //更新时间
    val area: String,       //地区
    val index: String,      //索引
    val type: String,       //类型
    val flag: String,        //标志
    val summary: String,
    val news: String = "",      //最新
    val dataType: Int = 0,
    val sourceType: Int = 0,
    val playMaps: List<VideoPlayListMap> = listOf(),
    val tagList: List<String> = listOf()
)
