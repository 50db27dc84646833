/*
 * Serializable record holding an episode name and its list of source strings.
 */
package moe.jalnono.app.bean

import kotlinx.serialization.Serializable

@Serializable
data class AnimeEpInfo(
    val epName: String,
    val source: List<String>
)
