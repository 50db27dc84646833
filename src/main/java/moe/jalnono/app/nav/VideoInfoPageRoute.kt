package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Serializable so a saved back stack can restore it; sourceType defaults to 0.
 */
@Serializable
data class VideoInfoPageRoute(
    val name: String,
    val pageUrl: String,
    val sourceType: Int = 0
) : NavKey {
    /** The order the item handlers call it in. */
    constructor(sourceType: Int, name: String, pageUrl: String) : this(name, pageUrl, sourceType)
}
