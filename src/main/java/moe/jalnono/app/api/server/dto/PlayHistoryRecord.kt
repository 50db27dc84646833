package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 播放历史记录
 */
@Serializable
data class PlayHistoryRecord(
    val name: String,
    val cover: String = "",
    val infoPageUrl: String = "",
    val playingPageUrl: String = "",
    val epName: String = "",
    val epData: String = "",
    val progressStr: String = "",
    val progress: Long = 0,
    val lastViewTime: Long = 0,
    val createTime: Long = 0,
    val dataType: Int = 0,
    val sourceType: Int = 0
)
