package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 修改密码请求体
 */
@Serializable
data class ChangePasswordReq(
    val oldPassword: String? = null,
    val emailCode: String? = null,
    val newPassword: String,
)
