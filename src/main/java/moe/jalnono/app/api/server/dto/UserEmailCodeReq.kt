/*
 * Serializable email code request; purpose is required, while email defaults to null.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserEmailCodeReq(
    val purpose: String,
    val email: String? = null,
)
