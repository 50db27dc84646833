/*
 * Backs the comic category screen. getMangaClassifyList picks the page and sets the loading state,
 * then loadMangaPage fetches that page by item offset and writes the list, pageIndex, hasMorePage
 * and the final state. getFilterTags fills filterTagsData through filterTagModify. selectTag marks
 * the picked tag, stores its value in theme, top or ordering, and reloads from page 1.
 */
package moe.jalnono.app.ui.main.category.vm

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.manga.MangaClassifyFilterBean
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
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
    val filterTagsData = mutableStateOf(listOf<FilterTagBean>())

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
    var ordering = "-datetime_updated"
    val limit: Byte = 24


    fun getMangaClassifyList(isLoadMore: Boolean) {
        var pageIndex = 1
        if (isLoadMore) {
            // With this.pageIndex at 2, the last page loaded, a load-more requests page 3 at
            // offset 48, while a refresh always requests page 1.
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
            loadMangaPage(pageIndex)
        }
    }

    fun refresh() = getMangaClassifyList(false)

    /** The theme / top / ordering filters, as tag groups of the filter sheet. */
    fun getFilterTags() {
        refreshFilterItemState.value = PageLoadingState.LOADING
        launch({ refreshFilterItemState.value = PageLoadingState.ERROR }) {
            filterTagsData.value = filterTagModify(MangaRepository.getMangaClassifyFilter("${SourceHosts.mangaApi}api/v3/h5/filter/comic/tags").results)
            refreshFilterItemState.value = PageLoadingState.IDLE
        }
    }

    /** Applies the chosen tag (0 theme, 1 top, 2 ordering) and loads the list again. */
    fun selectTag(tag: FilterTagItemBean) {
        // Only the group holding an equal tag is touched, and within it only this exact instance
        // becomes selected. This runs before the type check, so an unknown type still changes the
        // flags but skips the reload.
        filterTagsData.value.firstOrNull { it.tags.contains(tag) }?.tags?.forEach { it.select = it === tag }
        when (tag.type) {
            0 -> theme = tag.tagParams
            1 -> top = tag.tagParams
            2 -> ordering = tag.tagParams
            else -> return
        }
        getMangaClassifyList(false)
    }
}

/** Each filter group starts with 全部 (no filter), selected; ordering starts with the current one. */
internal fun MangaCategoryVM.filterTagModify(bean: MangaClassifyFilterBean): List<FilterTagBean> = listOf(
    FilterTagBean("题材", listOf(FilterTagItemBean(0, "全部", "", true)) + bean.theme.map { FilterTagItemBean(0, it.name, it.path_word) }),
    FilterTagBean("地区/状态", listOf(FilterTagItemBean(1, "全部", "", true)) + bean.top.map { FilterTagItemBean(1, it.name, it.path_word) }),
    FilterTagBean("排序", bean.ordering.map { FilterTagItemBean(2, it.name, it.path_word, it.path_word == ordering) }),
)

internal suspend fun MangaCategoryVM.loadMangaPage(page: Int) {
    // Pages are 1-based; the API takes an item offset.
    val offset = (page - 1) * limit
    val result = MangaRepository.getMangaClassifyList(
        1, limit.toInt(), offset, SourceHosts.mangaApi + "api/v3/comics", theme, ordering, top, true
    )
    val data = result.results
    // The branch depends on the offset the response reports, not on isLoadMore: a response with
    // offset 0 replaces the list as a refresh, and one above 0 is appended as a load-more.
    if (data.offset > 0) {
        dataList.addAll(data.list)
        // pageIndex stays at the last page loaded, so the next load-more asks for the page after
        // it.
        pageIndex++
        if (!data.hasNextPage()) {
            // hasMorePage is only cleared here; a page that still has a next page leaves it as it
            // was.
            hasMorePage.value = false
            loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        dataList.clear()
        dataList.addAll(data.list)
        pageIndex = 1
        hasMorePage.value = data.hasNextPage()
        // The refresh state becomes EMPTY here whatever number of items came back.
        refreshState.value = PageLoadingState.EMPTY
    }
}

