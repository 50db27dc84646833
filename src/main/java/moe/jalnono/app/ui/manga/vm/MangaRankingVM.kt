/*
 * Holds a paged manga ranking list and fills it from MangaRepository. Theme changes, type changes
 * and refreshes fetch page one through getMangaRankingData(false), while load-more calls fetch
 * curPage + 1 and append. loadMangaRanking reads and writes this view model's fields directly, and
 * the Compose states it sets drive the refresh and load-more indicators.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.manga.MangaRankingListBean
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaRankingVM : BaseViewModel() {

    val rankingTheme = mutableIntStateOf(0)
    val rankingType = mutableIntStateOf(0)

    /**
     * Filters used by the last refresh; loadMangaRanking compares them with the current ones to
     * decide whether to clear the list before fetching.
     */
    var lastTheme = rankingTheme.intValue
    var lastType = rankingType.intValue

    /**
     * Last page loaded, starting at 1; a load-more requests curPage + 1 and advances it only when
     * the response carries a list.
     */
    var curPage: Int = 1
    val limit = 20.toByte()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    val hasMorePage = mutableStateOf(true)
    val dataList = SnapshotStateList<MangaRankingListBean>()

    /** Loads the next page, or with [isLoadMore] false the first page again. */
    fun getMangaRankingData(isLoadMore: Boolean = true) {
        // A page is not asked for while the first page is still loading.
        if (isLoadMore && refreshState.value == PageLoadingState.LOADING) return
        // The first block passed to launch sets whichever state this call drives, load-more or
        // refresh, to ERROR.
        launch({
            if (isLoadMore) loadMoreState.value = LoadMoreState.ERROR else refreshState.value = PageLoadingState.ERROR
        }) { loadMangaRanking(this@MangaRankingVM, isLoadMore) }
    }

    fun refreshMangaTopic() = getMangaRankingData(false)

    /** 切换男频/女频 */
    fun changeRankingTheme(index: Int) {
        rankingTheme.intValue = index
        refreshMangaTopic()
    }

    /** 切换榜单时间范围 */
    fun setRankingType(index: Int) {
        rankingType.intValue = index
        refreshMangaTopic()
    }
}

internal suspend fun loadMangaRanking(vm: MangaRankingVM, isLoadMore: Boolean) {
    var nextPage = 0
    if (!isLoadMore) {
        // Items are dropped up front only when a filter changed, so a plain refresh keeps the old
        // items on screen while page one loads.
        var needClearList = false
        with(vm) {
            if (lastTheme != rankingTheme.value) {
                lastTheme = rankingTheme.value
                needClearList = true
            }
            if (lastType != rankingType.value) {
                lastType = rankingType.value
                needClearList = true
            }
            if (needClearList) {
                dataList.clear()
            }
            refreshState.value = PageLoadingState.LOADING
            nextPage = 1
        }
    } else {
        nextPage = vm.curPage + 1
    }

    // Any index other than 0 or 1 sends a null theme.
    val theme = when (vm.rankingTheme.value) {
        0 -> "male"
        1 -> "female"
        else -> null
    }
    val date = when (vm.rankingType.value) {
        1 -> "week"
        2 -> "month"
        3 -> "total"
        else -> "day"
    }
    // Pages are 1-based: page 3 with limit 20 gives offset (3-1)*20 = 40.
    val offset = (nextPage - 1) * vm.limit
    val result = MangaRepository.getMangaRankingListData(date, theme, offset, vm.limit.toInt())
    // More pages remain while the returned offset is below the total; this decides between
    // COMPLETE and NO_MORE.
    vm.hasMorePage.value = result.results.offset < result.results.total

    if (isLoadMore) {
        result.results.list?.let {
            vm.dataList.addAll(it)
            vm.curPage++
        }
        if (vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        } else {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    } else {
        result.results.list?.let {
            // Cleared again because a refresh with unchanged filters kept the earlier items.
            vm.dataList.clear()
            vm.dataList.addAll(it)
        }
        vm.curPage = 1
        vm.refreshState.value = PageLoadingState.EMPTY
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.IDLE
        }
    }
}
