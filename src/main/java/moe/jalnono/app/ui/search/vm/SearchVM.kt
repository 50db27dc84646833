/*
 * Holds search results for four video sources, manga and books, each with its own list, page
 * index, job, refresh state and load-more state. A search clears every list and page index, then
 * starts one coroutine per source. The four video sources share one routine that takes property
 * references, so the same code updates each source's own fields. Before launching a request, each
 * source cancels its previous job, so an older request stops instead of appending to the list. A
 * non-blank keyword is also saved as search history.
 */
package moe.jalnono.app.ui.search.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.utils.logD
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moe.jalnono.app.api.SearchRepository
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SiliSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.db.insert
import kotlin.reflect.KMutableProperty0
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import com.ixtenia.shared.bean.video.VideoMainListBean

/**
 * 搜索页
 */
class SearchVM(initialKeyword: String? = null) : BaseViewModel() {

    /**
     * Before assigning these, each search method cancels the stored job, so at most one request
     * per source is active.
     */
    private var getFcdmpVideoJob: Job? = null
    private var getSiliVideoJob: Job? = null
    private var getXifanVideoJob: Job? = null
    private var getSakuraVideoJob: Job? = null
    private var getComicJob: Job? = null
    private var getBookJob: Job? = null

    /**
     * Page indices are 1-based: a refresh resets them to 1, a load-more asks for index + 1, and
     * only a successful load-more stores that increment.
     */
    private var fcdmpVideoPageIndex = 1
    private var siliVideoPageIndex = 1
    private var xifanVideoPageIndex = 1
    private var sakuraVideoPageIndex = 1
    private var comicPageIndex = 1
    private var bookPageIndex = 1

    /**
     * Only search() changes this; searchNow() leaves it alone, and init relies on the constructor
     * value.
     */
    var searchText by mutableStateOf(initialKeyword ?: "")
        private set

    /**
     * The code uses EMPTY as the idle or finished value: LOADING while the first page loads, EMPTY
     * again after success, ERROR on failure.
     */
    var sakuraRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var sakuraLoadMoreState by mutableStateOf(LoadMoreState.IDLE)

    var siliRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var siliLoadMoreState by mutableStateOf(LoadMoreState.IDLE)

    var fcdmpRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var fcdmpLoadMoreState by mutableStateOf(LoadMoreState.IDLE)

    var xifanRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var xifanLoadMoreState by mutableStateOf(LoadMoreState.IDLE)


    var comicRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var comicLoadMoreState by mutableStateOf(LoadMoreState.IDLE)

    var bookRefreshState by mutableStateOf(PageLoadingState.EMPTY)
    var bookLoadMoreState by mutableStateOf(LoadMoreState.IDLE)

    //fcdmp库
    val fcdmpVideoList = mutableStateListOf<VideoMainListBean>()

    //sili库
    val siliVideoList = mutableStateListOf<VideoMainListBean>()

    //樱花库
    val sakuraVideoList = mutableStateListOf<VideoMainListBean>()

    //息番库
    val xifanVideoList = mutableStateListOf<VideoMainListBean>()


    /**
     * Items come straight from the repository result lists, which is why these are typed Any.
     */
    val comicList = mutableStateListOf<Any>()
    val bookList = mutableStateListOf<Any>()


    init {
        //如果存在我的参数传递过来，需要开始搜索
        initialKeyword?.also {
            // A blank keyword starts no search and records no history.
            if (initialKeyword.isNotBlank()){
                // searchNow only launches jobs and returns, so the history row is inserted without
                // waiting for any results.
                viewModelScope.launch {
                    searchNow(initialKeyword)

                    //插入历史数据
                    getDatabase().insert(
                        SearchHistory(keyword = it, times = 1)
                    )
                }
            }
        }

    }

    /**
     * 搜索书籍 * @param isLoadMore 是否是加载更多
     */
    fun searchBook(value: String, isLoadMore: Boolean = false) {
        // Cancelling first stops an earlier book request from adding its page after this one
        // starts.
        getBookJob?.cancel()
        getBookJob = launch(onError = {
            if (isLoadMore) {
                bookLoadMoreState = LoadMoreState.ERROR
            } else {
                bookRefreshState = PageLoadingState.ERROR
            }
        }) {
            // curCount is the 1-based page to fetch; a refresh also empties the list and shows
            // LOADING before the request.
            val curCount = when {
                isLoadMore -> bookPageIndex + 1
                else -> {
                    bookList.clear()
                    bookRefreshState = PageLoadingState.LOADING
                    bookPageIndex = 1
                    1
                }
            }
            // Pages have 20 items: with bookPageIndex 2, a load-more fetches page 3 at offset 40.
            val offset = (curCount - 1).coerceAtLeast(0) * 20
            val res = SearchRepository.searchBook(
                limit = 20, offset = offset, query = value
            ).results

            if (isLoadMore) {
                // Books treat an empty page as the end, unlike manga, which compares against the
                // total.
                if (res.list.isEmpty()) {
                    bookLoadMoreState = LoadMoreState.NO_MORE
                } else {
                    bookPageIndex++
                    bookLoadMoreState = LoadMoreState.COMPLETE
                }
            } else {
                bookRefreshState = PageLoadingState.EMPTY
                bookPageIndex = 1
                // If the first page is empty, load-more starts as NO_MORE so the list asks for
                // nothing further.
                bookLoadMoreState = if (res.list.isEmpty()) LoadMoreState.NO_MORE else LoadMoreState.IDLE
            }

            // Items are added after the state updates and are not de-duplicated, unlike the video
            // lists.
            bookList.addAll(res.list)
        }
    }

    /**
     * 搜索漫画 * @param isLoadMore 是否是加载更多
     */
    fun searchManga(value: String, isLoadMore: Boolean = false) {
        getComicJob?.cancel()
        getComicJob = launch(onError = {
            if (isLoadMore) {
                comicLoadMoreState = LoadMoreState.ERROR
            } else {
                comicRefreshState = PageLoadingState.ERROR
            }
        }) {
            val curCount = when {
                isLoadMore -> comicPageIndex + 1
                else -> {
                    comicList.clear()
                    comicRefreshState = PageLoadingState.LOADING
                    comicPageIndex = 1
                    1
                }
            }
            val offset = (curCount - 1).coerceAtLeast(0) * 20
            val res = SearchRepository.searchManga(
                offset = offset, limit = 20, query = value
            ).results
            if (isLoadMore) {
                // For example, offset 20, limit 20 and total 45 gives 40 < 45, so more remain;
                // with total 40 it becomes NO_MORE.
                if (res.offset + res.limit < res.total) {
                    comicPageIndex++
                    comicLoadMoreState = LoadMoreState.COMPLETE
                } else {
                    comicLoadMoreState = LoadMoreState.NO_MORE
                }
            } else {
                comicRefreshState = PageLoadingState.EMPTY
                comicPageIndex = 1
                // A first page with total 15 gives 0 + 20 >= 15, so there is nothing more to load.
                comicLoadMoreState = if (res.offset + res.limit >= res.total) LoadMoreState.NO_MORE else LoadMoreState.IDLE
            }
            comicList.addAll(res.list)

        }
    }

    /**
     * 搜索sili库、樱花库、风车库 * @param isLoadMore 是否是加载更多
     */
    fun searchSili(value: String, isLoadMore: Boolean = false) {
        getSiliVideoJob?.cancel()
        // Passing property references lets the shared routine read and write this source's own
        // page index and states.
        getSiliVideoJob = searchVideo({ SiliSource }, siliVideoList, ::siliVideoPageIndex, ::siliRefreshState, ::siliLoadMoreState, value, isLoadMore)
    }

    fun searchSakura(value: String, isLoadMore: Boolean = false) {
        getSakuraVideoJob?.cancel()
        getSakuraVideoJob = searchVideo({ SakuraSource }, sakuraVideoList, ::sakuraVideoPageIndex, ::sakuraRefreshState, ::sakuraLoadMoreState, value, isLoadMore)
    }

    fun searchFcdmp(value: String, isLoadMore: Boolean = false) {
        getFcdmpVideoJob?.cancel()
        getFcdmpVideoJob = searchVideo({ FcdmpSource }, fcdmpVideoList, ::fcdmpVideoPageIndex, ::fcdmpRefreshState, ::fcdmpLoadMoreState, value, isLoadMore)
    }

    fun searchXifan(value: String, isLoadMore: Boolean = false) {
        getXifanVideoJob?.cancel()
        getXifanVideoJob = searchVideo({ XifanSource }, xifanVideoList, ::xifanVideoPageIndex, ::xifanRefreshState, ::xifanLoadMoreState, value, isLoadMore)
    }

    /**
     * 搜索息番库 * @param isLoadMore 是否是加载更多
     */
    private fun searchVideo(
        source: () -> AnimeSourceImpl,
        videoList: SnapshotStateList<VideoMainListBean>,
        pageIndex: KMutableProperty0<Int>,
        refreshState: KMutableProperty0<PageLoadingState>,
        loadMoreState: KMutableProperty0<LoadMoreState>,
        value: String,
        isLoadMore: Boolean
    ): Job = launch(onError = {
            if (isLoadMore) {
                // On failure the page index and list stay as they were, so the same page can be
                // requested again.
                loadMoreState.set(LoadMoreState.ERROR)
            } else {
                refreshState.set(PageLoadingState.ERROR)
            }
        }) {
            // Unlike books and manga, the list is not cleared here; a refresh empties it only
            // after the new page arrives.
            if (!isLoadMore) {
                refreshState.set(PageLoadingState.LOADING)
            }
            val searchResult = source().getSearchData(
                value, if (isLoadMore) pageIndex.get() + 1 else 1
            )
            if (isLoadMore) {
                // The index advances only after a successful fetch, matching the page number just
                // requested.
                pageIndex.set(pageIndex.get() + 1)
                loadMoreState.set(if (searchResult.hasMore) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE)
            } else {
                pageIndex.set(1)
                videoList.clear()
                loadMoreState.set(if (searchResult.hasMore) LoadMoreState.IDLE else LoadMoreState.NO_MORE)
            }
            //过滤掉已存在的地址
            val curList = videoList.map { it.url }.toSet()
            // The source result list is cast without a check; an item of another type would fail
            // later, when it is read.
            @Suppress("UNCHECKED_CAST")
            videoList.addAll((searchResult.list as List<VideoMainListBean>).filter {
                !curList.contains(it.url)
            })
            // This runs after a load-more as well, returning the refresh state to its finished
            // value.
            refreshState.set(PageLoadingState.EMPTY)
        }

    /**
     * 清空数据
     */
    private fun clearData() {
        // Only page indices and lists are reset here; jobs and load states are handled by the
        // search calls that follow.
        fcdmpVideoPageIndex = 1
        siliVideoPageIndex = 1
        xifanVideoPageIndex = 1
        sakuraVideoPageIndex = 1
        comicPageIndex = 1
        bookPageIndex = 1

        fcdmpVideoList.clear()
        siliVideoList.clear()
        sakuraVideoList.clear()
        xifanVideoList.clear()
        comicList.clear()
        bookList.clear()
    }


    /** 搜索并记录历史 */
    fun search(keyWord: String) {
        // Updating searchText first keeps the shown query in step with the results being loaded.
        searchText = keyWord
        searchNow(keyWord)
        // History is recorded only for non-blank keywords, in its own coroutine apart from the
        // searches.
        if (keyWord.isNotBlank()) viewModelScope.launch { getDatabase().insert(SearchHistory(keyword = keyWord, times = 1)) }
    }

    /**
     * 搜索数据
     */
    fun searchNow(
        keyWord: String
    ) {
        //清空数据
        clearData()


        // A blank keyword leaves every list empty and starts no requests.
        if (keyWord.isBlank()) {
            return
        }

        logD("调用了搜索内容")
        //搜索sili库
        searchSili(keyWord, false)

        //搜索息番库
        searchXifan(keyWord, false)

        // All six requests start one after another without waiting, so their results can arrive in
        // any order.
        searchSakura(keyWord, false)
        searchFcdmp(keyWord, false)

        //漫画搜索
        searchManga(keyWord, false)

        //书籍搜索
        searchBook(keyWord, false)

    }


}
