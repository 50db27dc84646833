/*
 * Serializable navigation key carrying a manga name, path word and chapterUUid string.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MangaReadPageRoute(
    val name: String,
    val pathWord: String,
    val chapterUUid: String,
) : NavKey
