package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.tracing.Trace
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaListVM(val type: Int) : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState: MutableState<LoadMoreState> = mutableStateOf(LoadMoreState.IDLE)
    var curPage = 1
    val hasMorePage = mutableStateOf(true)
    val limit: Byte = 24

    val dataList = mutableStateListOf<MangaListItem>()

    fun getListData(isRefresh: Boolean) {
        Trace.logD("获取数据 getListData: type = $type")
        // The first block handles failures: with isRefresh true it marks load-more as failed,
        // otherwise the page refresh.
        launch({
            if (isRefresh) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            // isRefresh true loads the page after curPage and appends; false reloads page 1 and
            // replaces the list.
            val nextPage = if (isRefresh) curPage + 1 else 1
            val mangaPageData = when (type) {
                0 -> {
                    // page carries an item offset, not a page number: nextPage 3 with limit 24
                    // gives 48.
                    MangaRepository.getMoreNewsManga(
                        limit = limit,
                        page = (nextPage - 1) * limit
                    )
                }
                1 -> {
                    MangaRepository.getMoreRecsManga(
                        limit = limit,
                        page = (nextPage - 1) * limit
                    )
                }
                2 -> {
                    MangaRepository.getMoreFinishManga(
                        limit = limit,
                        page = (nextPage - 1) * limit
                    )
                }
                else -> {
                    throw Exception("类型不正确，无法获取数据")
                }
            }
            val mangaListItems = mangaPageData.results
            setDataToList(isRefresh, mangaListItems.list, mangaListItems.hasNextPage())
            hasMorePage.value = mangaPageData.results.hasNextPage()
            if (isRefresh) {
                // curPage advances only after a successful load, so a failed load-more retries the
                // same page.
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
                }
            }
        }
    }

    fun setDataToList(
        isRefresh: Boolean,
        list: List<MangaListItem>,
        hasMorePage: Boolean
    ) {
        val dataList = dataList
        if (isRefresh) {
            dataList.addAll(list)
        } else {
            dataList.clear()
            dataList.addAll(list)
        }
        // Only NO_MORE is set here; COMPLETE is left to the caller.
        if (!hasMorePage) {
            loadMoreState.value = LoadMoreState.NO_MORE
        }
    }

}
