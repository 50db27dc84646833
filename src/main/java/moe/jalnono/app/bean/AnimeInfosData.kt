/*
 * Holds a serializable name and content text pair for anime info.
 */
package moe.jalnono.app.bean

import kotlinx.serialization.Serializable

@Serializable
data class AnimeInfosData(
    val name: String,
    val content: String
)
