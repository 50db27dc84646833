/*
 * Serializable navigation key carrying a display title and an integer type.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MoreMangaPageRoute(
    val title: String,
    val type: Int
) : NavKey {
    /**
     * Accepts arguments type-first and forwards them unchanged to the primary constructor.
     */
    constructor(type: Int, title: String) : this(title, type)
}
