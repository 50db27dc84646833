/*
 * Holds the Compose state of a book detail screen and fills it from the repositories.
 * getBookInfoData starts two independent coroutines. One loads the book info, stores it in the
 * browsing history, and then starts the related book and comic searches by title. The other loads
 * the volume list. getVolumesChapters fetches one volume and marks it as selected. Each list is
 * cleared only after its request succeeds, so a failed request leaves the old contents in place.
 */
package moe.jalnono.app.ui.book.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.book.BookInfoBean
import com.ixtenia.shared.bean.book.BookReadChapterData
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.bean.manga.ComicItems
import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.SearchRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.widget.PageLoadingState

/**
 * 书籍信息vm
 */
class BookInfoVM: BaseViewModel() {

    val historyData = mutableStateOf<Any?>(null)
    val infoData = mutableStateOf<BookInfoGroupBean?>(null)
    val volumeList = mutableStateListOf<BookVolumesItemBean>()
    val selectVolumeId = mutableStateOf("")
    val chapterList = mutableStateListOf<BookReadChapterData>()
    val mangaList = mutableStateListOf<ComicItems>()
    val bookList = mutableStateListOf<BookInfo>()
    // 头部出状态
    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    /**
     * 获取书籍详情中的所有信息
     * @param bookId 书籍id
     * @param newSearch 书名
     */
    fun getBookInfoData(newSearch: String, bookId: String) {
        launch({
            // Only the info load moves refreshState to ERROR here; the volume load passes an empty
            // lambda.
            refreshState.value = PageLoadingState.ERROR
        }) {
            SimpleScanBookInfo(newSearch, this@BookInfoVM, bookId)
        }
        launch({ }) {
            searchVolumes(bookId)
        }
    }

    /**
     * 获取卷对应章节
     */
    fun getVolumesChapters(bookPathWord: String, volumeId: String) {
        launch({ }) {
            VolumesChapterLoader(bookPathWord, volumeId, this@BookInfoVM)
        }
    }

    // 其他书籍
    internal suspend fun searchBookList(newSearch: String) {
        // Only the first page is requested: up to 21 results from offset 0.
        val result = SearchRepository.searchBook(query = newSearch, limit = 21, offset = 0)
        val data = result.results
        // Cleared only after the request succeeds, so a failed search keeps the previous
        // list.
        bookList.clear()
        // 去重
        val temp = data.list.filter {
            // infoData is read at filter time, and it is normally set because SimpleScanBookInfo
            // assigns it before launching this search. If it is null, nothing is removed;
            // otherwise any result named exactly like the loaded book is dropped.
            val info = infoData.value
            info == null || it.name != info.format.name
        }
        bookList.addAll(temp)
    }

    private suspend fun searchVolumes(bookId: String){
        // This host comes from SourceHosts.base, while VolumesChapterLoader builds its URL from
        // getBookBaseUrl.
        val volumesUrl = (SourceHosts.base("novel.copy2000", "default") + "/") +
                "api/v3/book/$bookId/volumes"
        val result = BookRepository.getBookVolumesData(volumesUrl, 500)
        val body = result.results
        volumeList.clear()
        volumeList.addAll(body.list)
    }

    // 其他漫画
    internal suspend fun searchMangaList(newSearch: String) {
        val result = SearchRepository.searchManga(query = newSearch, limit = 29, offset = 0)
        val data = result.results
        // Replaced only after the request succeeds, and, unlike bookList, with no name filtering.
        mangaList.clear()
        mangaList.addAll(data.list)
    }

}

/** Loads the book [bookId] (its path word) into [vm], then the books and comics found by its title. */
internal suspend fun SimpleScanBookInfo(newSearch: String, vm: BookInfoVM, bookId: String) {
    vm.refreshState.value = PageLoadingState.LOADING
    // If results is not a BookInfoBean, the cast throws, and refreshState stays LOADING at that
    // point.
    val results = BookRepository.getBookInfo(bookId).results as BookInfoBean
    val book = results.book
    // Authors and themes are joined with spaces, so authors "A" and "B" become "A B".
    vm.infoData.value = BookInfoGroupBean(
        results,
        BangumiInfoBean(
            bookId, book.name, book.author.joinToString(" ") { it.name }, book.cover, book.datetime_updated,
            book.region.display, book.last_chapter.name, book.theme.joinToString(" ") { it.name },
            book.status.display, book.brief, dataType = 2
        )
    )
    // SUCCESS is set before the history insert and the related searches run.
    vm.refreshState.value = PageLoadingState.SUCCESS
    // infoData was assigned just above, so format is the summary bean built there.
    getDatabase().browsingDao.insert(vm.infoData.value!!.format)
    // ifBlank falls back to the caller's query when the name is blank. The two searches run in
    // separate coroutines and may finish in either order.
    vm.launch { vm.searchBookList(book.name.ifBlank { newSearch }) }
    vm.launch { vm.searchMangaList(book.name.ifBlank { newSearch }) }
}

/** Shows the chapters of volume [volumeId] of the book [bookPathWord]. */
internal suspend fun VolumesChapterLoader(bookPathWord: String, volumeId: String, vm: BookInfoVM) {
    val url = "${SourceHosts.getBookBaseUrl()}/api/v3/book/$bookPathWord/volume/$volumeId?_update=true"
    val volume = BookRepository.getBookReadInfo(url).results.volume
    // The selection changes only after the fetch succeeds; with overlapping calls, whichever
    // finishes last sets both the selection and the chapters.
    vm.selectVolumeId.value = volumeId
    vm.chapterList.clear()
    vm.chapterList.addAll(volume.contents)
}
