/*
 * Loads the list of manga topics page by page into Compose state. It follows the same split as the
 * topic detail screen: the view model picks between a first load and a next-page load, and
 * loadMangaTopicList fetches one page and writes the items, the page counter and the indicators
 * back. Here the choice rests on whether dataList is empty, and the first-load branch of the
 * loader sets refreshState itself.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.ixtenia.shared.bean.manga.TopicsItems
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaTopicListVM : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    val hasMorePage = mutableStateOf(true)
    val dataList = mutableStateListOf<TopicsItems>()
    val limit: Byte = 20
    var curPage: Int = 1

    /** Loads the first page while the list is empty, the next page after that. */
    fun getTopicListData() {
        // A page is not asked for while the first page is still loading.
        if (refreshState.value == PageLoadingState.LOADING) return
        // If a first load returns no items, the list stays empty, so the next call is again a
        // first load of page 1.
        val isLoadMore = dataList.isNotEmpty()
        if (isLoadMore) loadMoreState.value = LoadMoreState.LOADING else refreshState.value = PageLoadingState.LOADING
        launch({
            // Only the indicator that this call set to LOADING is switched to ERROR.
            if (isLoadMore) loadMoreState.value = LoadMoreState.ERROR else refreshState.value = PageLoadingState.ERROR
        }) { loadMangaTopicList(this@MangaTopicListVM, isLoadMore) }
    }
}

internal suspend fun loadMangaTopicList(vm: MangaTopicListVM, isLoadMore: Boolean) {
    val page = if (isLoadMore) vm.curPage + 1 else 1
    val url = "${SourceHosts.base("manga.copy2000", "default")}/api/v3/topics"
    val result = MangaRepository.getMangaTopics(
        url,
        type = 1,
        pageSize = vm.limit.toInt(),
        offset = (page - 1) * vm.limit
    )
    vm.hasMorePage.value = result.results.hasNextPage()

    if (isLoadMore) {
        vm.dataList.addAll(result.results.list)
        // curPage advances only after a successful next-page response.
        vm.curPage++
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        vm.dataList.clear()
        vm.dataList.addAll(result.results.list)
        vm.curPage = 1
        // Setting EMPTY here ends the LOADING state that blocks further calls, and it happens only
        // on a first load.
        vm.refreshState.value = PageLoadingState.EMPTY
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    }
}
