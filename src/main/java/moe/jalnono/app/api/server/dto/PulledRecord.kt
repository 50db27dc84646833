package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One pulled record. [record] holds the record's JSON.
 */
@Serializable
data class PulledRecord(
    val record: JsonElement,
    val id: Long,
    val serverUpdatedAt: Long,
    val deletedAt: Long? = null,
)
