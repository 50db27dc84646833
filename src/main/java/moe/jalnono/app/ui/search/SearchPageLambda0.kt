/*
 * Packs many one-argument callbacks into one Function1, and the byte classId chooses which body
 * invoke runs. Each branch casts its argument to the type it expects. A caller must therefore pair
 * a classId with matching input, or the cast throws ClassCastException. Most branches are key
 * selectors that return a url or path_word, grid span or index mappers, view-model factories that
 * take CreationExtras, a predicate over episode sources, or handlers that return Unit. Any id
 * outside 0 to 28 falls to the final LazyGridScope branch.
 */
package moe.jalnono.app.ui.search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.bean.video.VideoMainListBean
import com.ixtenia.shared.bean.video.VideoRankingListBean
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.ui.video.fcp.vm.TodayNewVM
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM

/** Shared function object; [classId] selects which lambda body runs. */
class SearchPageLambda0(val classId: Byte) : Function1<Any?, Any?> {

    /**
     * The argument is discarded, and the instance always gets classId 27, which is the
     * VideoRankingVM factory branch.
     */
    constructor(ignored: Int) : this(27.toByte())

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val bean = p1 as VideoMainListBean
                return bean.url
            }
            1 -> {
                val index = p1 as Int
                // Integer division maps neighbouring indices to one value. For example, 4 and 5
                // both give 2, and 1 gives 0 because the result truncates.
                return index / 2
            }
            2 -> {
                val expandedBounds = p1 as Offset
                return Unit
            }
            3 -> {
                val comic = p1 as ComicItems
                return comic.path_word
            }
            4 -> {
                val scope = p1 as LazyGridItemSpanScope
                // The span equals maxLineSpan, so this item fills a whole row whatever the grid's
                // column count is.
                return GridItemSpan(scope.maxLineSpan)
            }
            5 -> {
                val it = p1 as TopicsItems
                return it.path_word
            }
            6 -> {
                val extras = p1 as CreationExtras
                // The view model is built with its no-argument constructor, and the extras are not
                // read. Branches 24, 25, 27 and 28 do the same for their view models.
                return MangaTopicListVM()
            }
            7 -> {
                val it = p1 as Throwable
                return Unit
            }
            8 -> {
                val it = p1 as Throwable
                return Unit
            }
            9 -> {
                val it = p1 as Throwable
                return Unit
            }
            10 -> {
                val bean = p1 as VideoMainListBean
                return bean.url
            }
            11 -> {
                val bean = p1 as BookClassifyBean
                return bean.path_word
            }
            12 -> {
                val bean = p1 as VideoMainListBean
                return bean.url
            }
            13 -> {
                val bean = p1 as VideoMainListBean
                return bean.url
            }
            14 -> {
                val comic = p1 as ComicItems
                return comic.path_word
            }
            15 -> {
                // Returns true without casting, so any argument, including null, is accepted.
                return true
            }
            16 -> {
                val comic = p1 as ComicItems
                return comic.path_word
            }
            17 -> {
                val history = p1 as PlayHistory
                VideoInfoPageRoute(
                    history.sourceType,
                    history.name,
                    history.infoPageUrl
                )
                return Unit
            }
            18 -> {
                val ep = p1 as AnimeEpInfo
                return ep.epName
            }
            19 -> {
                val ep = p1 as AnimeEpInfo
                val source = ep.source
                var hasUrl = false
                // An empty source list skips the scan, and the result stays false.
                if (!source.isEmpty()) {
                    val iterator = source.iterator()
                    while (iterator.hasNext()) {
                        // Each element is cast to AnimeEpSource, and the first url that is not
                        // blank ends the scan with true. For example, urls "", "  ", "a" return
                        // true at the third, and a list of only whitespace urls returns false.
                        if (!(iterator.next() as AnimeEpSource).url.isBlank()) {
                            hasUrl = true
                            break
                        }
                    }
                }
                return hasUrl
            }
            20 -> {
                val bean = p1 as VideoMainListBean
                return bean.url
            }
            21 -> {
                val bean = p1 as BookClassifyBean
                return bean.path_word
            }
            22 -> {
                val it = p1 as Int
                // Returns the Int unchanged, acting as an identity mapping.
                return it
            }
            23 -> {
                val ep = p1 as AnimeEpInfo
                return ep.epName
            }
            24 -> {
                val extras = p1 as CreationExtras
                return TodayNewVM()
            }
            25 -> {
                val extras = p1 as CreationExtras
                return HotTagsVM()
            }
            26 -> {
                val bean = p1 as VideoRankingListBean
                return bean.url
            }
            27 -> {
                val extras = p1 as CreationExtras
                return VideoRankingVM()
            }
            28 -> {
                val extras = p1 as CreationExtras
                return AnimeTimeLineVM()
            }
            else -> {
                // Every unmatched id lands here, including any negative byte value or any value
                // above 28. The argument must then be a LazyGridScope.
                val content = p1 as LazyGridScope
                return Unit
            }
        }
    }
}
