/*
 * A serializable navigation key that carries two names, two URLs and an integer source type to its
 * destination.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayerPageRoute(
    val name: String,
    val epName: String,
    val pageUrl: String,
    val fragmentUrl: String,
    val sourceType: Int
) : NavKey
