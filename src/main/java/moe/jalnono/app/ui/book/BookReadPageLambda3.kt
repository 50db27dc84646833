/*
 * Captures the arguments of a book page view and replays them as a composable that shows the
 * chapter name above a zoomable page image. The content lambda is built once per instance, and
 * invoke casts it to its composer-taking form, so each call draws with the same captured values.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import coil3.compose.AsyncImagePainter
import com.ixtenia.shared.zoomable.ZoomState
import com.ixtenia.shared.zoomable.zoomable
import moe.jalnono.app.bean.BookPageData

class BookReadPageLambda3 (
val modifier: Modifier,
val data: BookPageData,
val color: Long,
val style: TextStyle,
val fitWidth: Boolean,
val state: ZoomState,
val painter: AsyncImagePainter
): Function2<Composer,Int,Unit> {
  private val content: @Composable () -> Unit = {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
      Text(
        text = data.contentChapterName,
        color = Color(color.toULong()),
        style = style
      )
      // With fitWidth the image box fills the whole area; otherwise it only spans the width and
      // its height follows the image.
      val pager = when {
        fitWidth -> Modifier.fillMaxSize()
        else -> Modifier.fillMaxWidth()
      }
      // This pairs with the box choice above: Fit goes with the full-size box, and FillWidth goes
      // with the width-only one.
      val scale = when {
        fitWidth -> ContentScale.Fit
        else -> ContentScale.FillWidth
      }
      Image(
        painter = painter,
        contentDescription = null,
        modifier = pager.zoomable(state),
        alignment = Alignment.Center,
        contentScale = scale
      )
    }
  }

  override fun invoke(p1: Composer, p2: Int) {
    // A compiled composable lambda takes the composer and the changed flags as its arguments.
    @Suppress("UNCHECKED_CAST")
    val compiled = content as (Composer, Int) -> Unit
    compiled(p1, p2)
  }
  
}
