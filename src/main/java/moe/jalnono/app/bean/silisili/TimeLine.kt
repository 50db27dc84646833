/*
 * Serializable schedule entry holding a link, image, episode label, time and an earlier flag.
 */
package moe.jalnono.app.bean.silisili

import kotlinx.serialization.Serializable

@Serializable
data class TimeLine(
    val title: String,
    val url: String,
    val imgUrl: String,
    val episode: String,
    val time: String,
    val earlier: Boolean,
)
