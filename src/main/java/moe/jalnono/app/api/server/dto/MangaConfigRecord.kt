/*
 * Serializable config record per pathWord; direction and useCustom default to 0 when absent.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class MangaConfigRecord(
    val pathWord: String,
    val direction: Int = 0,
    val useCustom: Int = 0
)
