/*
 * Serializable response whose version defaults to 0 and sources to an empty map when absent.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class SourceHostsResp(
    val version: Long = 0,
    val sources: Map<String, Map<String, List<String>>> = emptyMap(),
)
