/*
 * Serializable navigation key holding one url string for its page.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class SiliTopicInfoPageNav(val url: String): NavKey
