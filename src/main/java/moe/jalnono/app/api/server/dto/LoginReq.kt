/*
 * Serializable login request with account and password, where deviceId may be null or left out.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginReq(
    val account: String,
    val password: String,
    val deviceId: String? = null,
)
