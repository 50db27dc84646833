package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * 登出请求 DTO
 *
 * @property refreshToken 可选，单设备登出时携带（用于撤销特定 Token）
 * @property allDevices 全部设备登出
 */
@Serializable
data class LogoutReq(
    /** 可选，用于撤销特定 Token（单设备登出） */
    val refreshToken: String? = null,
    /** 全部设备登出 */
    val allDevices: Boolean = false,
) {
    /** 只带 refreshToken，allDevices 为 false */
    constructor(refreshToken: String?) : this(refreshToken, false)
}
