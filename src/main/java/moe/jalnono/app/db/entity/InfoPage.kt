package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

/**
 * 详情页实体
 */
@Serializable
data class InfoPage(
    val id: Int = 0,
    val name: String,
    val otherName: String,
    val img: String,
    val pageUrl: String,
    val dataType: Int,
    val sourceType: Int,
    val flag: String,
    val area: String,
    val index: String,
    val news: String,
    val summary: String,
    val type: String,
    val upTime: String
)
