package moe.jalnono.app.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

/**
 * 分页助手: the list of a paged page, its first-load state and its footer state. A refresh asks
 * for page 1 and replaces the list; a load-more asks for the page after the last one it got.
 */
class PageHelper<T> {
    val dataList = SnapshotStateList<T>()
    var refreshState by mutableStateOf(PageLoadingState.IDLE)
    var loadState by mutableStateOf(LoadMoreState.IDLE)
    private var page = 1

    /** Marks the load started and gives the page number to ask for. */
    fun startGet(isLoadMore: Boolean): Int {
        if (isLoadMore) loadState = LoadMoreState.LOADING else refreshState = PageLoadingState.LOADING
        return if (isLoadMore) page + 1 else 1
    }

    @Suppress("UNCHECKED_CAST")
    fun finishGet(list: List<*>, isLoadMore: Boolean, hasMore: Boolean) {
        if (!isLoadMore) dataList.clear()
        page = if (isLoadMore) page + 1 else 1
        dataList.addAll(list as List<T>)
        refreshState = if (dataList.isEmpty()) PageLoadingState.EMPTY else PageLoadingState.SUCCESS
        loadState = if (hasMore) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE
    }

    fun failGet(isLoadMore: Boolean) {
        if (isLoadMore) loadState = LoadMoreState.ERROR else refreshState = PageLoadingState.ERROR
    }
}
