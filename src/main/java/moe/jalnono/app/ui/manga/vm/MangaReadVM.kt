/*
 * Drives the manga reader: it loads a comic's detail and chapter list, merges the pages of each
 * fetched chapter into the single dataList, and records reading progress. dataList holds the pages
 * of consecutive chapters, with a MangaChapterBufferLayer in front, between and behind them, and
 * curPosition indexes into it for both the LazyListState and the PagerState. The expected order is
 * loadChapters, which fills infoData, bookInfo and history and sets initHistory, then
 * restoreHistory, which opens the current chapter. As the reader moves, saveHistory with a reader
 * state updates the display and requests neighbouring chapters. It also throttles the writes that
 * saveHistory(PlayHistory?) makes to the database, the saved state and AppVM.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.ixtenia.shared.bean.manga.ChapterPageContent
import com.ixtenia.shared.bean.manga.LocalMangaInfo
import com.ixtenia.shared.bean.manga.MangaChapter
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import com.ixtenia.shared.bean.manga.MangaInfoBean
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.db.insert
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.widget.reader.state.MangaReaderState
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

/**
 * name is passed as the path word to every chapter fetch, and defaultUuid is the opening chapter
 * when the saved state names none.
 */
class MangaReadVM(
    private val savedStateHandle: SavedStateHandle,
    private val name: String,
    defaultUuid: String,
    private val appVM: AppVM
) : BaseViewModel() {

    private val ratioMaps = HashMap<Int, Float>()

    var history by mutableStateOf<PlayHistory?>(null)//播放记录
    var initHistory by mutableStateOf(false) //是否初始化记录

    /**
     * The saved-state key is written by saveHistory, so a recreated view model reopens the chapter
     * saved last rather than defaultUuid.
     */
    var curChapterUuid by mutableStateOf(
        savedStateHandle.get<String>("manga_chapterUuid") ?: defaultUuid
    )

    /**
     * Holds ChapterPageContent pages and MangaChapterBufferLayer markers; the progress code skips
     * items of any other type.
     */
    val dataList = mutableStateListOf<Any>()//加载的资源索引
    var contentRefreshState by mutableStateOf(PageLoadingState.IDLE) //控制资源加载状态
    /**
     * Index into dataList of the item on screen; prepending a chapter shifts it so that it keeps
     * pointing at the same item.
     */
    var curPosition by mutableStateOf(0)

    var refreshState by mutableStateOf(PageLoadingState.IDLE)
    var infoData by mutableStateOf<MangaInfoBean?>(null)
    private var bookInfo by mutableStateOf<LocalMangaInfo?>(null)
    var chapterRefreshState by mutableStateOf(PageLoadingState.IDLE)
    val chapterList = mutableStateListOf<Any>()
    /**
     * Loaded chapters by uuid; saveHistory serializes the entry for the saved chapter into the
     * history row.
     */
    val chaptersData = HashMap<String, MangaChapter>()

    var chapterTabIndex by mutableIntStateOf(0)

    val scrollState: LazyListState = LazyListState()
    /**
     * The page count is read from dataList on each query, so appends and prepends change it
     * without a new state.
     */
    val pageState = androidx.compose.foundation.pager.PagerState(currentPage = 0) { dataList.size }

    fun getMangaChapterData(
        id: Int,
        uuid: String, name: String
    ) {
        // Fetches the chapter list of group name for path word uuid, with id sent as the count; a
        // null result leaves the list and its state unchanged.
        launch(
            onError = {
                chapterRefreshState = PageLoadingState.ERROR
                sendUiEvent(false, "获取章节信息失败")
            }) {
            chapterApi(id, uuid, name)?.let {
                // MainScope runs the replacement of the snapshot list on the main dispatcher.
                MainScope().launch {
                    chapterRefreshState = PageLoadingState.IDLE
                    chapterList.clear()
                    chapterList.addAll(it.list)
                }
            }
        }
    }

    /**
     * Java callers also get the two-argument form with isNew false.
     */
    @JvmOverloads
    fun getMangaChapterReadData(
        name: String,
        uuid: String,
        isNew: Boolean = false
    ) {
        // The comic detail is fetched once, alongside the chapter, when none is present and none
        // is loading.
        if (infoData == null && refreshState != PageLoadingState.LOADING) {
            launch(onError = { refreshState = PageLoadingState.ERROR }) {
                appVMVersionInfo(name)?.let {
                    bookInfo = LocalMangaInfo(name, it.comic.name, it.comic.cover)
                    infoData = it
                }
            }
        }
        if (!isNew) {
            // a buffer layer at either end that still needs data keeps the load going
            val isLeftUpData =
                (dataList.firstOrNull() as? MangaChapterBufferLayer)?.needGetData(uuid) ?: true
            val isRightUpData =
                (dataList.lastOrNull() as? MangaChapterBufferLayer)?.needGetData(uuid) ?: true
            // Returns without loading when both ends are buffer layers that report no need for
            // uuid; an empty list gives null at both ends, which counts as a need.
            if (!isLeftUpData && !isRightUpData) return
        } else {
            // A chapter change clears the pages, so networkFetchResult finds no buffer layers and
            // rebuilds the list.
            curPosition = 0
            dataList.clear()
        }
        contentRefreshState = PageLoadingState.LOADING
        // Both end layers hear of the failure for uuid, since either one may have asked for it.
        launch(onError = {
            (dataList.firstOrNull() as? MangaChapterBufferLayer)?.onErrorLoadInfo(uuid)
            (dataList.lastOrNull() as? MangaChapterBufferLayer)?.onErrorLoadInfo(uuid)
            contentRefreshState = PageLoadingState.ERROR
        }) {
            networkFetchResult(uuid, name)?.let {
                // Clearing initHistory after a load makes restoreHistory return early until
                // loadChapters sets it again.
                initHistory = false
                it
            }
        }
    }

    suspend fun scrollToPosition(index: Int) {
        // The list state is checked first, so the pager is only moved when the list has no items
        // laid out.
        withContext(Dispatchers.Main){
            // A list that has been laid out is scrolled by the list state; otherwise the pager is moved.
            if (scrollState.layoutInfo.totalItemsCount > 0) {
                scrollState.scrollToItem(index)
            } else {
                pageState.scrollToPage(index)
            }
        }
    }

    fun saveHistory(history: PlayHistory?) {
        // BaseViewModel's launch: the save on leaving outlives the reader page and this view model
        launch {
            // Nothing is saved before any page is loaded or before loadChapters has set bookInfo.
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
            val chapterName: String
            val chapterSize: Long
            // On a buffer layer, progress goes to the first page of the following chapter once
            // that is loaded, otherwise to just past the end of the previous chapter. For a
            // 20-page previous chapter, index is 20 and the shown progress is min(21, 20)/20.
            if (ovData is MangaChapterBufferLayer) {
                val nextChapter = ovData.nextChapter
                if (nextChapter != null) {
                    val it =
                        nextChapter.contents.firstOrNull() ?: return@launch
                    chapterSize = it.chapterSize.toLong()
                    chapterName = it.chapterName
                    chapterUuid = it.uuid
                    index = 0
                } else {
                    val previousChapter = ovData.previousChapter ?: return@launch
                    index = previousChapter.contents.size.toLong()
                    val it =
                        ovData.previousChapter?.contents?.lastOrNull() ?: return@launch
                    chapterSize = it.chapterSize.toLong()
                    chapterName = it.chapterName
                    chapterUuid = it.uuid
                }
            } else {
                // Any item that is neither a page nor a buffer layer saves nothing.
                val it = ovData as? ChapterPageContent ?: return@launch
                chapterSize = it.chapterSize.toLong()
                index = it.pageIndex.toLong()
                chapterName = it.chapterName
                chapterUuid = it.uuid
            }
            savedStateHandle["manga_chapterUuid"] = chapterUuid
            // The progress text counts from one: pageIndex 4 in a 20-page chapter reads "name
            // 5/20", capped at the chapter size.
            appVM.saveResumableState(
                MangaReadPageRoute(
                    name = bookName,
                    pathWord = pathWord,
                    chapterUUid = chapterUuid,
                ), ResumableMeta(
                    type = 1,
                    title = bookName,
                    cover = cover,
                    progress = "$chapterName ${minOf(index + 1, chapterSize)}/$chapterSize"
                )
            )
            // An empty string is stored when the chapter is not in chaptersData.
            val chapterJson = chaptersData[chapterUuid]?.let {
                json.encodeToString(
                    MangaChapter.serializer(),
                    it
                )
            } ?: ""
            // The row holds the zero-based index both as "index/size" text and as a number.
            // createTime comes from the passed history when there is one, so later saves keep the
            // first time.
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
            // The favourite store is told of the progress after the history row is inserted.
            FavoriteStore.onProgressRecorded(getDatabase(), FavoriteTarget(bookName, 1, 0, cover, pathWord))
        }
    }

    /**
     * Time of the last save made by the throttled saveHistory; starting at 0 lets the first call
     * save.
     */
    private var lastSaveHistoryTime = 0L

    /** The comic's detail, which also gives the name and cover the history is saved under. */
    private suspend fun appVMVersionInfo(pathWord: String): MangaInfoBean? =
        MangaRepository.getMangaInfoData("${SourceHosts.mangaApi}api/v3/comic/$pathWord").results

    private suspend fun chapterApi(count: Int, pathWord: String, group: String) =
        MangaRepository.getMangaChapterData("${SourceHosts.mangaApi}api/v3/comic/$pathWord/group/$group/chapters", count).results

    /**
     * Loads the pages of chapter [uuid] and joins them to the loaded pages through the buffer layer
     * at that end; the first chapter gets a buffer layer at each end and opens at the page its
     * history left off.
     */
    private suspend fun networkFetchResult(uuid: String, pathWord: String): MangaChapter {
        // Each page is stamped with its chapter's uuid, name, page count, index and neighbours.
        // Code holding a single page can then describe its chapter without chaptersData.
        val chapter = MangaRepository.getMangaChapterReadData("${SourceHosts.mangaApi}api/v3/comic/$pathWord/chapter/$uuid").results.chapter
        chapter.contents.forEachIndexed { index, page ->
            page.uuid = chapter.uuid
            page.chapterName = chapter.name
            page.chapterSize = chapter.contents.size
            page.pageIndex = index
            page.nextUuid = chapter.next
            page.prevUuid = chapter.prev
        }
        // The chapter is stored before any merge, so a save made while the list changes can
        // serialize it.
        chaptersData[chapter.uuid] = chapter
        val first = dataList.firstOrNull() as? MangaChapterBufferLayer
        val last = dataList.lastOrNull() as? MangaChapterBufferLayer
        // A match with the trailing layer's nextUuid appends, and a match with the leading layer's
        // preUuid prepends. Anything else rebuilds the list, including an empty list, where both
        // layers are null.
        when (uuid) {
            last?.nextUuid -> {
                last.onSuccessLoadInfo(uuid, chapter)
                dataList.addAll(chapter.contents)
                // The new trailing layer links this chapter to chapter.next and takes its place as
                // the list's end.
                dataList.add(MangaChapterBufferLayer(chapter.next, chapter.uuid).apply { setPrevChapterInfo(chapter) })
            }

            first?.preUuid -> {
                first.onSuccessLoadInfo(uuid, chapter)
                // The new leading layer links chapter.prev to this chapter and goes in front of
                // its pages.
                val head = listOf(MangaChapterBufferLayer(chapter.uuid, chapter.prev).apply { setNextChapterInfo(chapter) }) + chapter.contents
                dataList.addAll(0, head)
                // Keeps the same item on screen: prepending a 12-page chapter adds 13 items, so
                // position 5 becomes 18.
                curPosition += head.size
            }

            else -> {
                dataList.clear()
                dataList.add(MangaChapterBufferLayer(chapter.uuid, chapter.prev).apply { setNextChapterInfo(chapter) })
                dataList.addAll(chapter.contents)
                dataList.add(MangaChapterBufferLayer(chapter.next, chapter.uuid).apply { setPrevChapterInfo(chapter) })
                val h = history
                // The history page is used only for the chapter the history names, clamped to the
                // chapter: progress 30 in a 20-page chapter gives 19 and curPosition 20.
                val page = if (h != null && h.playingPageUrl == uuid) h.progress.toInt().coerceIn(0, maxOf(chapter.contents.size - 1, 0)) else 0
                // Position 0 is the buffer layer in front of the chapter.
                curPosition = page + 1
            }
        }
        contentRefreshState = PageLoadingState.IDLE
        return chapter
    }

    /** Reads the comic's detail and its reading history, then lets [restoreHistory] start. */
    fun loadChapters(pathWord: String) {
        launch(onError = { refreshState = PageLoadingState.ERROR }) {
            // A detail already fetched by getMangaChapterReadData is reused.
            val info = infoData ?: appVMVersionInfo(pathWord) ?: return@launch
            infoData = info
            bookInfo = LocalMangaInfo(pathWord, info.comic.name, info.comic.cover)
            // History is looked up by the comic's title, the same name saveHistory stores.
            history = getDatabase().playHistoryDao.getByName(info.comic.name, 1, 0)
            initHistory = true
        }
    }

    /**
     * Opens the current chapter once the history is known. The chapter kept in the history entry
     * is restored first, so progress is saved with it even before it loads again.
     */
    fun restoreHistory(chapterId: String) {
        // Runs once the history is known, the list is empty and no chapter is loading.
        if (!initHistory || dataList.isNotEmpty() || contentRefreshState == PageLoadingState.LOADING) return
        val h = history
        // Only when the history names the current chapter and that chapter is not loaded yet; an
        // unreadable epData is ignored.
        if (h != null && h.progressStr.isNotBlank() && curChapterUuid == h.playingPageUrl && !chaptersData.containsKey(curChapterUuid)) {
            runCatching { json.decodeFromString(MangaChapter.serializer(), h.epData) }
                .onSuccess { chaptersData[curChapterUuid] = it }
        }
        // The given chapterId is the fallback when neither saved state nor setCurChapter chose a
        // chapter.
        if (curChapterUuid.isBlank()) curChapterUuid = chapterId
        if (curChapterUuid.isNotBlank()) getMangaChapterReadData(name, curChapterUuid)
    }

    /** The chapter the reader was opened on, unless a saved state already names one. */
    fun setCurChapter(chapterId: String) {
        // Ignored once a saved chapter exists or pages are loaded, so it cannot override a
        // restored position.
        if (savedStateHandle.get<String>("manga_chapterUuid") == null && dataList.isEmpty()) curChapterUuid = chapterId
    }

    /** Drops the loaded pages and opens chapter [uuid]. */
    fun changeChapter(uuid: String) {
        curChapterUuid = uuid
        // isNew set to true clears the current pages before the new chapter loads.
        getMangaChapterReadData(name, uuid, true)
    }

    fun saveReadProgress(pathWord: String) = saveHistory(history)

    /**
     * Follows the reader to the page at [curPosition]: the reader state shows its chapter and page,
     * the neighbouring chapters behind the nearest buffer layers are loaded, and the history is
     * saved at most every ten seconds.
     */
    fun saveHistory(readerState: MangaReaderState, chapterId: String, enterTime: Long) {
        // Does nothing while curPosition is outside dataList.
        val item = dataList.getOrNull(curPosition) ?: return
        val buffers = ArrayList<MangaChapterBufferLayer>()
        when (item) {
            is ChapterPageContent -> {
                readerState.curPageIndex = item.pageIndex
                readerState.maxPageIndex = item.chapterSize
                readerState.chapterName = item.chapterName
                curChapterUuid = item.uuid
                (curPosition until dataList.size).firstNotNullOfOrNull { dataList[it] as? MangaChapterBufferLayer }?.let(buffers::add)
                (curPosition downTo 0).firstNotNullOfOrNull { dataList[it] as? MangaChapterBufferLayer }?.let(buffers::add)
            }

            is MangaChapterBufferLayer -> {
                val previousChapter = item.previousChapter
                // A layer with a following chapter, or with nothing before it, shows the start of
                // the following chapter.
                if (!item.nextUuid.isNullOrBlank() || previousChapter == null) {
                    readerState.curPageIndex = 0
                    readerState.maxPageIndex = item.nextChapter?.contents?.size ?: 0
                    readerState.chapterName = item.nextChapter?.name ?: ""
                    item.nextUuid?.let { curChapterUuid = it }
                } else {
                    // The end of the last chapter: its page count as both current and maximum.
                    readerState.curPageIndex = previousChapter.contents.size
                    readerState.maxPageIndex = readerState.curPageIndex
                    readerState.chapterName = previousChapter.name
                }
                buffers.add(item)
            }
        }
        // The slider follows the page index chosen above.
        readerState.sliderProgress = readerState.curPageIndex.toFloat()
        buffers.forEach { cell ->
            val nextUuid = cell.nextUuid
            val preUuid = cell.preUuid
            // The loading flags stop repeated calls during scrolling from starting a second fetch
            // of the same neighbour.
            if (!nextUuid.isNullOrBlank() && cell.nextChapter == null && !cell.loadingNext.value) getMangaChapterReadData(name, nextUuid)
            if (!preUuid.isNullOrBlank() && cell.previousChapter == null && !cell.loadingPrev.value) getMangaChapterReadData(name, preUuid)
        }
        // now is never earlier than enterTime; a save happens only when more than 10,000 ms have
        // passed since the last one.
        val now = maxOf(curTime, enterTime)
        if (now - lastSaveHistoryTime > 10_000L) {
            lastSaveHistoryTime = now
            saveHistory(history)
        }
    }
}
