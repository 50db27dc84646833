package moe.jalnono.app.api.server.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One row mutation travelling to the server.
 */
@Serializable
data class SyncChange(
    val op: @Serializable(with = SyncOpSerializer::class) SyncOp,
    val record: JsonObject? = null,
    val key: JsonObject? = null,
)

/** SyncOp's own serializer, which writes "upsert" and "delete". */
@Suppress("UNCHECKED_CAST")
private object SyncOpSerializer : KSerializer<SyncOp> by (SyncOp.Companion.serializer() as KSerializer<SyncOp>)
