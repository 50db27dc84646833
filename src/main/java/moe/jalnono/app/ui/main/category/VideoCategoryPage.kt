/*
 * Shows the video category screen: a scrollable row of chips, one per source in
 * videoStreetPageTabs, above a horizontal pager whose pages each draw that source's own category
 * page. VideoCategoryScreen owns the sheet flag. The filter bar's callback sets it, and the pager
 * passes it only to the current page, so only one source's sheet can open at a time. A chip click
 * calls vm.refresh with the chip's index and then moves the pager, while a swipe moves only the
 * pager. Clicked entries that are VideoMainListBean become a VideoInfoPageRoute passed to
 * navigate.
 */
package moe.jalnono.app.ui.main.category

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.category.vm.VideoCategoryVM
import moe.jalnono.app.ui.main.street.videoStreetPageTabs
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout
import kotlin.math.abs
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.api.source.video.SilisiliSource
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.Sakura2Source
import moe.jalnono.app.api.source.video.SakuraTemplateSource
import moe.jalnono.app.ui.main.category.video.SakuraCategoryPage
import moe.jalnono.app.ui.main.category.video.SiliCategoryPage
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.main.category.video.FcdmpCategoryPage
import moe.jalnono.app.ui.main.category.video.XifanCategoryPage


/**
 * The VM supplies the starting tab index, the pager tracks the visible page, and each source page
 * keeps its own data; showSheet and onDismiss are passed down unchanged apart from the
 * current-page check.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoCategoryPage(
    onBookClick: (data: Any) -> Unit,
    showSheet: Boolean,
    onDismiss: () -> Unit
) {
    // The factory runs only when no VideoCategoryVM exists yet for this owner, so pageIndex
    // survives recomposition.
    val vm: VideoCategoryVM = viewModel { VideoCategoryVM() }

    // Chip onClick lambdas are not suspending, so pager scrolls are launched in this scope, which
    // is cancelled when this composable leaves composition.
    val scope = rememberCoroutineScope()
    // The pager starts on the tab index held by the VM. Page count follows videoStreetPageTabs.
    val pagerState = rememberPagerState(
        initialPage = vm.pageIndex,
        initialPageOffsetFraction = 0f,
        pageCount = { videoStreetPageTabs.size }
    )

    Column {

        // The chips scroll sideways as one row, so sources past the screen edge stay reachable.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
        ) {

            // Selection follows pagerState.currentPage rather than the VM, so a swipe also moves
            // the highlight.
            videoStreetPageTabs.let { tabs ->
                tabs.forEachIndexed { index, source ->
                    val selected = pagerState.currentPage == index
                    // vm.refresh(index) runs before the scroll is launched, and it runs even when
                    // the chip is already selected; currentPage is read at click time, before the
                    // coroutine starts.
                    FilterChip(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        selected = selected,
                        onClick = {
                            vm.refresh(index)

                            val targetPage = index
                            val currentPage = pagerState.currentPage
                            scope.launch {
                                // Jump straight to distant tabs, animate only to neighbours.
                                if (abs(targetPage - currentPage) > 1) {
                                    // From page 0 to page 3 the distance is 3, so the pager jumps
                                    // without animating across pages 1 and 2; from 2 to 3 the
                                    // distance is 1, so it animates. The jump runs in a second
                                    // coroutine started from the first on the same scope.
                                    scope.launch {
                                        pagerState.scrollToPage(targetPage)
                                    }
                                } else {
                                    // Neighbouring tabs get a full scroll animation.
                                    pagerState.animateScrollToPage(targetPage)
                                }
                            }

                        },
                        label = {
                            Text(text = source.sourceName)
                        }
                    )
                }

            }

        }

        // Leaves a 4dp gap between the chip row and the pager.
        Spacer(modifier = Modifier.height(4.dp))

        // Pages are picked by index from the same videoStreetPageTabs list as the chips, so chip
        // index and page index match. showSheet is combined with the current-page check, so
        // neighbouring pages composed by the pager keep their sheets closed.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize(),
            userScrollEnabled = true,
            pageContent = { pageIndex ->
                VideoCategorySourcePage(
                    source = videoStreetPageTabs[pageIndex],
                    onBookClick = onBookClick,
                    showSheet = showSheet && pagerState.currentPage == pageIndex,
                    onDismiss = onDismiss
                )
            }
        )

    }

}

/** One source's category page in the pager. */
@Composable
fun VideoCategorySourcePage(source: AnimeSourceImpl, onBookClick: (data: Any) -> Unit, showSheet: Boolean, onDismiss: () -> Unit) {
    // Sources are matched by equality against each listed source, and any source not listed here
    // gets an empty page.
    when (source) {
        XifanSource -> XifanCategoryPage(onBookClick, showSheet, onDismiss)
        FcdmpSource -> FcdmpCategoryPage(onBookClick, showSheet, onDismiss)
        SilisiliSource -> SiliCategoryPage(onBookClick, showSheet, onDismiss)
        // Both Sakura sources share one page composable. It keys its view model by the source
        // name, so each source keeps its own list and filters.
        SakuraSource, Sakura2Source -> SakuraCategoryPage(onBookClick, showSheet, onDismiss, source as SakuraTemplateSource)
        else -> {}
    }
}

/** 动漫分类 (CategoryScreen type 0): the 筛选 chip over the source pages; a title opens its detail. */
@Composable
fun VideoCategoryScreen(navigate: (NavKey) -> Unit) {
    // Only this flag is hoisted here: the filter bar sets it, and the current source's sheet
    // clears it through onDismiss.
    val showSheet = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // The bar is given an empty list, and its trailing callback opens the sheet.
        ReadingFilterBar(emptyList()) { showSheet.value = true }
        // The as? cast drops entries that are not VideoMainListBean; for a bean, its title, url
        // and sourceType go into the detail route.
        VideoCategoryPage({ (it as? VideoMainListBean)?.let { v -> navigate(VideoInfoPageRoute(v.title, v.url, v.sourceType)) } }, showSheet.value) { showSheet.value = false }
    }
}
