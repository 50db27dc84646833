/*
 * Holds the arguments of one BookPageLayer call so the composable can be run again with them,
 * taking whichever composer invoke is given.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import moe.jalnono.app.bean.BookPageData

class BookReadPageLambda4 (
val style: TextStyle,
val color: Long,
val data: BookPageData,
val text: String,
val size: Float,
val lineHeight: Float,
val enabled: Boolean,
val modifier: Modifier,
val flags1: Int,
val flags2: Short
): Function2<Composer,Int,Unit> {
  // Runs BookPageLayer again with the arguments it was first called with.
  private val content: @Composable () -> Unit = {
    BookPageLayer(style, Color(color.toULong()), data, text, size, lineHeight, enabled, modifier)
  }

  override fun invoke(p1: Composer, p2: Int) {
    // The lowest changed bit forces the recomposition.
    val changed = flags1 or 1
    // The cast exposes the composer and changed-flag parameters, so the adjusted flags can be
    // passed in place of the caller's p2.
    @Suppress("UNCHECKED_CAST")
    val compiled = content as (Composer, Int) -> Unit
    compiled(p1, changed)
  }
  
}
