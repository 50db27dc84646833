/*
 * Re-invokes a page composable with the captured book id, type and selection callback: classId 0
 * recomposes BookInfoPage and any other value recomposes VideoHotTagsPage.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import moe.jalnono.app.ui.video.fcp.VideoHotTagsPage

// Recomposition entry; classId selects which page is recomposed.
class BookInfoPageLambda9(
    @JvmField val `$bookId`: String,
    @JvmField val `$type`: String,
    @JvmField val `$onSelectItem`: (Any) -> Unit,
    `$$changed`: Int,
    @JvmField val classId: Byte,
) : (Composer, Int) -> Unit {
  public override operator fun invoke(composer: Composer, changed: Int) {
    when (classId) {
      // The changed flags come from updateChangedFlags(1), not from the incoming changed argument.
      0.toByte() -> BookInfoPage(`$bookId`, `$type`, `$onSelectItem`, composer,
          Updater.updateChangedFlags(1))
      else -> VideoHotTagsPage(`$bookId`, `$type`, `$onSelectItem`, composer,
          Updater.updateChangedFlags(1))
    }
  }
}
