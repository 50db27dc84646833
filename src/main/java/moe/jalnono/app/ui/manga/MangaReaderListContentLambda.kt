/*
 * Adds one lazy-list item for each entry of list to the given scope. Keys, content types and item
 * content come from other lambda classes built over the same list. The two classId branches differ
 * only in the numeric selectors passed to those helpers, and both pass built to
 * ReaderVerticalListItemsLambda.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ixtenia.shared.bean.manga.MangaInfoBean
import moe.jalnono.app.widget.reader.BookReaderBoxItemLambda

private class MangaReaderListContentLambda(
    private val list: List<MangaInfoBean.Chapter.Content?>,
    private val built: HashMap<Int, ByteArray>,
    private val classId: Byte,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (classId.toInt()) {
            0 -> {
                // count is list.size, so every entry gets an item slot, including null ones.
                scope.items(
                    count = list.size,
                    key = BookReaderBoxItemLambda(MangaInfoPageLambda0(25), list, 2),
                    contentType = MangaInfoContentItemsLambda(list, 18),
                    itemContent = ComposableLambdaImpl(802480018, true, ReaderVerticalListItemsLambda(list, built, 0))
                )
            }

            else -> {
                scope.items(
                    count = list.size,
                    key = BookReaderBoxItemLambda(MangaInfoPageLambda0(26), list, 3),
                    contentType = MangaInfoContentItemsLambda(list, 19),
                    itemContent = ComposableLambdaImpl(802480018, true, ReaderVerticalListItemsLambda(list, built, 1))
                )
            }
        }
    }
}
