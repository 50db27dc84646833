/*
 * Shows the Xifan category list with a line summarizing the chosen filters and a sheet of tag
 * rows. Filter groups come from a shared system value: a map whose values pair a section title
 * with its tags. Further pages are requested only while the loaded count has reached curIndex ×
 * 20. Picking a tag makes it the only selection in its row and reloads with clear = true.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.ui.main.category.video.vm.SystemParamKeys
import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.utils.systemValue
import moe.jalnono.app.widget.PageStateLayout

/** 稀饭动漫 分类: the filter summary over the list (20 a page); a tag in the sheet reloads from page 1. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun XifanCategoryPage(onItemClick: (Any) -> Unit, showSheet: Boolean, onDismiss: () -> Unit) {
    val vm = viewModel { XifanCategoryVM() }
    // Each map value is a (title, tags) pair; the map keys are not read here.
    val filterTags by systemValue<MutableMap<String, Pair<String, MutableList<SiliFilterChildItem>>>>(SystemParamKeys.XIFAN_FILTER_DATA)
    // The first page is loaded only when the VM has no data.
    LaunchedEffect(Unit) { if (vm.dataList.isEmpty()) vm.getVideoList() }
    Column(Modifier.fillMaxSize()) {
        // The summary line appears only when the VM's filterText is not blank.
        if (vm.filterText.isNotBlank()) Text(vm.filterText, Modifier.padding(horizontal = 16.dp), MaterialTheme.colorScheme.onSurface)
        PageStateLayout(isEmpty = vm.dataList.isEmpty(), state = vm.refreshState.value, onRetry = { vm.getVideoList() }) {
            // With 20 items per page and curIndex 2, a list of 40 passes the check (40 ≥ 40) but
            // 35 fails it. So once a batch comes back shorter than 20, no further page is
            // requested.
            SiliVideoList(vm.dataList, vm.loadMoreState, onItemClick) { if (vm.dataList.size >= vm.curIndex * 20) vm.getVideoList(loadMore = true) }
        }
    }
    if (showSheet) {
        ModalBottomSheet(onDismiss, Modifier.windowInsetsPadding(WindowInsets.statusBars), rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            // Sections appear in the map's iteration order, each headed by its pair's title.
            filterTags.value.values.forEach { (title, items) ->
                InfoSectionTitle(title)
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                    items(items) { child ->
                        InfoChip(child.name, child.select, {
                            // The select flags are plain fields changed in place, and the reload
                            // follows directly, with no createUrl call in between.
                            items.forEach { it.select = it === child }
                            vm.getVideoList(clear = true)
                        }, Modifier.padding(horizontal = 4.dp))
                    }
                }
            }
        }
    }
}
