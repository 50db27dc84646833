/*
 * Serializable record of one browsed work, holding its display fields, page address, a count, and
 * first and last browsing times.
 */
package com.ixtenia.shared.bean

import moe.jalnono.app.getCurTime
import kotlinx.serialization.Serializable

/**
 * When omitted, firstBrowsingTime is stamped by getCurTime() at construction, but lastBrowsingTime
 * has no default and must be passed.
 */
@Serializable
data class BrowsingHistoryBean (
    val id: Int? = null,
    /**
     * 作品名称
     */
    val name: String,
    /**
     * 作品封面
     */
    val cover: String,

    /**
     * 作品描述
     */
    val describe: String,
    /**
     * 作品页面地址
     */
    val pageUrl: String,

    val times:Int,

    /**
     * 首次阅读时间
     */
    val firstBrowsingTime: Long = getCurTime(),

    /**
     * 最后阅读时间
     */
    val lastBrowsingTime: Long,

    /**
     * 作品类型
     */
    val dataType: Int = 0
)
