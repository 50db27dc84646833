package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Missing truncated or resources fields decode as false and an empty map.
 */
@Serializable
data class SyncSnapshot(
    val cursor: Long,
    val cursorId: Long,
    val serverTime: Long,
    val truncated: Boolean = false,
    /**
     * 值用 [JsonElement] 而不是 Any。
     */
    val resources: Map<String, JsonElement> = emptyMap(),
)
