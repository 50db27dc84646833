package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

/**
 * No defaults here, so callers must supply op and changedAt for every entry.
 */
@Serializable
data class SyncOutboxEntry(
    val resource: String,
    val recordKey: String,
    val op: Int,
    val changedAt: Long,
)
