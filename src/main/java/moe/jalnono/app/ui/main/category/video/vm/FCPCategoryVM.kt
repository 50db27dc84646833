/*
 * Keeps a paged video list for one category source, fetched from URLs built out of the saved
 * filter tags. getVideoList drives the flow: a refresh cancels any running load, requests page 1
 * and replaces the list, while a load-more requests the page after curIndex and appends to it.
 * createUrl() fills baseUrl, and the page variant then inserts a page segment into it;
 * getVideoList calls createUrl() itself whenever baseUrl is blank. The Compose states carry the
 * header and footer status, and the error handler passed to launch sets whichever of them was
 * loading to ERROR.
 */
package moe.jalnono.app.ui.main.category.video.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.Job

import moe.jalnono.app.getCurTime

import com.ixtenia.shared.bean.video.FilterTagBean

import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.FcdmpSource as FCPSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class FCPCategoryVM : BaseViewModel() {

    val lastAutoGet = mutableStateOf(0L)

    //fcp的视频类型处理
    private val filterTagsData: MutableState<MutableList<FilterTagBean>> by systemValue(SystemParamKeys.FCP_FILTER_DATA)

    val hasMorePage = mutableStateOf(true)

    val dataList = mutableStateListOf<Any>()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)

    var baseUrl = ""
    var curIndex = 1
    private var loadJob: Job? = null

    fun getVideoList(loadMore: Boolean = false, clear: Boolean = false) {
        lastAutoGet.value = getCurTime()
        if (clear)
            dataList.clear()
        if (baseUrl.isBlank())
            createUrl()
        // A copy is taken so that curIndex moves only after a load-more succeeds. If a page fails,
        // curIndex stays put and the next try asks for the same page.
        var curPageIndex = curIndex
        val url = if (!loadMore) {
            // A page of the old filters still loading would block the footer, then land in the new list.
            loadJob?.cancel()
            loadMoreState.value = LoadMoreState.IDLE
            refreshState.value = PageLoadingState.LOADING
            createUrl(1)
        } else {
            curPageIndex++
            loadMoreState.value = LoadMoreState.LOADING
            createUrl(curPageIndex)
        }
        loadJob = launch({
            if (loadMore) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            val result = FCPSource.getCategoryList(url)
            // Only the refresh branch leaves the footer as it was, so this flag is the only record
            // after page 1 of whether more pages exist.
            hasMorePage.value = result.hasMore
            if (loadMore) {
                curIndex = curPageIndex
                dataList.addAll(result.list)
                loadMoreState.value = if (result.hasMore) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE
            } else {
                curIndex = 1
                dataList.clear()
                dataList.addAll(result.list)
                refreshState.value = PageLoadingState.EMPTY
            }
        }
    }

    /**
     * 根据标签生成url
     */
    fun createUrl() {
        // A rebuilt filter set always starts paging from the first page again.
        curIndex = 1
        baseUrl = "${SourceHosts.base("anime.fcdmp", "default")}/index.php/vod/show"
        filterTagsData.value.forEach {
            if (it.getParams().isNotBlank())
                baseUrl += it.getParams()
        }
        baseUrl += ".html"
    }

    fun createUrl(curPageIndex: Int): String {
        // The page is inserted before the extension, and every .html in baseUrl is replaced. For
        // example, with no filters, /index.php/vod/show.html becomes
        // /index.php/vod/show/page/3.html for page 3.
        return baseUrl.replace(".html", "/page/$curPageIndex.html")
    }
}
