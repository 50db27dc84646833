/*
 * Holds a numeric category code, a list of mixed element types and a navigation callback, and is
 * called like a function with an index to emit the composable for that list position. Each call
 * casts the element at the index to the bean type its branch expects and passes it, along with the
 * navigator, to an item composable. The caller must keep the list's element types in step with
 * classId. A mismatch throws ClassCastException during composition, and an index outside the list
 * throws IndexOutOfBoundsException.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.bean.silisili.TimeLine
import moe.jalnono.app.ui.items.BookRecItem
import moe.jalnono.app.ui.items.MangaItem
import moe.jalnono.app.ui.items.MangaRecItem
import moe.jalnono.app.ui.items.SearchBookItem
import moe.jalnono.app.ui.items.SearchMangaItem
import moe.jalnono.app.ui.items.SearchVideoGridItem
import moe.jalnono.app.ui.items.VideoRecItem
import moe.jalnono.app.ui.manga.TopicListItem
import moe.jalnono.app.ui.video.silisili.SiliAnimeTopicItem
import moe.jalnono.app.ui.video.silisili.TimeLineOfAnimeItem

// Renders one list entry; classId picks the item type and the composable used for it.
class VideoInfoItemsContent(
    private val classId: Byte,
    private val items: List<Any>,
    private val navigator: (String) -> Unit
) {

    /**
     * Declared as an operator so an instance can be called directly as content(index).
     */
    @Composable
    operator fun invoke(index: Int) {
        // The Byte is widened to Int for matching. Codes 0 to 16 have their own branches, and
        // every other value, including negative bytes, falls to else.
        when(classId.toInt()) {
            0 -> {
                val item = items[index] as VideoMainListBean
                VideoRecItem(navigator, item)
            }
            1 -> {
                // A ranking entry wraps a comic, and only its comic field reaches MangaItem, so
                // codes 1 and 2 render with the same composable.
                val item = items[index] as MangaRankingListBean
                val comicItem = item.comic
                MangaItem(navigator, comicItem)
            }
            2 -> {
                val item = items[index] as ComicItems
                MangaItem(navigator, item)
            }
            3 -> {
                val item = items[index] as TopicsItems
                TopicListItem(navigator, item)
            }
            // Codes 4 through 7 render identically as grid items, just as codes 0, 12, 13, 14 and
            // 16 all use VideoRecItem.
            4 -> {
                val item = items[index] as VideoMainListBean
                SearchVideoGridItem(navigator, item)
            }
            5 -> {
                val item = items[index] as VideoMainListBean
                SearchVideoGridItem(navigator, item)
            }
            6 -> {
                val item = items[index] as VideoMainListBean
                SearchVideoGridItem(navigator, item)
            }
            7 -> {
                val item = items[index] as VideoMainListBean
                SearchVideoGridItem(navigator, item)
            }
            8 -> {
                val item = items[index] as ComicItems
                SearchMangaItem(navigator, item)
            }
            9 -> {
                val item = items[index] as BookClassifyBean
                SearchBookItem(navigator, item)
            }
            10 -> {
                val item = items[index] as ComicItems
                MangaRecItem(navigator, item)
            }
            11 -> {
                val item = items[index] as BookClassifyBean
                BookRecItem(navigator, item)
            }
            12 -> {
                val item = items[index] as VideoMainListBean
                VideoRecItem(navigator, item)
            }
            13 -> {
                val item = items[index] as VideoMainListBean
                VideoRecItem(navigator, item)
            }
            14 -> {
                val item = items[index] as VideoMainListBean
                VideoRecItem(navigator, item)
            }
            15 -> {
                val item = items[index] as TimeLine
                // remember keyed on navigator keeps one lambda instance across recompositions
                // until a different navigator arrives, and the lambda forwards each route
                // unchanged.
                val onClick = remember(navigator) { { route: String -> navigator(route) } }
                TimeLineOfAnimeItem(item, onClick)
            }
            16 -> {
                val item = items[index] as VideoMainListBean
                VideoRecItem(navigator, item)
            }
            else -> {
                // Codes without a branch still expect VideoMainListBean. For example, classId 17
                // casts items[index] and shows SiliAnimeTopicItem.
                val item = items[index] as VideoMainListBean
                SiliAnimeTopicItem(navigator, item)
            }
        }
    }
}
