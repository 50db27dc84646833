/*
 * Serializable navigation key carrying a manga's name and path word as strings.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MangaInfoPageRoute(
    val name: String,
    val pathWord: String
) : NavKey
