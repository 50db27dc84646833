/*
 * Serializable key combining collection name, item name and two integer type codes.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteItemKey(
    val collectionName: String,
    val name: String,
    val dataType: Int,
    val sourceType: Int
)
