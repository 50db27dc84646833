package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 公告信息
 */
@Serializable
data class AnnouncementInfo(
    val id: Int,
    val title: String,
    val content: String,
    val level: Int,
    val platform: String?,
    val startAt: Long,
    val endAt: Long,
    val isActive: Boolean,
    val createTime: Long,
    val updateTime: Long,
)
