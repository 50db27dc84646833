/*
 * Fills a lazy list or lazy grid with one row per element of a snapshot list, choosing the layout
 * by the byte given at construction. Branches 0 to 2 build list rows keyed through
 * MangaInfoPageLambda0 and drawn by BookInfoContentItems4. Those keys are the BookClassifyBean
 * path_word, the ComicItems path_word and the VideoMainListBean url. Any other byte builds unkeyed
 * grid cells drawn by VideoInfoContentItems4 and then adds a load-more item. Every row composable
 * receives the list and onOpen, so a tap reaches the caller.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

import moe.jalnono.app.ui.book.BookInfoContentItems4
import moe.jalnono.app.ui.video.VideoInfoContentItems4
import moe.jalnono.app.widget.loadMoreItem

class MangaInfoPageLambda20(
    val list: SnapshotStateList<out Any>,
    val onOpen: (Any) -> Unit,
    val id: Byte
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any): Any {
        val unit = Unit
        when (id.toInt()) {
            0 -> {
                val content = obj as LazyListScope
                val keyOf = MangaInfoPageLambda0(18.toByte())
                // Size is read once, but the key lambda indexes list when the lazy list calls it
                // for each index.
                val size = list.size
                // each row is keyed by its item's key
                content.items(
                    size,
                    { index: Int -> keyOf(list[index]) },
                    { _: Int -> null },
                    composableLambdaInstance(802480018, true, BookInfoContentItems4(28.toByte(), list, onOpen))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
                return unit
            }
            1 -> {
                val content = obj as LazyListScope
                val keyOf = MangaInfoPageLambda0(20.toByte())
                val size = list.size
                content.items(
                    size,
                    { index: Int -> keyOf(list[index]) },
                    { _: Int -> null },
                    composableLambdaInstance(802480018, true, BookInfoContentItems4(26.toByte(), list, onOpen))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
                return unit
            }
            2 -> {
                val content = obj as LazyListScope
                val keyOf = MangaInfoPageLambda0(19.toByte())
                val size = list.size
                content.items(
                    size,
                    { index: Int -> keyOf(list[index]) },
                    { _: Int -> null },
                    composableLambdaInstance(802480018, true, BookInfoContentItems4(27.toByte(), list, onOpen))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
                return unit
            }
            else -> {
                // Grid cells pass no key and no span, so they are identified by position and each
                // takes a single cell.
                val content = obj as LazyGridScope
                val size = list.size
                content.items(
                    size,
                    null,
                    null,
                    { _: Int -> null },
                    composableLambdaInstance(-1117249557, true, VideoInfoContentItems4(12.toByte(), list, onOpen))
                        as @Composable LazyGridItemScope.(Int) -> Unit
                )
                // The load-more item is added after the items, so it always comes last in the
                // grid.
                loadMoreItem(content, list)
                return unit
            }
        }
    }
}
