/*
 * Serializable push request; every field has a default, so an empty JSON object still decodes.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncPushReq(
    val sinceMillis: Long = 0,
    val sinceId: Long = 0,
    val limit: Int? = null,
    val changes: List<SyncChange> = emptyList(),
)
