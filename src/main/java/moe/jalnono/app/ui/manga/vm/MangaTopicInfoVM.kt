package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaTopicInfoVM(val pathWord: String) : BaseViewModel() {


    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    /**
     * Starts true: nothing has yet shown that the list has run out of pages.
     */
    val hasMorePage = mutableStateOf(true)

    /**
     * Page size; the Byte type caps it at 127.
     */
    val limit: Byte = 24
    /**
     * Pages count from 1, not 0.
     */
    var curPage: Int = 1

    val infoData = mutableStateOf<Any?>(null)
    val dataList = mutableStateListOf<Any?>()
}
