package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 认证成功返回的 Token 信息
 */
@Serializable
data class AuthTokens(
    val userId: Long,
    val username: String,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
    val user: UserProfile? = null,
)
