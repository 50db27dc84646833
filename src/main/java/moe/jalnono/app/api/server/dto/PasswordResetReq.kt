/*
 * Serializable password reset request; email, code and newPassword have no defaults, so all are
 * required.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetReq(
    val email: String,
    val code: String,
    val newPassword: String
)
