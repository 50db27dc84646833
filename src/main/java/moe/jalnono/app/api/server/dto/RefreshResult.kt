/*
 * Serializable result that holds a new access token, a refresh token and expiresIn.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class RefreshResult(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
)
