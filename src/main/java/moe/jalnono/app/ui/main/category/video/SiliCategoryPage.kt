package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.desktop.DesktopLazyRow

/** One filter group: its title and a horizontal row of its tags. */
@Composable
fun FilterTagsGroup(item: SiliFilterItem, onSelect: (SiliFilterChildItem) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(item.groupName, Modifier.padding(start = 24.dp))
        DesktopLazyRow(
            { item.childList },
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            items(item.childList) { child -> FilterTagsItem(child, onSelect) }
        }
    }
}

/** A single filter tag; the selected tag is shown filled and ignores clicks. */
@Composable
fun FilterTagsItem(item: SiliFilterChildItem, onSelect: (SiliFilterChildItem) -> Unit) {
    if (item.select) {
        // The selected tag gets a no-op click, so selecting it again does not call
        // onSelect.
        Button(
            onClick = {},
            modifier = Modifier.height(42.dp).padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            Text(item.name)
        }
    } else {
        OutlinedButton(
            onClick = { onSelect(item) },
            modifier = Modifier.height(42.dp).padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            Text(item.name)
        }
    }
}

/** Category page: summary of the selected filters, the paged list and the filter bottom sheet.
 *
 *  @param showFilterBottomSheet whether to show the ModalBottomSheet with the filters
 *  @param onDismissBottomSheet  callback to dismiss the bottom sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SiliCategoryPage(
    onTagClick: (Any) -> Unit,
    showFilterBottomSheet: Boolean,
    onDismissBottomSheet: () -> Unit
) {
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val vm = viewModel { SiliCategoryVM() }
    val filterTags = remember { vm.filterTagsData }
    val data = remember { vm.dataList }
    val loadState = remember { vm.refreshState }
    val loadMore = remember { vm.loadMoreState }
    LaunchedEffect(Unit) {
        // The effect runs when the page enters composition. The empty check keeps a
        // retained view model from reloading data it already holds.
        if (data.isEmpty()) vm.refresh()
    }
    Column(Modifier.fillMaxSize()) {
        // build the filter selection text from the selected tag of each group
        val filterText = run {
            val filterList = filterTags
            // Each group contributes its selected tag: groups A and B with selected tags x
            // and y give "[A:x], [B:y]". Groups with no selected tag add nothing.
            var text = filterList.value.fold("") { result, item ->
                item.childList.firstOrNull { it.select }?.run {
                    val name = this.name
                    // Hide items with no actual selection or "All" from the display
                    if (name.isBlank() || name == "全部" || name == "时间排序") return@run result
                    val tag = if (result.isNotBlank()) "$result, " else result
                    "$tag[${item.groupName}:$name]"
                } ?: result
            }
            text
        }
        // subtitle information: shows the current filter selection, if any
        if (filterText.isNotBlank()) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(filterText, color = MaterialTheme.colorScheme.onSurface)
                })
        }
        // body content area: loading / error / empty states around the list
        PageStateLayout(
            isEmpty = data.isEmpty(),
            state = loadState.value,
            onRetry = { vm.retry() }
        ) {
            SiliVideoList(data, loadMore, onItemClick = onTagClick, onLoadMore = { vm.loadMore() })
        }
    }

    if (showFilterBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = { onDismissBottomSheet() },
            modifier = Modifier.statusBarsPadding(),
            sheetState = bottomSheetState) {
            filterTags.value.forEach { group ->
                FilterTagsGroup(group) { child -> vm.selectFilter(group, child) }
            }
        }
    }
}
