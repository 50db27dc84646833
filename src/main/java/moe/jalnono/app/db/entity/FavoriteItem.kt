package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

/**
 * 收藏项实体
 *
 * infoPageUrl 用于关联详情页，可选
 */
@Serializable
data class FavoriteItem(
    val id: Int = 0,
    /** 所属收藏库名称 */
    val collectionName: String,
    /** 收藏项标题 */
    val name: String,
    /** 封面 */
    val cover: String = "",
    /** 关联详情页地址 */
    val infoPageUrl: String = "",
    val dataType: Int = 0,
    val sourceType: Int = 0,
    /** 收藏时间戳 */
    val addedAt: Long = 0
)
