/*
 * Serializable key that identifies a manga config by its pathWord alone.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class MangaConfigKey(
    val pathWord: String
)
