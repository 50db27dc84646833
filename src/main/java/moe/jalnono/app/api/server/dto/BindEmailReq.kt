/*
 * Holds an email string and a code string, serializable through kotlinx.serialization.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class BindEmailReq(
    val email: String,
    val code: String,
)
