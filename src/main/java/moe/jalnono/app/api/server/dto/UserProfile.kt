/*
 * Carries a user account profile for kotlinx serialization; only id and username must be present,
 * and every other field takes its default when absent.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserProfile(
    val id: Long,
    val username: String,
    val nickname: String = "",
    val email: String = "",
    val emailVerified: Boolean = false,
    val avatar: String = "",
    val role: String = "user",
    val createTime: Long = 0,
    val nextNicknameChangeAt: Long = 0
)
