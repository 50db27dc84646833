/*
 * Shows a Sakura-style source's category list with a sheet of area tags. The shared SiliVideoList
 * grid pages the results and asks for more until loadMoreState is NO_MORE. Choosing an area makes
 * it the only selection in its group through the mSelect state, rebuilds the url and reloads with
 * clear = true.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SakuraTemplateSource
import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageStateLayout

/** 樱花动漫 分类 ([source]: either Sakura site): the list of the chosen area, paged; an area in the sheet reloads from page 1. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SakuraCategoryPage(onItemClick: (Any) -> Unit, showSheet: Boolean, onDismiss: () -> Unit, source: SakuraTemplateSource = SakuraSource) {
    // The key gives SakuraSource and Sakura2Source separate VMs under one owner; without it, both
    // would get the same instance, since they share one VM class.
    val vm = viewModel(key = source.sourceName) { SakuraCategoryVM(source) }
    // Loads the first page only when this source's VM has no data yet.
    LaunchedEffect(Unit) { if (vm.dataList.isEmpty()) vm.getVideoList() }
    PageStateLayout(isEmpty = vm.dataList.isEmpty(), state = vm.refreshState.value, onRetry = { vm.getVideoList() }) {
        // More pages are requested until the state reaches NO_MORE, including after an error.
        SiliVideoList(vm.dataList, vm.loadMoreState, onItemClick) { if (vm.loadMoreState.value != LoadMoreState.NO_MORE) vm.getVideoList(loadMore = true) }
    }
    if (showSheet) {
        ModalBottomSheet(onDismiss, Modifier.windowInsetsPadding(WindowInsets.statusBars), rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            // Every group is titled 地区, whatever tags it holds.
            vm.filterTagsData.value.forEach { group ->
                InfoSectionTitle("地区")
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                    items(group.childList) { child ->
                        InfoChip(child.name, child.mSelect.value, {
                            // mSelect is observable state, so the chips redraw at once; createUrl
                            // runs before the reload so the request uses the new area.
                            group.childList.forEach { it.mSelect.value = it === child }
                            vm.createUrl()
                            vm.getVideoList(clear = true)
                        }, Modifier.padding(horizontal = 4.dp))
                    }
                }
            }
        }
    }
}
