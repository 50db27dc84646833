package moe.jalnono.app.ui.main.category.vm

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class MangaCategoryVM : BaseViewModel() {

    /**
     * 上次自动获取筛选器数据的时间戳
     */
    val lastAutoGet = mutableStateOf(0L)

    /**
     * 筛选器数据
     */
    val filterTagsData = mutableStateOf(listOf<Any>())

    /*状态*/
    /**
     * 分页
     */
    val hasMorePage = mutableStateOf(true)

    /**
     * 列表数据
     */
    val dataList = SnapshotStateList<Any>()

    /**
     * 刷新筛选器状态
     */
    val refreshFilterItemState = mutableStateOf(PageLoadingState.IDLE)

    /**
     * 刷新状态
     */
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    /**
     * 加载更多状态
     */
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)

    /**
     * 参数
     */
    var pageIndex = 1
    var theme = ""
    var top = ""
    /**
     * The handler overwrites these from the chosen tag before each refresh.
     */
    var ordering = "-datetime_updated"
    val limit: Byte = 24


    /**
     * Refresh always requests page 1; load more requests this.pageIndex + 1, so a field value of 3
     * requests page 4. The local pageIndex shadows the field.
     */
    fun getMangaClassifyList(isLoadMore: Boolean) {
        var pageIndex = 1
        if (isLoadMore) {
            pageIndex += (this.pageIndex)
            loadMoreState.value = LoadMoreState.LOADING
        } else {
            refreshState.value = PageLoadingState.LOADING
        }
        // 请求失败时按加载方式更新对应状态
        launch({
            if (isLoadMore) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            val data = VMS.video.mangaClassify(
                pageIndex = pageIndex,
                ordering = ordering,
                theme = theme,
                top = top,
            )
            // Read before setPageData so that setFinished gets the list size from before this page
            // was applied.
            val oldListSize = dataList.size
            // pageIndex > 1 holds only for load more, as long as this.pageIndex is at least 1.
            setPageData(data.results, pageIndex > 1, hasMorePage, dataList, this@MangaCategoryVM)
            setFinished(oldListSize, data.results.size, pageIndex > 1, this@MangaCategoryVM)
        }
    }
}
