package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any field but id is missing; an absent id becomes 0.
 */
@Serializable
data class BrowsingHistory(
    val id: Int = 0,           // 编号
    val name: String,          // 名字
    val cover: String,         // 封面
    val dataType: Int,         // 数据类型
    val sourceType: Int,       // 来源类型
    val describe: String,      // 描述
    val createTime: Long,      // 创建时间
    val updateTime: Long,      // 更新时间
    val pageUrl: String,       // 页面地址
    val times: Int             // 浏览次数
)
