package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 播放历史记录键
 */
@Serializable
data class PlayHistoryKey(
    val name: String,
    val dataType: Int,
    val sourceType: Int
) {
    /** dataType first, as the sync resource builds it. */
    constructor(dataType: Int, name: String, sourceType: Int) : this(name, dataType, sourceType)
}
