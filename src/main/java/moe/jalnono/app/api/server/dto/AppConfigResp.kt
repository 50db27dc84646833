package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 应用配置（版本信息 + 公告）
 */
@Serializable
data class AppConfigResp(
    val version: VersionInfo?,
    val announcements: List<AnnouncementInfo>,
    val serverTime: Long,
)
