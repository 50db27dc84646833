/*
 * Serializable navigation key carrying a title and a page url.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class VideoHotTagsPageRoute(val title: String, val pageUrl: String): NavKey
