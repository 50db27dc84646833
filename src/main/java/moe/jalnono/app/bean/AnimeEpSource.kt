/*
 * Holds the source name, episode name and URL of one episode; serializable with
 * kotlinx.serialization.
 */
package moe.jalnono.app.bean

import kotlinx.serialization.Serializable

@Serializable
data class AnimeEpSource(
    val sourceName: String,
    val epName: String,
    val url: String,
)
