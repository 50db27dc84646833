/*
 * Pages through one of three comic listings picked by type (0, 1 and 2 call the news, recs and
 * finish requests), 24 comics per request, into the Compose-observed dataList. refresh loads the
 * first page and replaces the list, and loadMore appends the next page unless the first page is
 * still loading. getListData's flag is true for an appended page and false for the first page; it
 * picks whether refreshState or loadMoreState tracks the request, and curPage counts the pages
 * loaded so far.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaComic
import com.ixtenia.shared.bean.manga.RecComicsItems
import com.ixtenia.shared.utils.logD
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaListVM(val type: Int) : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState: MutableState<LoadMoreState> = mutableStateOf(LoadMoreState.IDLE)
    /**
     * Last page number loaded; set to 1 after each first-page load and raised only after an
     * appended page succeeds.
     */
    var curPage = 1
    val hasMorePage = mutableStateOf(true)
    val limit: Byte = 24

    val dataList = mutableStateListOf<ComicItems>()

    fun getListData(isRefresh: Boolean) {
        logD("获取数据 getListData: type = $type")
        // A true flag means a following page, so only loadMoreState shows loading; a false flag
        // shows loading in refreshState.
        if (isRefresh) loadMoreState.value = LoadMoreState.LOADING else refreshState.value = PageLoadingState.LOADING
        launch({
            if (isRefresh) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            // Example: curPage 2 with the flag true gives nextPage 3 and offset (3 - 1) * 24 = 48;
            // with the flag false nextPage is 1 and offset 0.
            val nextPage = if (isRefresh) curPage + 1 else 1
            val mangaPageData = when (type) {
                0 -> {
                    MangaRepository.getMoreNewsManga(
                        pageSize = limit.toInt(),
                        offset = (nextPage - 1) * limit
                    )
                }
                1 -> {
                    MangaRepository.getMoreRecsManga(
                        pageSize = limit.toInt(),
                        offset = (nextPage - 1) * limit
                    )
                }
                2 -> {
                    MangaRepository.getMoreFinishManga(
                        pageSize = limit.toInt(),
                        offset = (nextPage - 1) * limit
                    )
                }
                else -> {
                    // Any other type throws before a request is sent, and the first lambda given
                    // to launch then sets the matching ERROR state.
                    throw Exception("类型不正确，无法获取数据")
                }
            }
            // A row that is neither MangaComic, RecComicsItems nor ComicItems makes the as cast
            // throw ClassCastException.
            val mangaListItems = mangaPageData.results
            // Newest and recommended rows wrap their comic; the finished list holds comics.
            setDataToList(isRefresh, mangaListItems.list.map { (it as? MangaComic)?.comic ?: (it as? RecComicsItems)?.comic ?: it as ComicItems }, mangaListItems.hasNextPage())
            hasMorePage.value = mangaPageData.results.hasNextPage()
            if (isRefresh) {
                // curPage is raised only here, after the page arrived, so a failed page leaves it
                // unchanged and the next loadMore asks for the same offset.
                curPage++
                if (hasMorePage.value) {
                    loadMoreState.value = LoadMoreState.COMPLETE
                }else {
                    loadMoreState.value = LoadMoreState.NO_MORE
                }
            }else {
                curPage = 1
                refreshState.value = PageLoadingState.EMPTY
                if (!hasMorePage.value) {
                    loadMoreState.value = LoadMoreState.NO_MORE
                } else {
                    loadMoreState.value = LoadMoreState.IDLE
                }
            }
        }
    }

    fun refresh() = getListData(false)

    fun loadMore() {
        // A page is not asked for while the first page is still loading.
        if (refreshState.value != PageLoadingState.LOADING) getListData(true)
    }

    /**
     * A true isRefresh appends, otherwise the list is cleared first; a false hasMorePage sets
     * NO_MORE here before getListData sets loadMoreState again.
     */
    fun setDataToList(
        isRefresh: Boolean,
        list: List<ComicItems>,
        hasMorePage: Boolean
    ) {
        val dataList = dataList
        if (isRefresh) {
            dataList.addAll(list)
        } else {
            dataList.clear()
            dataList.addAll(list)
        }
        if (!hasMorePage) {
            loadMoreState.value = LoadMoreState.NO_MORE
        }
    }

}
