/*
 * Serializable record of a name; a missing sortOrder decodes as 0, a missing isDefault as false.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteCollectionRecord(
    val name: String,
    val sortOrder: Int = 0,
    val isDefault: Boolean = false
)
