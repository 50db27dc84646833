/*
 * Serializable sync snapshot holding cursor, cursor id, server time and per-resource records;
 * truncated and resources take their defaults when omitted.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncSnapshot(
    val cursor: Long,
    val cursorId: Long,
    val serverTime: Long,
    val truncated: Boolean = false,
    /**
     * 资源名 -> 该资源的全部记录。
     */
    val resources: Map<String, List<PulledRecord>> = emptyMap(),
)
