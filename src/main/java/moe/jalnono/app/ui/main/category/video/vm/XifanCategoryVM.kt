/*
 * Loads a paged anime list from a JSON search call whose filters come from a saved map of groups,
 * each holding a display name and selectable children. Every getVideoList call first rebuilds
 * filterText, a readable summary of the chosen filters. It then reads the type, year, class and by
 * selections into the request body. requestSeq tags each refresh, and both the success path and
 * the error handler drop their result if a newer refresh has started since. A refresh replaces the
 * list from page 1, and a load-more appends the next page.
 */
package moe.jalnono.app.ui.main.category.video.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue

import moe.jalnono.app.getCurTime

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

class XifanCategoryVM : BaseViewModel() {
    /**
     * This summary is set by getVideoList before the request runs, so it changes even when the
     * request fails.
     */
    var filterText by mutableStateOf("")
    val lastAutoGet = mutableStateOf(0L)

    //xifan的视频类型处理
    //(name: displayName, (value: parameterValue, select: isSelected))
    private val filterTagsData by systemValue<MutableMap<String, Pair<String, MutableList<SiliFilterChildItem>>>>(
        SystemParamKeys.XIFAN_FILTER_DATA
    )

    val dataList = mutableStateListOf<Any>()

    val refreshState = mutableStateOf(PageLoadingState.IDLE)
    val loadMoreState = mutableStateOf(LoadMoreState.IDLE)
    var curIndex = 1
    /**
     * Only refreshes raise this value. A load-more therefore keeps the sequence number of the
     * refresh before it, and its result is discarded if a new refresh starts while it runs.
     */
    private var requestSeq = 0

    fun getVideoList(loadMore: Boolean = false, clear: Boolean = false) {
        // For example, with curIndex at 2 a load-more asks for page 3, and curIndex becomes 3 only
        // after that page arrives.
        val curPageIndex = if (loadMore) curIndex + 1 else 1
        lastAutoGet.value = getCurTime()
        if (clear)
            dataList.clear()
        if (!loadMore) {
            requestSeq++
            loadMoreState.value = LoadMoreState.IDLE
            refreshState.value = PageLoadingState.LOADING
        } else {
            loadMoreState.value = LoadMoreState.LOADING
        }
        filterText = ""
        filterTagsData.value.forEach { (_, data) ->
            val selected = data.second.firstOrNull { it.select }
            val selectText = selected?.name ?: ""
            // Selections named 全部 or 时间排序 add nothing. The others join as [group name:child name],
            // separated by commas, as in [A:x], [B:y].
            if (selectText.isNotBlank() && selectText != "全部" && selectText != "时间排序") {
                if (filterText.isNotBlank()) {
                    filterText += ", "
                }
                filterText += "[${data.first}:${selectText}]"
            }
        }

        // A missing or non-numeric selection becomes null and is left out of the request, as is 0
        // or a negative number. An unselected by falls back to updated_at.
        val typeId = selectedValue("type").toIntOrNull()
        val releaseYear = selectedValue("year").toIntOrNull()
        val genre = selectedValue("class").takeIf { it.isNotBlank() }
        val sortBy = selectedValue("by").takeIf { it.isNotBlank() } ?: "updated_at"

        val seq = requestSeq
        launch({
            if (seq != requestSeq) return@launch
            if (loadMore) {
                loadMoreState.value = LoadMoreState.ERROR
            } else {
                refreshState.value = PageLoadingState.ERROR
            }
        }) {
            // Requests 20 items per page, in descending order of sortBy.
            val search = XifanSource.searchAnimes(
                curPageIndex.coerceAtLeast(1),
                20,
                buildJsonObject {
                    put("sort_by", JsonPrimitive(sortBy))
                    put("sort_order", JsonPrimitive("desc"))
                    if (typeId != null && typeId > 0) put("filter_type_id", JsonPrimitive(typeId))
                    if (releaseYear != null && releaseYear > 0) {
                        put("filter_release_year", JsonPrimitive(releaseYear))
                    }
                    if (!genre.isNullOrBlank()) {
                        put("filter_meta_tags", JsonArray(listOf(JsonPrimitive(genre))))
                    }
                }
            )
            if (seq != requestSeq) return@launch
            if (loadMore) {
                curIndex = curPageIndex
                dataList.addAll(search.list)
                loadMoreState.value = if (search.hasMore) LoadMoreState.COMPLETE else LoadMoreState.NO_MORE
            } else {
                curIndex = 1
                dataList.clear()
                dataList.addAll(search.list)
                refreshState.value = PageLoadingState.EMPTY
            }
        }
    }

    private fun selectedValue(key: String): String {
        // Returns the selected child's value for the group stored under key, or an empty string
        // when the key is missing or nothing is selected.
        return filterTagsData.value[key]?.second?.firstOrNull { it.select }?.value.orEmpty()
    }

}
