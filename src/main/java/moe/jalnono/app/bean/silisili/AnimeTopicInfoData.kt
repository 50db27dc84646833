/*
 * Serializable topic holder whose anime list entries need a contextual serializer registered at
 * runtime.
 */
package moe.jalnono.app.bean.silisili

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class AnimeTopicInfoData(
    val title: String,
    val content: String,
    val animeList: List<@Contextual Any>,
)
