/*
 * Keeps a paged browsing list for a Compose screen. refresh and loadMore each launch
 * loadBrowsingList, which resets or advances pageIndex, reads that page for the current type from
 * the database, appends it to dataList and updates the matching loading state.
 */
package moe.jalnono.app.ui.browsing.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class BrowsingVM : BaseViewModel() {
    /**
     * The page last requested: set back to 1 on refresh and incremented before each load-more
     * query.
     */
    var pageIndex = 1
    /**
     * Read at query time as the filter for getWithPage, so set it before calling refresh.
     */
    val type = mutableIntStateOf(-1)

    val refreshState = mutableStateOf<PageLoadingState>(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf<LoadMoreState>(LoadMoreState.IDLE)
    val dataList = mutableStateListOf<Any>()

    /** Shows the first page again (each time the page enters composition). */
    fun load() = refresh()

    fun refresh() = launch { loadBrowsingList(this@BrowsingVM, false) }

    fun loadMore() = launch { loadBrowsingList(this@BrowsingVM, true) }
}

internal suspend fun loadBrowsingList(vm: BrowsingVM, isLoadMore: Boolean) {
    if (!isLoadMore) {
        with(vm) {
            refreshState.value = PageLoadingState.LOADING
            pageIndex = 1
            dataList.clear()
        }
    } else {
        vm.loadMoreState.value = LoadMoreState.LOADING
        vm.pageIndex++
    }
    // Runs after the reset or increment, so a refresh asks for page 1 and the first load-more
    // after it asks for page 2.
    val list = getDatabase().getBrowsingDao().getWithPage(vm.type.value, vm.pageIndex)

    vm.dataList.addAll(list)
    if (isLoadMore) {
        // a page shorter than 20 items is the last one
        if (list.size < 20) {
            // For example, 12 rows give NO_MORE, while exactly 20 give COMPLETE even if the next
            // page turns out empty.
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        vm.refreshState.value = PageLoadingState.EMPTY
    }
}
