/*
 * Fills a lazy list or grid with one item per element of the captured list, picking the key,
 * content-type and item-content callbacks by classId. Cases 0 through 6 treat the receiver as list
 * content and any other classId as grid content, so the caller must pair classId with the matching
 * scope; a mismatch throws ClassCastException at the cast. The same list and function are handed
 * to each callback, so item rendering and selection act on the elements counted here.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import moe.jalnono.app.ui.NaviAnimeLambda0
import moe.jalnono.app.ui.search.SearchPageLambda0
import moe.jalnono.app.ui.video.VideoInfoContentItems3
import moe.jalnono.app.ui.video.VideoInfoContentItems4
import moe.jalnono.app.widget.reader.BookReaderBoxItems

// Shared lazy list/grid body; classId selects which item set is emitted.
class BookInfoPageLambda30(
    @JvmField val classId: Byte,
    @JvmField val `$list`: List<*>,
    @JvmField val function: (Any) -> Unit,
) : (Any?) -> kotlin.Unit {
  public override fun invoke(content: Any?): kotlin.Unit {
    when (classId) {
      0.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        // Arguments follow items(count, key, contentType, itemContent): the count is the list
        // size, and the content type comes from BookInfoContentItems3, which reads the element at
        // the index and yields null.
        listContent.items(`$list`.size, `Latch$await$2$2`(NaviAnimeLambda0(10),
            `$list`, 10), BookInfoContentItems3(`$list`, 0),
            ComposableLambdaImpl(802480018, true, BookInfoContentItems4(0,
            `$list`, function)))
      }
      1.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        listContent.items(`$list`.size, `Latch$await$2$2`(NaviAnimeLambda0(8),
            `$list`, 8), BookInfoContentItems3(`$list`, 1),
            ComposableLambdaImpl(802480018, true, BookInfoContentItems4(1,
            `$list`, function)))
      }
      2.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        listContent.items(`$list`.size, `Latch$await$2$2`(NaviAnimeLambda0(9),
            `$list`, 9), BookInfoContentItems3(`$list`, 2),
            ComposableLambdaImpl(802480018, true, BookInfoContentItems4(2,
            `$list`, function)))
      }
      3.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        // No key callback is passed here, so items fall back to positional default keys; the
        // content type again resolves to null.
        listContent.items(`$list`.size, null, BookInfoContentItems3(`$list`,
            19), ComposableLambdaImpl(2039820996, true,
            BookReadPageBookmarksItems4(`$list`, `$list`, function, 5)))
      }
      4.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        // Cases 4 to 6 take keys from BookReaderBoxItems and content types from
        // VideoInfoContentItems3, each built with its own id.
        listContent.items(`$list`.size, BookReaderBoxItems(SearchPageLambda0(21),
            `$list`, 14), VideoInfoContentItems3(`$list`, 5),
            ComposableLambdaImpl(802480018, true, VideoInfoContentItems4(11, `$list`, function)))
      }
      5.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        listContent.items(`$list`.size, BookReaderBoxItems(SearchPageLambda0(20),
            `$list`, 12), VideoInfoContentItems3(`$list`, 0),
            ComposableLambdaImpl(802480018, true, VideoInfoContentItems4(0, `$list`, function)))
      }
      6.toByte() -> {
        val listContent: LazyListIntervalContent = content as LazyListIntervalContent
        listContent.items(`$list`.size, BookReaderBoxItems(SearchPageLambda0(16), `$list`,
            13), VideoInfoContentItems3(`$list`, 4),
            ComposableLambdaImpl(802480018, true, VideoInfoContentItems4(10, `$list`, function)))
      }
      else -> {
        val gridContent: LazyGridIntervalContent = content as LazyGridIntervalContent
        // Grid items pass null for both key and span, leaving each cell with the grid's default
        // key and a single-cell span.
        gridContent.items(`$list`.size, null, null, VideoInfoContentItems3(`$list`, 9),
            ComposableLambdaImpl(-1117249557, true, VideoInfoContentItems4(13, `$list`,
            function)))
      }
    }
  }
}
