/*
 * Serializable profile update body; nickname and avatar each default to null when omitted.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileReq(
    val nickname: String? = null,
    val avatar: String? = null,
)
