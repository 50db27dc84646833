package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaTopicListVM : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    val hasMorePage = mutableStateOf(true)
    val dataList = mutableStateListOf<Any?>()
    /**
     * Page size; the Byte type caps it at 127.
     */
    val limit: Byte = 20
    /**
     * Pages count from 1, not 0.
     */
    var curPage: Int = 1
}
