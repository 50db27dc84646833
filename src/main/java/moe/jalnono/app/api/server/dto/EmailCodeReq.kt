/*
 * Serializable request body pairing an email address with a purpose string.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmailCodeReq(
    val email: String,
    val purpose: String
)
