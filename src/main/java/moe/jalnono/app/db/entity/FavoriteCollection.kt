package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

/**
 * 收藏夹
 */
@Serializable
data class FavoriteCollection(
    val id: Int = 0,          // 编号
    val name: String,         // 名字
    val sortOrder: Int = 0,   // 排序顺序
    val isDefault: Int = 0    // 是否默认收藏夹
)
