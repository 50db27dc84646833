/*
 * Shows one source's category list and its tag sheet, and defines the paged grid that the other
 * category pages here reuse. The page loads its first page when its view model holds no data. It
 * wraps the grid in PageStateLayout for that first load, and the grid footer asks for further
 * pages while hasMorePage is set. Picking a tag in the sheet makes it the only selection in its
 * group, rebuilds the request url and reloads with clear = true.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.ui.items.FilterTagsGroup
import moe.jalnono.app.ui.items.VideoGridItem
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SystemParamKeys
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageStateLayout

/** 风车动漫 分类: the list for the chosen tags, paged; the sheet's tags rebuild the url and reload. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FcdmpCategoryPage(onItemClick: (Any) -> Unit, showSheet: Boolean, onDismiss: () -> Unit) {
    val vm = viewModel { FCPCategoryVM() }
    // The tag groups come from a shared system value under FCP_FILTER_DATA rather than from the
    // VM, and their select flags are changed in place.
    val filterTags by systemValue<MutableList<FilterTagBean>>(SystemParamKeys.FCP_FILTER_DATA)
    // Keyed on Unit, this runs once each time the page enters composition; the empty check stops a
    // retained VM from reloading data it already holds.
    LaunchedEffect(Unit) { if (vm.dataList.isEmpty()) vm.getVideoList() }
    // Retry calls getVideoList with its defaults, the same call as the first load.
    PageStateLayout(isEmpty = vm.dataList.isEmpty(), state = vm.refreshState.value, onRetry = { vm.getVideoList() }) {
        // Requests for more pages from the grid are dropped once hasMorePage is false.
        SiliVideoList(vm.dataList, vm.loadMoreState, onItemClick) { if (vm.hasMorePage.value) vm.getVideoList(loadMore = true) }
    }
    if (showSheet) {
        // The sheet state is remembered inside the if, so each opening starts fresh and fully
        // expanded; the status-bar padding keeps the sheet's top clear of the bar.
        ModalBottomSheet(onDismiss, Modifier.windowInsetsPadding(WindowInsets.statusBars), rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            filterTags.value.forEach { group ->
                FilterTagsGroup(group) { tag ->
                    group.tags.forEach { it.select = it === tag }
                    // The identity check leaves only the clicked tag selected in its group.
                    // createUrl runs before the reload, so the new request uses the new selection.
                    vm.createUrl()
                    vm.getVideoList(clear = true)
                }
            }
        }
    }
}

/** The titles of a category in a grid; reaching its last row asks [onLoadMore] for the next page. */
@Composable
fun SiliVideoList(data: List<Any>, loadMoreState: MutableState<LoadMoreState>, onItemClick: (Any) -> Unit, onLoadMore: () -> Unit) {
    // GridCells.Adaptive fits as many columns of at least 110dp as the width allows. On a 360dp
    // width, 24dp of padding leaves 336dp, and (336 + 6) / (110 + 6) gives 2 columns.
    LazyVerticalGrid(
        GridCells.Adaptive(110.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Only VideoMainListBean entries are drawn, but the footer's key uses data.size, which
        // counts every entry.
        items(data.filterIsInstance<VideoMainListBean>()) { VideoGridItem(onItemClick, it) }
        // The footer spans the whole row, so it always sits below the last row of items.
        item(span = { GridItemSpan(maxLineSpan) }) {
            // The footer is composed once the end is in view: ask for the next page, again whenever a page leaves it in view,
            // and after a new first page (a filter's: IDLE again) even when it is as long as the list it replaced
            LaunchedEffect(data.size, loadMoreState.value == LoadMoreState.IDLE) { if (data.isNotEmpty() && loadMoreState.value != LoadMoreState.LOADING) onLoadMore() }
            Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // IDLE shows nothing. The ERROR button calls onLoadMore directly, without the
                // LOADING check used by the effect above.
                when (loadMoreState.value) {
                    LoadMoreState.LOADING -> CircularProgressIndicator()
                    LoadMoreState.ERROR -> TextButton(onLoadMore) { Text("加载失败，点击重试") }
                    LoadMoreState.NO_MORE -> Text("没有更多了", color = MaterialTheme.colorScheme.secondary)
                    else -> {}
                }
            }
        }
    }
}
