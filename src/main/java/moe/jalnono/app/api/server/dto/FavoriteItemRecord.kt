/*
 * Serializable favorite entry tied to a collection by name; other fields have defaults, so
 * payloads omitting them still decode.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteItemRecord(
    val collectionName: String,
    val name: String,
    val cover: String = "",
    val infoPageUrl: String = "",
    val dataType: Int = 0,
    val sourceType: Int = 0,
    val addedAt: Long = 0,
)
