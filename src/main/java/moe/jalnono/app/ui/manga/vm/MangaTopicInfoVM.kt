/*
 * Drives a paged comic list for one topic through Compose state. A view model holds the loading
 * indicators, the topic header and the loaded items, and a top-level suspend function fetches one
 * page and writes the results back into it. getComicListGroupData treats the call as a first load
 * until the header is set. A first load fetches the header before calling loadMangaTopicInfo, so
 * page 1 is always requested after the header has arrived.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaTopicInfoBean
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

/**
 * Holds the state for one topic, named by pathWord, which both request URLs embed.
 */
class MangaTopicInfoVM(val pathWord: String) : BaseViewModel() {


    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    val hasMorePage = mutableStateOf(true)

    /**
     * Page size sent as the limit; the offset is a multiple of it.
     */
    val limit: Byte = 24
    /**
     * Highest page loaded so far; only loadMangaTopicInfo changes it.
     */
    var curPage: Int = 1

    val infoData = mutableStateOf<MangaTopicInfoBean?>(null)
    val dataList = mutableStateListOf<ComicItems>()

    /** Loads the topic's header and first page of comics; once the header is there, the next page. */
    fun getComicListGroupData() {
        // A page is not asked for while the first page is still loading.
        if (refreshState.value == PageLoadingState.LOADING) return
        // The choice rests on the header, not the list: after a first load that returns a header
        // and no items, the next call still asks for page 2.
        val isLoadMore = infoData.value != null
        if (isLoadMore) loadMoreState.value = LoadMoreState.LOADING else refreshState.value = PageLoadingState.LOADING
        launch({
            if (isLoadMore) loadMoreState.value = LoadMoreState.ERROR else {
                // The header is cleared in the error block, so the next call starts over with a
                // first load instead of paging.
                infoData.value = null
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            if (!isLoadMore) {
                // The header comes from the SourceHosts.mangaApi host, while the items come from
                // the base used in loadMangaTopicInfo.
                infoData.value = MangaRepository.getMangaTopicInfo("${SourceHosts.mangaApi}api/v3/topic/$pathWord").results
            }
            loadMangaTopicInfo(this@MangaTopicInfoVM, isLoadMore)
            // Both paths end by setting refreshState to EMPTY, which lifts the guard at the top of
            // getComicListGroupData.
            refreshState.value = PageLoadingState.EMPTY
        }
    }
}

internal suspend fun loadMangaTopicInfo(vm: MangaTopicInfoVM, isLoadMore: Boolean) {
    val page = if (isLoadMore) vm.curPage + 1 else 1
    val baseUrl = "${SourceHosts.base("manga.copy2000", "default")}/"
    val url =
        "${baseUrl}api/v3/topic/${vm.pathWord}/contents?limit=${vm.limit}&offset=${(page - 1) * vm.limit}"
    val result = MangaRepository.getMangaTopicInfoContent(url)
    vm.hasMorePage.value = result.results.hasNextPage()

    if (isLoadMore) {
        vm.dataList.addAll(result.results.list)
        // curPage moves only after the items are appended. If a request fails before this point,
        // the same page is asked for again.
        vm.curPage++
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        // The list is cleared before it is refilled, so a first load replaces the items instead of
        // appending to them.
        vm.dataList.clear()
        vm.dataList.addAll(result.results.list)
        vm.curPage = 1
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    }
}
