/*
 * Serializable registration body; deviceId defaults to null, so input without it still decodes.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterReq(
    val email: String,
    val code: String,
    val password: String,
    val deviceId: String? = null,
)
