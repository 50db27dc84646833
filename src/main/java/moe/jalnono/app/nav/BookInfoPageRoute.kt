/*
 * Serializable navigation key that opens a book's info page by name and pathWord.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class BookInfoPageRoute(
    /**
     * 名称
     */
    val name: String,
    /**
     * 谜的Key
     */
    val pathWord: String,
) : NavKey
