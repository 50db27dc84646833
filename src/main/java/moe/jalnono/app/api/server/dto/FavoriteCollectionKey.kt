/*
 * Serializable wrapper holding a single name string for a collection.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteCollectionKey(val name: String)
