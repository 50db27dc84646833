/*
 * Click handler that writes the shared selected page index: byte 0 selects page 0 and any other
 * byte selects page 1.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableIntState

class MangaInfoPageLambda24(
    val selectedPageIndex: MutableIntState,
    val id: Byte
) : () -> Any {

    override fun invoke(): Any {
        val unit = Unit
        when (id.toInt()) {
            0 -> {
                selectedPageIndex.intValue = 0
                return unit
            }
            else -> {
                selectedPageIndex.intValue = 1
                return unit
            }
        }
    }
}
