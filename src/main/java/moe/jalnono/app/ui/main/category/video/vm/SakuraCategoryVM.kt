/*
 * Keeps the paged category list for a page-template video source, with URLs built from the
 * selected child of each saved filter group. A refresh cancels the running load, requests page 1
 * and replaces the list; a load-more requests the page after curIndex and appends to it. curIndex
 * rises only after a load-more succeeds. A refresh that reports no further pages sets the footer
 * to NO_MORE at once. The error handler passed to launch marks whichever state was loading as
 * ERROR.
 */
package moe.jalnono.app.ui.main.category.video.vm

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf

import kotlinx.coroutines.Job
import moe.jalnono.app.getCurTime

import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SakuraTemplateSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

/** [source]: 樱花动漫 or 樱花动漫2, which share the page template. */
class SakuraCategoryVM(private val source: SakuraTemplateSource = SakuraSource) : BaseViewModel() {

    val lastAutoGet = mutableStateOf(0L)

    //sakura的视频类型处理
    val filterTagsData by systemValue<MutableList<SakuraFilterItem>>(SystemParamKeys.SAKURA_FILTER_DATA)


    val dataList = mutableStateListOf<Any>()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)

    /**
     * This starts non-blank, so getVideoList does not rebuild it from the filters until
     * createUrl() is called.
     */
    var baseUrl = "${SourceHosts.base(source.hostKey, "default")}/japan/"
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
            createUrl(1)
        } else {
            loadMoreState.value = LoadMoreState.LOADING
            createUrl(curPageIndex + 1)
        }
        loadJob = launch({
            if (loadMore) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            val result = source.getCategoryList(url)
            if (loadMore) {
                // This advances only on success, so a failed page is requested again by the next
                // load-more.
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

    /**
     * 根据标签生成url
     */
    fun createUrl() {
        curIndex = 1
        baseUrl = SourceHosts.getHost(source.hostKey, "default")
        filterTagsData.value.forEach { data ->
            val value = data.childList.firstOrNull { it -> it.mSelect.value }?.value.orEmpty()
            if (value.isNotBlank())
                baseUrl += value
        }
    }

    fun createUrl(curPageIndex: Int): String {
        // Page 1 is the bare baseUrl, and later pages append the number. For example, a baseUrl
        // ending in /japan/ gives /japan/3.html for page 3.
        val page = if (curPageIndex > 1) "$curPageIndex.html" else ""
        return "$baseUrl$page"
    }
}
