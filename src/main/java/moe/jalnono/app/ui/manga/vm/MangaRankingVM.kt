package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaRankingVM : BaseViewModel() {

    val rankingTheme = mutableIntStateOf(0)
    val rankingType = mutableIntStateOf(0)

    /**
     * Copied once at construction; later changes to rankingTheme or rankingType never update these
     * plain vars.
     */
    var lastTheme = rankingTheme.intValue
    var lastType = rankingType.intValue

    /**
     * Page numbering starts at 1, not 0.
     */
    var curPage: Int = 1
    val limit = 20.toByte()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    val hasMorePage = mutableStateOf(true)
    val dataList = SnapshotStateList<Any>()

}
