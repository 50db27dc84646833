/*
 * Serializable sync reply where cursor, cursorId and hasMore must be present when decoding, while
 * the flag, count and lists default to false, zero or empty.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncResult(
    val cursor: Long,
    val cursorId: Long,
    val hasMore: Boolean,
    val fullResyncRequired: Boolean = false,
    val applied: Int = 0,
    val rejected: List<RejectedChange> = emptyList(),
    val changes: List<PulledRecord> = emptyList(),
)
