package moe.jalnono.app.ui.browsing.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class BrowsingVM : BaseViewModel() {
    /**
     * One-based page number. A refresh resets it to 1, and each load-more advances it before the
     * query runs.
     */
    var pageIndex = 1
    val type = mutableIntStateOf(-1)

    val refreshState = mutableStateOf<PageLoadingState>(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf<LoadMoreState>(LoadMoreState.IDLE)
    val dataList = mutableStateListOf<Any>()
}
