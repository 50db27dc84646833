/*
 * Serializable navigation key whose only data is a single path word string.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MangaTopicInfoPageRoute(
    val pathWord: String
) : NavKey
