/*
 * Maps a selector byte, fixed at construction, to one of several one-argument results used by the
 * manga page. The results are view model factories, full-row grid spans, item keys read from bean
 * fields, and negated or plain halving of an Int. An instance always takes the same branch, and
 * callers choose the branch by number: MangaInfoPageLambda20 uses 18, 20 and 19 for its row keys.
 * A branch that casts obj throws ClassCastException when it is given any other type.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import com.ixtenia.shared.bean.manga.MangaComic
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.manga.RecComicsItems
import com.ixtenia.shared.bean.video.VideoMainListBean

import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM

class MangaInfoPageLambda0(val id: Byte) : (Any) -> Any {

    override fun invoke(obj: Any): Any {
        return when (id.toInt()) {
            0 -> MangaInfoVM()
            // Each span branch makes its item fill the whole row whatever the grid's column count,
            // and obj must be the span scope.
            1 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            2 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            3 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            // Branches 4, 9 and 13 build the same view model type with arguments 3, 2 and 1
            // respectively.
            4 -> VideoPagesVM(3)
            5 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            6 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            7 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            8 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            9 -> VideoPagesVM(2)
            10 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            11 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            12 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            13 -> {
                // loads the XifanSource object before its view model is created
                XifanSource
                VideoPagesVM(1)
            }
            14 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            15 -> GridItemSpan((obj as LazyGridItemSpanScope).maxLineSpan)
            16 -> (obj as FavoriteCollection).name
            17 -> (obj as MangaChapterInfo).name
            18 -> (obj as BookClassifyBean).path_word
            19 -> (obj as VideoMainListBean).url
            20 -> (obj as ComicItems).path_word
            // Branch 21 accepts three item shapes and returns the direct or nested path_word; any
            // other value is returned unchanged, so it still yields a key.
            21 -> when (obj) {
                is MangaComic -> obj.comic.path_word
                is ComicItems -> obj.path_word
                is RecComicsItems -> obj.comic.path_word
                else -> obj
            }
            22 -> MangaRankingVM()
            23 -> (obj as MangaRankingListBean).comic.path_word
            24 -> (obj as MangaChapterInfo).uuid
            25 -> verticalListKey(obj)
            26 -> verticalListKey(obj)
            // Integer division truncates toward zero, so obj 7 gives -3 here and 3 in the else
            // branch. Selectors above 28 and negative bytes also reach the else branch.
            27 -> -(obj as Int) / 2
            28 -> -(obj as Int) / 2
            else -> (obj as Int) / 2
        }
    }
}
