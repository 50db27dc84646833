/*
 * Lays out a reading-category screen with a tab row that switches between two content kinds, a bar
 * of filter chips, and the page for the chosen tab. The selected tab index decides which view
 * model supplies the filter tags and which category page is shown: index 0 goes to the manga page,
 * and any other index goes to the book page. One remembered flag controls the filter dialog. The
 * filter bar's chips set it to true, and the shown page receives it along with a callback that
 * sets it back to false.
 */
package moe.jalnono.app.ui.main.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.widget.MyScrollableTabRow

/**
 * The order matches the tab indices: index 0 selects the manga view model and page, and index 1
 * selects the book ones.
 */
val ReadingContentTitles: List<String> = listOf("漫画", "轻小说")

@Composable
fun ReadingCategoryPage(onNavigate: (Any) -> Unit) {
    val cat = remember { mutableIntStateOf(0) }
    val topFilterDialog = remember { mutableStateOf(false) }
    val mangaCategoryVM = viewModel { MangaCategoryVM() }
    // Both view models are obtained on every composition, whichever tab is selected, so each keeps
    // its state when the user switches tabs.
    val bookCategoryVM = viewModel { BookCategoryVM() }
    val filterTagData =
        (if (cat.value == 0) mangaCategoryVM.filterTagsData.value else bookCategoryVM.filterTagsData.value) as List<FilterTagBean>

    Column(Modifier.fillMaxSize()) {
        MyScrollableTabRow(cat.value) {
            ReadingContentTitles.forEachIndexed { index, title ->
                Tab(
                    selected = cat.intValue == index,
                    onClick = { cat.intValue = index },
                    text = { Text(title) }
                )
            }
        }
        ReadingFilterBar(
            filterTags = filterTagData,
            onOpenFilter = { topFilterDialog.value = true }
        )
        when (cat.value) {
            0 -> MangaCategoryPage(
                onNavigate,
                topFilterDialog.value,
                mangaCategoryVM,
                { topFilterDialog.value = false }
            )

            else -> BookCategoryPage(
                onNavigate,
                topFilterDialog.value,
                bookCategoryVM,
                { topFilterDialog.value = false }
            )
        }
    }
}

@Composable
fun ReadingFilterBar(filterTags: List<FilterTagBean>, onOpenFilter: () -> Unit) {
    // Only groups with a selected tag produce a label. find takes the first item whose select is
    // true, so a group with no selected tag is skipped and a group with several shows only the
    // first. For example, title A with selected tag B gives the label "A · B".
    val labels = ArrayList<String>()
    for (tagBean in filterTags) {
        val active: FilterTagItemBean? = tagBean.tags.find { t -> t.select }
        if (active != null) {
            labels.add(tagBean.title + " · " + active.tagName)
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth()
            .horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AssistChip(
            onClick = onOpenFilter,
            label = { Text("筛选") },
            leadingIcon = { Icon(Icons.Default.FilterList, contentDescription = null) }
        )
        // Every summary chip opens the same filter dialog as the leading chip.
        for (label in labels) {
            AssistChip(
                onClick = onOpenFilter,
                label = { Text(label) }
            )
        }
    }
}
