/*
 * Wraps one refresh token string in a body that kotlinx.serialization can encode and decode.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class RefreshReq(val refreshToken: String)
