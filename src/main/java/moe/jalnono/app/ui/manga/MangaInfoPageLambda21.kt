/*
 * Holds every argument of one MangaInfoContent call so the composer can replay that call when its
 * scope is invalidated. The stored flags get their lowest bit set and go through
 * updateChangedFlags before reuse. The incoming changedArg is ignored.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags

import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import com.ixtenia.shared.bean.manga.MangaInfoBean
import com.ixtenia.shared.bean.video.VideoMainListBean

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.manga.vm.MangaInfoVM

class MangaInfoPageLambda21(
    val scope: ColumnScope,
    val onOpen: (Any) -> Unit,
    val searchCallback: (Any) -> Unit,
    val mangaViewModel: MangaInfoVM,
    val videoSource: String,
    val title: String,
    val img: String,
    val videoSelected: Boolean,
    val info: MangaInfoBean?,
    val videoHistory: PlayHistory?,
    val chaptersList: SnapshotStateList<MangaChapterInfo>,
    val mangaList: SnapshotStateList<Any>,
    val videoList: SnapshotStateList<VideoMainListBean>,
    val bookList: SnapshotStateList<BookClassifyBean>,
    val onShowSearch: () -> Unit,
    val changed: Int
) : (Any?, Any?) -> Any? {

    /**
     * Nothing is reread from state here, so the replayed call sees the values captured when this
     * object was built; composerArg must be a Composer.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val updatedChanged = updateChangedFlags(changed or 1)
        MangaInfoContent(
            scope, onOpen, searchCallback, mangaViewModel, videoSource, title, img, videoSelected, info,
            videoHistory, chaptersList, mangaList, videoList, bookList, onShowSearch, composer, updatedChanged
        )
        return Unit
    }
}
