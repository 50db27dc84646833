/*
 * Navigation key for the search page, serialized with its keyword string.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class SearchPageRoute(val keyword: String) : NavKey
