/*
 * Keeps the paged category list for one video source and lets the screen change filters, refresh,
 * retry and page through results. Selecting a filter marks one child in its group, rebuilds
 * baseUrl from every group's selection, then reloads from page 1 with the list emptied first. On
 * refresh, getVideoList cancels any running load and asks for /page/1. On load-more it asks for
 * the page after curIndex and appends it. The error handler given to launch marks the loading
 * state as ERROR, and curIndex only moves after a successful page.
 */
package moe.jalnono.app.ui.main.category.video.vm

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf

import kotlinx.coroutines.Job
import moe.jalnono.app.getCurTime

import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.SiliSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class SiliCategoryVM : BaseViewModel() {

    val lastAutoGet = mutableStateOf(0L)

    //silisili的视频类型处理
    val filterTagsData by systemValue<MutableList<SiliFilterItem>>(SystemParamKeys.SILI_FILTER_DATA)

    val dataList = mutableStateListOf<Any>()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)

    /**
     * This is empty at first, so the first getVideoList call builds it from the saved filters.
     */
    var baseUrl = ""
    var curIndex = 1
    private var loadJob: Job? = null

    fun getVideoList(loadMore: Boolean = false, clear: Boolean = false) {
        lastAutoGet.value = getCurTime()
        if (clear)
            dataList.clear()
        if (baseUrl.isBlank())
            createUrl()
        val curPageIndex = curIndex
        val url = if (!loadMore) {
            // A page of the old filters still loading would block the footer, then land in the new list.
            loadJob?.cancel()
            loadMoreState.value = LoadMoreState.IDLE
            refreshState.value = PageLoadingState.LOADING
            "$baseUrl/page/1"
        } else {
            loadMoreState.value = LoadMoreState.LOADING
            "$baseUrl/page/${(curPageIndex + 1)}"
        }

        loadJob = launch({
            if (loadMore) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            val result = SiliSource.getCategoryList(url)
            if (loadMore) {
                curIndex++
                dataList.addAll(result.list)
                loadMoreState.value = if (result.hasMore) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE
            } else {
                curIndex = 1
                dataList.clear()
                dataList.addAll(result.list)
                if (!result.hasMore) loadMoreState.value = LoadMoreState.NO_MORE
                refreshState.value = PageLoadingState.EMPTY
            }
        }
    }

    fun refresh() = getVideoList()

    fun retry() = getVideoList()

    fun loadMore() {
        // Paging stops once a refresh or load-more has reported no more pages. An ERROR or
        // COMPLETE footer still allows another try.
        if (loadMoreState.value != LoadMoreState.NO_MORE) getVideoList(loadMore = true)
    }

    /** Selects [child] in its group, then reloads from page 1. */
    fun selectFilter(group: SiliFilterItem, child: SiliFilterChildItem) {
        // The comparison is by identity, so only this exact child object becomes selected and
        // every other child in the group is cleared.
        group.childList.forEach { it.select = it === child }
        createUrl()
        getVideoList(clear = true)
    }

    /**
     * 根据标签生成url
     */
    fun createUrl() {
        curIndex = 1
        baseUrl = "${SourceHosts.base("anime.silisili", "default")}/vodshow"
        filterTagsData.value.forEach { data ->
            val value = data.childList.firstOrNull { it.select }?.value
            if (!value.isNullOrBlank()) {
                // The group key holds a {} slot for the value; every {} is replaced. For example,
                // a key /x/{} with the selected value 5 appends /x/5 to baseUrl.
                val urlStr = data.groupKey.replace("{}", value)
                if (urlStr.isNotBlank())
                    baseUrl += urlStr
            }
        }
    }
}
