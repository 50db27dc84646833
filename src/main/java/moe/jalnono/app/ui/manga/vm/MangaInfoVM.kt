package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.MangaInfoGroupBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.manga.ComicInfoData
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import kotlinx.coroutines.Job
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.SearchRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.widget.PageLoadingState

class MangaInfoVM : BaseViewModel() {
    val history: MutableState<PlayHistory?> = mutableStateOf(null)

    val infoData = mutableStateOf<MangaInfoGroupBean?>(null)

    //要预览的视频列表 (related anime; no call in the sources fills it)
    val videoList = mutableStateListOf<ComicInfoData>()

    //相关网文列表
    val bookList = mutableStateListOf<BookInfo>()

    //漫画列表
    val mangaList = mutableStateListOf<ComicItems>()

    /**
     * Set to ERROR by MangaInfoVMLambda0 when its classId is 0; chapterRefreshState gets ERROR for
     * any other classId.
     */
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    val chapterRefreshState = mutableStateOf(PageLoadingState.IDLE)

    val chaptersList = mutableStateListOf<MangaChapterInfo>()
    /**
     * Keyed by the chapter list URL. Values are nullable, so a key can be present while holding no
     * cache.
     */
    val chaptersCaches = HashMap<String, List<MangaChapterInfo>?>()
    var getChapterListJob: Job? = null

    /**
     * Loads comic [pathWord] ([name] is the title it was opened with). A banned comic only sends
     * the UI event that opens the region dialog.
     */
    fun loadInfo(name: String, pathWord: String) {
        refreshState.value = PageLoadingState.LOADING
        launch({ refreshState.value = PageLoadingState.ERROR }) {
            val results = MangaRepository.getMangaInfoData("${SourceHosts.mangaApi}api/v3/comic/$pathWord").results
            if (results.is_banned) {
                refreshState.value = PageLoadingState.ERROR
                sendUiEvent(false, "很抱歉，您所在的地区已被禁止查看！")
                return@launch
            }
            val comic = results.comic
            infoData.value = MangaInfoGroupBean(
                results,
                BangumiInfoBean(
                    pathWord, comic.name, comic.alias ?: "", comic.cover, comic.datetime_updated,
                    comic.region.display, comic.last_chapter.name, comic.theme.joinToString(" "),
                    comic.status.display, comic.brief, dataType = 1
                )
            )
            refreshState.value = PageLoadingState.SUCCESS
            getDatabase().browsingDao.insert(infoData.value!!.format)
            searchRelated(comic.name)
        }
    }

    /** Related comics (other than this one) and light novels, found by the title. */
    private fun searchRelated(keyword: String) {
        launch {
            val list = SearchRepository.searchManga(query = keyword).results.list
            mangaList.clear()
            mangaList.addAll(list.filter { it.name != keyword })
        }
        launch {
            val list = SearchRepository.searchBook(query = keyword, limit = 20, offset = 0).results.list
            bookList.clear()
            bookList.addAll(list)
        }
    }

    /**
     * Shows the chapters of group [groupIndex] (0 正篇, else 其它) of comic [pathWord], from the cache
     * when that group was loaded before.
     */
    fun getChapterList(pathWord: String, groupIndex: Int) {
        val groups = infoData.value?.results?.groups ?: return
        val group = (if (groupIndex == 0) groups.default else groups.other_group) ?: return
        val url = "${SourceHosts.mangaApi}api/v3/comic/$pathWord/group/${group.path_word}/chapters"
        // Any pending chapter load is cancelled before switching.
        getChapterListJob?.cancel()
        val cached = chaptersCaches[url]
        if (cached != null) {
            chaptersList.clear()
            chaptersList += cached
            chapterRefreshState.value = PageLoadingState.SUCCESS
        } else {
            getChapterListJob = launch({ chapterRefreshState.value = PageLoadingState.ERROR }) { loadChapters(url, group.count) }
        }
    }
}

/**
 * 拉取章节列表到 [MangaInfoVM.chaptersList]，并写入缓存。
 */
internal suspend fun MangaInfoVM.loadChapters(uuid: String, index: Int) {
    chapterRefreshState.value = PageLoadingState.LOADING
    chaptersList.clear()
    val chapters = MangaRepository.getMangaChapterData(uuid, index).results
    // The cache is keyed by uuid alone, so loading another index for the same uuid overwrites it.
    chaptersCaches[uuid] = chapters.list
    chaptersList.addAll(chapters.list)
    chapterRefreshState.value = if (chapters.list.isEmpty()) PageLoadingState.EMPTY else PageLoadingState.SUCCESS
}
