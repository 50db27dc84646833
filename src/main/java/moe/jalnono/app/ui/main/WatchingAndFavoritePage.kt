/*
 * Builds the shelf tab: a top bar with a data-type filter, a tab row, and a horizontal pager whose
 * pages come from WatchingPagerContent. infoPageRoute turns a clicked history, favourite or
 * browsing row into its detail route. The filter lives in WatchingVM.filterDataType, so the button
 * and the pager content read the same state. A tab click writes its index back to AppVM, so the
 * pager starts on that tab when the page is composed again; a swipe does not write it.
 */
package moe.jalnono.app.ui.main

// WatchingAndFavoritePage (the 书架 tab) and its filter button, moved as they were out of
// MainTabPages.kt, whose other pages wait for their areas.

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ifZero
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.main.watching.WatchingPagerContent
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.MyScrollableTabRow

/** The detail page of a shelf, history or browsing entry by its data type (0 video, 1 comic, 2 novel); null for others. */
fun infoPageRoute(item: Any?): NavKey? {
    // Each row kind is reduced to the same shape, with data type and source type packed as a pair;
    // browsing rows take pageUrl where the others take infoPageUrl.
    val (name, url, type) = when (item) {
        is PlayHistory -> Triple(item.name, item.infoPageUrl, item.dataType to item.sourceType)
        is FavoriteItem -> Triple(item.name, item.infoPageUrl, item.dataType to item.sourceType)
        is BrowsingHistory -> Triple(item.name, item.pageUrl, item.dataType to item.sourceType)
        else -> return null
    }
    // Only data types 0, 1 and 2 give a route, and only the video route keeps the source type. A
    // PlayHistory with dataType 0 and sourceType 2 gives VideoInfoPageRoute(name, url, 2), while
    // dataType 5 gives null.
    return when (type.first) {
        0 -> VideoInfoPageRoute(name, url, type.second)
        1 -> MangaInfoPageRoute(name, url)
        2 -> BookInfoPageRoute(name, url)
        else -> null
    }
}

/* ---------------- Filter type button with dropdown ---------------- */
@Composable
fun FilterTypeButton(type: Int, onTypeChange: (Int) -> Unit) {
    // Whether the menu is open is held here, across recompositions; tapping either button opens
    // it, and dismissing or choosing closes it.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // -1 means no filter selected: only an icon is shown
        if (type == -1) {
            IconButton(onClick = { expanded = true }) {
                Icon(Icons.Rounded.FilterList, contentDescription = null)
            }
        } else {
            // A set filter is shown as its raw number, so type 1 shows "1".
            ElevatedButton(onClick = { expanded = true }) {
                Text(type.toString())
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // The menu's only entry resets the filter to -1, and it is disabled while -1 is
            // already chosen.
            DropdownMenuItem(
                text = { Text("全部") },
                enabled = type != -1,
                onClick = {
                    expanded = false
                    onTypeChange(-1)
                },
            )
        }
    }
}

/* ---------------- Watching & favorites ---------------- */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchingAndFavoritePage(vm: AppVM, onNavigate: (Any) -> Unit, onItemClick: (Any) -> Unit) {
    val scope = rememberCoroutineScope()
    // The view model comes from the enclosing ViewModelStoreOwner, so its tabs and filter outlive
    // recomposition of this page.
    val watchingVM: WatchingVM = viewModel { WatchingVM() }
    // The starting page is read from AppVM only when the pager state is first created; the page
    // count follows the size of the tabs.
    val pagerState = rememberPagerState(initialPage = vm.watchingAndFavoritePageIndex) { watchingVM.tabs.size }
    val filterDataType by watchingVM.filterDataType.collectAsState()
    val topInsets = LocalWindowTopInsets.current
    // The pinned behaviour keeps the bar in place and is wired to the Column's nestedScroll, so
    // scrolling inside the pager pages reaches the bar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        TopAppBar(
            title = { Text("收藏与追更") },
            actions = {
                FilterTypeButton(filterDataType) { watchingVM.filterDataType.value = it }
            },
            windowInsets = topInsets.ifZero { WindowInsets.statusBars },
            scrollBehavior = scrollBehavior,
        )
        // The highlight follows pagerState.currentPage, so it moves on a swipe as well as on a
        // click.
        MyScrollableTabRow(pagerState.currentPage, Modifier) {
            watchingVM.tabs.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        vm.watchingAndFavoritePageIndex = index
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(title) },
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Each page index is handed to WatchingPagerContent together with the two click callbacks
        // from the caller.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = true,
        ) { page ->
            WatchingPagerContent(page, watchingVM, onItemClick, onNavigate)
        }
    }
}
