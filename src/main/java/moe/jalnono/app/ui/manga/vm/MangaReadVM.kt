package moe.jalnono.app.ui.manga.vm

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.bean.manga.ChapterPageContent
import com.ixtenia.shared.bean.manga.LocalMangaInfo
import com.ixtenia.shared.bean.manga.MangaChapter
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import com.ixtenia.shared.bean.manga.MangaInfoBean
import com.ixtenia.shared.utils.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.MangaReadPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.widget.PageLoadingState

class MangaReadVM(
    private val savedStateHandle: SavedStateHandle,
    private val name: String,
    defaultUuid: String,
    private val appVM: AppVM
) : BaseViewModel() {

    private val ratioMaps = HashMap<Int, Float>()

    var history by mutableStateOf<PlayHistory?>(null)//播放记录
    private var initHistory = false //是否初始化记录

    var curChapterUuid by mutableStateOf(
        savedStateHandle.get<String>("manga_chapterUuid") ?: defaultUuid
    )

    val dataList = mutableStateListOf<Any>()//加载的资源索引
    var contentRefreshState by mutableStateOf(PageLoadingState.IDLE) //控制资源加载状态
    var curPosition by mutableStateOf(0)

    var refreshState by mutableStateOf(PageLoadingState.IDLE)
    var infoData by mutableStateOf<MangaInfoBean?>(null)
    private var bookInfo by mutableStateOf<LocalMangaInfo?>(null)
    var chapterRefreshState by mutableStateOf(PageLoadingState.IDLE)
    val chapterList = mutableStateListOf<Any>()
    private val chaptersData = HashMap<String, MangaChapter>()

    var chapterTabIndex by mutableIntStateOf(0)

    val scrollState: LazyListState = LazyListState()
    /**
     * The pager's page count follows dataList.size.
     */
    val pageState = androidx.compose.foundation.pager.PagerState(currentPage = 0) { dataList.size }

    fun getMangaChapterData(
        id: Int,
        uuid: String, name: String
    ) {
        launch(
            error = {
                chapterRefreshState = PageLoadingState.ERROR
                sendUiEvent(false, "获取章节信息失败")
            }) {
            chapterApi(id, uuid)?.let {
                MainScope().launch {
                    // The map is filled off the main thread, and a repeated uuid overwrites the
                    // earlier entry. Every chapter is given the passed name.
                    withContext(Dispatchers.Default) {
                        it.list.forEach { data ->
                            data.chapterName = name
                            chaptersData[data.uuid] = data
                        }
                    }
                    chapterRefreshState = PageLoadingState.IDLE
                    // The chapter list is replaced as a whole rather than appended to.
                    chapterList.clear()
                    chapterList.addAll(it.list)
                }
            }
        }
    }

    @JvmOverloads
    fun getMangaChapterReadData(
        name: String,
        uuid: String,
        isNew: Boolean = false
    ) {
        // Book info is fetched once and not again while a fetch is in progress.
        if (infoData == null && refreshState != PageLoadingState.LOADING) {
            launch(error = { refreshState = PageLoadingState.ERROR }) {
                appVMVersionInfo(name)?.let {
                    bookInfo = it
                    infoData = it.data
                }
            }
        }
        if (!isNew) {
            // a buffer layer at either end that still needs data keeps the load going
            val isLeftUpData =
                (dataList.firstOrNull() as? MangaChapterBufferLayer)?.needGetData(uuid) ?: true
            val isRightUpData =
                (dataList.lastOrNull() as? MangaChapterBufferLayer)?.needGetData(uuid) ?: true
            // An empty dataList makes both checks default to true, so the first load always goes
            // ahead. The load is skipped only when both ends are buffer layers that need no data
            // for this uuid.
            if (!isLeftUpData && !isRightUpData) return
        } else {
            // A new chapter resets the position and drops all loaded pages before fetching.
            curPosition = 0
            dataList.clear()
        }
        contentRefreshState = PageLoadingState.LOADING
        launch(error = {
            (dataList.firstOrNull() as? MangaChapterBufferLayer)?.onErrorLoadInfo(uuid)
            (dataList.lastOrNull() as? MangaChapterBufferLayer)?.onErrorLoadInfo(uuid)
            contentRefreshState = PageLoadingState.ERROR
        }) {
            networkFetchResult(uuid, name)?.let {
                initHistory = false
                it
            }
        }
    }

    suspend fun scrollToPosition(index: Int) {
        withContext(Dispatchers.Main){
            // A pager still on page 0 is moved by the pager; otherwise the list state is scrolled.
            if (pageState.currentPage == 0) {
                pageState.scrollToPage(index)
            } else {
                scrollState.scrollToItem(index)
            }
        }
    }

    fun saveHistory(history: PlayHistory?) {
        viewModelScope.launch {
            if (dataList.isEmpty()) return@launch
            val bookInfo = bookInfo ?: return@launch
            val bookName = bookInfo.name
            val pathWord = bookInfo.pathWord
            val cover = bookInfo.cover
            //获取当前显示的界面 已经显示的index
            val ovData = if (curPosition >= dataList.size) {
                dataList.last()
            } else {
                dataList[curPosition]
            }
            val chapterUuid: String
            val index: Long
            val chapterName: String?
            val chapterSize: Long
            if (ovData is MangaChapterBufferLayer) {
                val nextChapter = ovData.nextChapter
                if (nextChapter != null) {
                    val it =
                        nextChapter.contents.firstOrNull() ?: return@launch
                    chapterSize = it.chapterSize.toLong()
                    chapterName = it.chapterName
                    chapterUuid = it.uuid
                    // A buffer layer in front of the next chapter records the next chapter's first
                    // page.
                    index = 0
                } else {
                    // With no next chapter, the position is taken as just past the previous
                    // chapter's last page, so index equals that chapter's page count.
                    val previousChapter = ovData.previousChapter ?: return@launch
                    index = previousChapter.contents.size.toLong()
                    val it =
                        ovData.previousChapter?.contents?.lastOrNull() ?: return@launch
                    chapterSize = it.chapterSize.toLong()
                    chapterName = it.chapterName
                    chapterUuid = it.uuid
                }
            } else {
                val it = ovData as? ChapterPageContent ?: return@launch
                chapterSize = it.chapterSize.toLong()
                index = it.pageIndex.toLong()
                chapterName = it.chapterName
                chapterUuid = it.uuid
            }
            // The constructor reads this key, so the reader reopens on this chapter after the
            // state is restored.
            savedStateHandle["manga_chapterUuid"] = chapterUuid
            appVM.saveResumableState(
                MangaReadPageRoute(
                    name = bookName,
                    pathWord = pathWord,
                    chapterUuid = chapterUuid,
                ), ResumableMeta(
                    categoryId = 1,
                    bookName = bookName,
                    cover = cover,
                    chapterName = "$chapterName ${index + 1}/$chapterSize"
                )
            )
            val curTime = getCurTime()
            val chapterJson = chaptersData[chapterUuid]?.let {
                json.encodeToString(
                    MangaChapter.serializer(),
                    it
                )
            } ?: ""
            val playHistory = PlayHistory(
                0,
                bookName,
                cover,
                pathWord,
                chapterUuid,
                chapterName,
                chapterJson,
                "$index/$chapterSize",
                index,
                curTime,
                history?.createTime ?: curTime,
                1,
                0
            )
            getDatabase().insert(playHistory)
            FavoriteStore.onProgressRecorded(getDatabase(), FavoriteTarget(1, 0, bookName, cover, pathWord))
        }
    }

}
