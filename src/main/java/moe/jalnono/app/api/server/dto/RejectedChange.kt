/*
 * Serializable record pairing an index with a numeric code and a message.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class RejectedChange(
    val index: Int,
    val code: Int,
    val message: String,
)
