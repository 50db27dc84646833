package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One row mutation travelling to the server.
 */
@Serializable
data class SyncChange(
    val op: SyncOp,
    val record: JsonObject? = null,
    val key: JsonObject? = null,
)
