/*
 * Backs the novel category screen. getBookClassifyList picks the page to request, and bookClassify
 * turns that page into an item offset. Inside the coroutine, setPageData writes the list,
 * hasMorePage and pageIndex, and then setFinished reads them to choose the final refresh or
 * load-more state. theme, top and ordering are read when a request is built, so they must be set
 * before the list call. filterTagModify and getBooksClassifyTags build the filter sheet that
 * BookCategoryVMHandler loads and applies.
 */
package moe.jalnono.app.ui.main.category.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.MangaPageData
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookTagsBean
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class BookCategoryVM : BaseViewModel() {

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
    /**
     * Filter values sent with every list request. They start empty, like the tagParams of the 全部
     * tags, and are overwritten when a tag is picked.
     */
    var theme = ""
    var top = ""
    /**
     * filterTagModify marks as selected the ordering tag whose path_word equals this value.
     */
    var ordering = "-datetime_updated"
    /**
     * Page size and offset step: page n starts at item (n - 1) * 24, so page 3 starts at 48.
     */
    val limit: Byte = 24


    fun getBookClassifyList(isLoadMore: Boolean) {
        var pageIndex = 1
        if (isLoadMore) {
            // this.pageIndex holds the last page loaded, so with pageIndex 2 a load-more asks for
            // page 3, while a refresh always asks for page 1.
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
            val data = bookClassify(
                pageIndex = pageIndex,
                ordering = ordering,
                theme = theme,
                top = top,
            )
            // Taken before setPageData changes the list, for the empty check in setFinished.
            val oldListSize = dataList.size
            setPageData(data.results, pageIndex > 1, hasMorePage, dataList, this@BookCategoryVM)
            // Must run after setPageData, because it reads the hasMorePage value that call just
            // set. For example, a load-more that returns 10 items with no next page ends in
            // NO_MORE.
            setFinished(oldListSize, data.results.list.size, pageIndex > 1, this@BookCategoryVM)
        }
    }

    fun refresh() = getBookClassifyList(false)
}

/** One page of the novel classify list (path as the manga one's, /api/v3/books). */
private suspend fun BookCategoryVM.bookClassify(pageIndex: Int, ordering: String, theme: String, top: String) =
    BookRepository.getBookClassifyList(1, limit.toInt(), (pageIndex - 1) * limit, "${SourceHosts.getBookBaseUrl()}/api/v3/books", top, ordering, theme, true)

/** A refresh replaces the list, a later page is appended; [hasMorePage] follows the page's total. */
private fun setPageData(page: MangaPageData<BookClassifyBean>, isLoadMore: Boolean, hasMorePage: MutableState<Boolean>, dataList: SnapshotStateList<Any>, vm: BookCategoryVM) {
    if (!isLoadMore) dataList.clear()
    dataList.addAll(page.list)
    hasMorePage.value = page.hasNextPage()
    // Keeps pageIndex at the last loaded page: a successful load-more of page 3 moves it from 2 to
    // 3, and a refresh resets it to 1.
    if (isLoadMore) vm.pageIndex++ else vm.pageIndex = 1
}

private fun setFinished(oldListSize: Int, newItems: Int, isLoadMore: Boolean, vm: BookCategoryVM) {
    if (isLoadMore) {
        vm.loadMoreState.value = if (vm.hasMorePage.value && newItems > 0) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE
    } else {
        // A refresh that returned no items ends in EMPTY, and any other refresh ends in SUCCESS.
        vm.refreshState.value = if (oldListSize + newItems == 0 || vm.dataList.isEmpty()) PageLoadingState.EMPTY else PageLoadingState.SUCCESS
    }
}

internal suspend fun getBooksClassifyTags(): BookTagsBean = BookRepository.getBookTagsList().results

/** Each filter group starts with 全部 (no filter), selected; ordering starts with the current one. */
internal fun BookCategoryVM.filterTagModify(bean: BookTagsBean): List<FilterTagBean> = listOf(
    FilterTagBean("题材", listOf(FilterTagItemBean(0, "全部", "", true)) + bean.theme.map { FilterTagItemBean(0, it.name, it.path_word) }),
    FilterTagBean("地区/状态", listOf(FilterTagItemBean(1, "全部", "", true)) + bean.top.map { FilterTagItemBean(1, it.name, it.path_word) }),
    FilterTagBean("排序", bean.ordering.map { FilterTagItemBean(2, it.name, it.path_word, it.path_word == ordering) }),
)
