package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object still decodes.
 */
@Serializable
internal data class SyncPushReq(
    val since: Long = 0,
    val cursor: Long = 0,
    val limit: Int? = null,
    val changes: List<SyncChange> = emptyList(),
)
