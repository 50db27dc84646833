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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookCategoryPage(
    onBookClick: (data: Any) -> Unit,
    showSheet: Boolean,
    vm: BookCategoryVM,
    onDismiss: () -> Unit
) {
    // The sheet opens straight to full height with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // These are remembered without keys, so they keep the first vm's holders for the life of this
    // composition.
    val filterTagsData = remember { vm.filterTagsData }
    val tagsList = remember { vm.dataList }
    val refreshFilterItemState = remember { vm.refreshFilterItemState }
    val refreshState = remember { vm.refreshState }
    val loadMoreState = remember { vm.loadMoreState }

    // The Unit key runs this once per entry into composition. The empty check keeps already loaded
    // data when the page comes back.
    LaunchedEffect(Unit) {
        if (tagsList.isEmpty()) {
            vm.refresh()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        PageStateLayout(
            isEmpty = tagsList.isEmpty(),
            state = refreshState.value as PageLoadingState,
            onRetry = {
                vm.refresh()
            }
        ) {
            val lazyGridState = rememberLazyStaggeredGridState()
            // Load the next page once the end of the list comes into view.
            LaunchedEffect(vm, lazyGridState) {
                snapshotFlow {
                    // The threshold is the last five items. With 40 items loaded, seeing index 35
                    // or later counts as near the end. With fewer than five items, the bound is
                    // negative, so any visible item counts.
                    lazyGridState.layoutInfo.visibleItemsInfo.let { list ->
                        list.isNotEmpty() && list.last().index >= tagsList.size - 5
                    }
                }
                    .distinctUntilChanged()
                    .filter { it }
                    .collect {
                        // The flow only lets false-to-true changes through, so each arrival at the
                        // tail bumps pageIndex once. It can fire again only after the condition
                        // drops back to false, for example when the list grows past the visible
                        // range.
                        vm.pageIndex++
                    }
            }

            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Adaptive(minSize = 110.dp),
                modifier = Modifier.fillMaxSize(),
                state = lazyGridState,
                verticalItemSpacing = 16.dp,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                contentPadding = PaddingValues(24.dp),
            ) {

                itemsIndexed(
                    tagsList,
                    key = { _, a ->
                        a.hashCode()
                    }) { _, bookItem ->
                    BookCategoryItem(
                        data = bookItem,
                        onClick = {
                            onBookClick(bookItem)
                        }
                    )
                }

                // The footer shows only while more items are loading onto a non-empty list, so an
                // empty list never shows a lone spinner row.
                if (loadMoreState.value == PageLoadingState.Loading && tagsList.isNotEmpty()) {
                    // FullLine spans every column, so the spinner sits centred below all items.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
    }

    // The sheet exists only while showSheet is true. Dismissing just calls onDismiss, so the
    // caller must clear showSheet for the sheet to go away.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss()
            },
            sheetState = sheetState,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {

            CategoryFilterSheetContent(
                vm = vm,
                filterTagsData = filterTagsData,
                refreshFilterItemState = refreshFilterItemState
            )

        }
    }
}

/**
 * Same layout and paging as BookCategoryPage, with MangaCategoryItem cells and a MangaCategoryVM.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaCategoryPage(
    onBookClick: (data: Any) -> Unit,
    showSheet: Boolean,
    vm: MangaCategoryVM,
    onDismiss: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val filterTagsData = remember { vm.filterTagsData }
    val tagsList = remember { vm.dataList }
    val refreshFilterItemState = remember { vm.refreshFilterItemState }
    val refreshState = remember { vm.refreshState }
    val loadMoreState = remember { vm.loadMoreState }

    LaunchedEffect(Unit) {
        if (tagsList.isEmpty()) {
            vm.refresh()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        PageStateLayout(
            isEmpty = tagsList.isEmpty(),
            state = refreshState.value as PageLoadingState,
            onRetry = {
                vm.refresh()
            }
        ) {
            // Same end-of-list paging as the book grid: within five items of the end, pageIndex is
            // bumped once per arrival.
            val lazyGridState = rememberLazyStaggeredGridState()
            // Load the next page once the end of the list comes into view.
            LaunchedEffect(vm, lazyGridState) {
                snapshotFlow {
                    lazyGridState.layoutInfo.visibleItemsInfo.let { list ->
                        list.isNotEmpty() && list.last().index >= tagsList.size - 5
                    }
                }
                    .distinctUntilChanged()
                    .filter { it }
                    .collect {
                        vm.pageIndex++
                    }
            }

            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Adaptive(minSize = 110.dp),
                modifier = Modifier.fillMaxSize(),
                state = lazyGridState,
                verticalItemSpacing = 16.dp,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                contentPadding = PaddingValues(24.dp),
            ) {

                itemsIndexed(
                    tagsList,
                    key = { _, a ->
                        a.hashCode()
                    }) { _, bookItem ->
                    MangaCategoryItem(
                        data = bookItem,
                        onClick = {
                            onBookClick(bookItem)
                        }
                    )
                }

                if (loadMoreState.value == PageLoadingState.Loading && tagsList.isNotEmpty()) {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
    }

    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss()
            },
            sheetState = sheetState,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {

            CategoryFilterSheetContent(
                vm = vm,
                filterTagsData = filterTagsData,
                refreshFilterItemState = refreshFilterItemState
            )

        }
    }
}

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

    val scope = rememberCoroutineScope()
    // The pager starts on the tab index held by the VM. Page count follows videoStreetPageTabs.
    val pagerState = rememberPagerState(
        initialPage = vm.pageIndex,
        initialPageOffsetFraction = 0f,
        pageCount = { videoStreetPageTabs.size }
    )

    Column {

        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
        ) {

            videoStreetPageTabs.let { tabs ->
                tabs.forEachIndexed { index, source ->
                    val selected = pagerState.currentPage == index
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
                                    val targetOffset = if (targetPage > currentPage) -1 else 1
                                    scope.launch {
                                        pagerState.scrollToPage(targetPage, targetOffset.toFloat())
                                    }
                                } else {
                                    // Neighbouring tabs get a full scroll animation.
                                    pagerState.animateScrollToPage(targetPage)
                                }
                            }

                        },
                        label = {
                            Text(text = source.name)
                        }
                    )
                }

            }

        }

        Spacer(modifier = Modifier.height(4.dp))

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
