/*
 * Renders search results as a vertical stack of titled sections, one per result list held by
 * SearchVM, in a fixed order: four video lists, then comics, then books. Each section is emitted
 * only while its list is non-empty, so the page changes as those lists fill or empty. Every
 * section pairs a primary-coloured header with a DesktopLazyRow. That row's mount and click
 * handlers are built from the view model plus a per-section number. The caller-supplied function
 * reaches only the click handlers.
 */
package moe.jalnono.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixtenia.shared.utils.OS
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.widget.desktop.DesktopLazyRow

/**
 * Keeps the view model and callback for the instance's lifetime; calling the object emits the
 * whole results column.
 */
class SearchPageBody(
    private val vm: SearchVM,
    private val function: (Any) -> Unit
) {
    @Composable
    operator fun invoke() {
        // One outer column fills the space and carries verticalDragScroll, so all sections share a
        // single vertical scroll while each row scrolls sideways.
        Column(
            Modifier
                .fillMaxSize()
                .verticalDragScroll(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 视频区域
            if (vm.siliVideoList.isNotEmpty()) {
                // Grouping header and row lets a section appear or disappear as one unit when its
                // list changes.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header uses the theme's primary colour with a 24.dp start inset and 12.dp
                    // top gap, repeated identically in every section.
                    Text(
                        "嘶哩嘶哩",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    // remember keyed on vm rebuilds the mount handler only when the view model
                    // changes, and the click handler only when vm or function changes, so
                    // recomposition reuses the same objects. The two numbers differ within a
                    // section, 2 for mounting and 1 for clicks here, so each must be edited on its
                    // own when sections are added or reordered. Horizontal padding is 10.dp only
                    // when OS.Android.isDesktop() is true, else 0.dp.
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 2) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 1) },
                    )
                }
            }

            // Same layout as the section above; its handlers get 4 for mounting and 2 for clicks.
            if (vm.xifanVideoList.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "稀饭动漫",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 4) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 2) },
                    )
                }
            }

            // Same layout again, with 5 for mounting and 3 for clicks.
            if (vm.sakuraVideoList.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "I樱花动漫",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 5) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 3) },
                    )
                }
            }

            // Last video section; its handlers get 6 for mounting and 4 for clicks.
            if (vm.fcdmpVideoList.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "风车动漫(P)",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 6) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 4) },
                    )
                }
            }


            // 漫画区域
            if (vm.comicList.isNotEmpty()) {
                // Comic section follows every video section; it passes 7 for mounting and 5 for
                // clicks.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "漫画",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 7) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 5) },
                    )
                }
            }

            // Book section is drawn last, yet its click number 0 is the lowest of all sections, so
            // screen order does not follow the numbers.
            if (vm.bookList.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "轻小说",
                        modifier = Modifier.padding(start = 24.dp, top = 12.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                    DesktopLazyRow(
                        onMounted = remember(vm) { SearchPageOpen(vm, 3) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (OS.Android.isDesktop()) 10.dp else 0.dp),
                        contentPadding = PaddingValues(12.dp),
                        itemClicked = remember(vm, function) { SearchPageItemSelect(vm, function, 0) },
                    )
                }
            }
        }
    }

}
