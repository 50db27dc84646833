/*
 * Shows the book and comic category screens as paged staggered grids of cover cards, driven by
 * state holders that each view model exposes. Each page starts a first refresh when its list is
 * empty. It asks for the next page when the last visible card is within five of the end and
 * hasMorePage is true. A modal filter sheet shows tag groups and applies a chosen tag at once: the
 * comic sheet calls its view model directly, while the book sheet goes through
 * BookCategoryVMHandler. CategoryPage sends video routes to VideoCategoryScreen and turns clicked
 * reading items into detail routes.
 */
package moe.jalnono.app.ui.main.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.ui.manga.DesktopMangaCard
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoChipGrid
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.ui.main.category.vm.BookCategoryVMHandler
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout

/**
 * The caller owns showSheet, and this page never hides the sheet itself; a dismissal only calls
 * onDismiss, so the caller must set showSheet back to false or the sheet stays composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookCategoryPage(
    onBookClick: (data: Any) -> Unit,
    showSheet: Boolean,
    vm: BookCategoryVM,
    onDismiss: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A remember with no keys keeps the holders from the first vm this call saw, so passing a
    // different vm instance later would leave these values bound to the old one.
    val filterTagsData = remember { vm.filterTagsData }
    val tagsList = remember { vm.dataList }
    val refreshFilterItemState = remember { vm.refreshFilterItemState }
    val refreshState = remember { vm.refreshState }
    val loadMoreState = remember { vm.loadMoreState }

    // Unit as the key runs this once each time the page enters composition, and the empty check
    // keeps already loaded items when the user comes back instead of reloading them.
    LaunchedEffect(Unit) {
        if (tagsList.isEmpty()) {
            vm.refresh()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The first load's loading, error and empty display comes from refreshState here, and
        // retry repeats the same refresh.
        PageStateLayout(
            isEmpty = tagsList.isEmpty(),
            state = refreshState.value,
            onRetry = {
                vm.refresh()
            }
        ) {
            val lazyGridState = rememberLazyStaggeredGridState()
            // Load the next page once the end of the list comes into view.
            LaunchedEffect(vm, lazyGridState) {
                // Worked case: with 40 items and the last visible index at 35, 35 >= 40 - 5 is
                // true and a page load fires; with no visible items the result is false; with
                // fewer than five items the threshold is negative, so any visible item counts.
                snapshotFlow {
                    lazyGridState.layoutInfo.visibleItemsInfo.let { list ->
                        list.isNotEmpty() && list.last().index >= tagsList.size - 5
                    }
                }
                    .distinctUntilChanged()
                    .filter { it }
                    .collect {
                        // The flow only lets false-to-true changes through, so each arrival at the
                        // tail loads the next page once. It can fire again only after the condition
                        // drops back to false, for example when the list grows past the visible
                        // range.
                        if (vm.hasMorePage.value) vm.getBookClassifyList(true)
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

                // Keys must be unique within the grid, and the index prefix keeps them unique even
                // when two items have equal hash codes.
                itemsIndexed(
                    tagsList,
                    key = { index, a ->
                        "$index-${a.hashCode()}"
                    }) { _, bookItem ->
                    BookCategoryItem(
                        data = bookItem,
                        onClick = {
                            onBookClick(bookItem)
                        }
                    )
                }

                // The spinner covers only later pages, and only once items are showing, because
                // the first page's loading is drawn by PageStateLayout; the full-line span centres
                // it across all columns.
                if (loadMoreState.value == LoadMoreState.LOADING && tagsList.isNotEmpty()) {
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

    // The sheet and its content exist only while showSheet is true, so the filter sheet's
    // first-show fetch runs again on each opening that finds no tags loaded.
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
 * The same layout as the book page, but with MangaCategoryVM, comic cards, getMangaClassifyList
 * for paging and the comic overload of CategoryFilterSheetContent, chosen by the type of vm.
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
            state = refreshState.value,
            onRetry = {
                vm.refresh()
            }
        ) {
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
                        // hasMorePage is read when the tail is reached, so a page-end signal that
                        // arrives after the last page has loaded does nothing.
                        if (vm.hasMorePage.value) vm.getMangaClassifyList(true)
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
                    key = { index, a ->
                        "$index-${a.hashCode()}"
                    }) { _, bookItem ->
                    MangaCategoryItem(
                        data = bookItem,
                        onClick = {
                            onBookClick(bookItem)
                        }
                    )
                }

                if (loadMoreState.value == LoadMoreState.LOADING && tagsList.isNotEmpty()) {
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

/** A book of the category grid. */
@Composable
fun BookCategoryItem(data: Any, onClick: () -> Unit) = (data as BookClassifyBean).let { DesktopMangaCard(it.cover, it.name, onClick) }

/** A comic of the category grid. */
@Composable
fun MangaCategoryItem(data: Any, onClick: () -> Unit) = (data as ComicItems).let { DesktopMangaCard(it.cover, it.name, onClick) }

/** The book filter sheet: the tag groups, fetched when first shown; a tag applies at once. */
@Composable
fun CategoryFilterSheetContent(vm: BookCategoryVM, filterTagsData: MutableState<List<Any>>, refreshFilterItemState: MutableState<PageLoadingState>) {
    // Fetching only on an empty list lets a reopened sheet reuse the loaded groups; this builds a
    // new handler with the same code 1 that the retry action uses.
    LaunchedEffect(Unit) { if (filterTagsData.value.isEmpty()) BookCategoryVMHandler(vm, 1).invoke(Unit) }
    // The holder is typed List<Any>, so filterIsInstance drops any entry that is not a
    // FilterTagBean before the groups are drawn and searched.
    FilterTagGroups(filterTagsData.value.filterIsInstance<FilterTagBean>(), refreshFilterItemState.value, { BookCategoryVMHandler(vm, 1).invoke(Unit) }) { tag ->
        filterTagsData.value.filterIsInstance<FilterTagBean>().firstOrNull { tag in it.tags }?.tags?.forEach { it.select = it === tag }
        // The flags are set before the handler gets the tag, so the handler can read the updated
        // selection.
        BookCategoryVMHandler(vm, 2).invoke(tag)
    }
}

/** The comic filter sheet, as the book one. */
@Composable
fun CategoryFilterSheetContent(vm: MangaCategoryVM, filterTagsData: MutableState<List<FilterTagBean>>, refreshFilterItemState: MutableState<PageLoadingState>) {
    // Unlike the book sheet, both the fetch and the selection go straight to the view model, so
    // any exclusive selection logic lives in selectTag.
    LaunchedEffect(Unit) { if (filterTagsData.value.isEmpty()) vm.getFilterTags() }
    FilterTagGroups(filterTagsData.value, refreshFilterItemState.value, { vm.getFilterTags() }, vm::selectTag)
}

/**
 * Each FilterTagBean becomes a section title followed by a chip grid of its tags, with each chip's
 * selected look taken from the tag's select flag.
 */
@Composable
private fun FilterTagGroups(groups: List<FilterTagBean>, state: PageLoadingState, onRetry: () -> Unit, onSelect: (FilterTagItemBean) -> Unit) {
    // The fixed 240dp height keeps the sheet a steady size while the loading, error or empty state
    // shows in place of the tags.
    PageStateLayout(isEmpty = groups.isEmpty(), state = state, modifier = Modifier.fillMaxWidth().height(240.dp), onRetry = { onRetry() }) {
        // Groups can run past the sheet's height, so the column scrolls on its own.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            for (bean in groups) {
                InfoSectionTitle(bean.title)
                InfoChipGrid(bean.tags) { tag -> InfoChip(tag.tagName, tag.select, { onSelect(tag) }) }
            }
            // The trailing space keeps the last chip row clear of the sheet's bottom edge.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/** 分类 (CategoryScreen): type 1 the comic and book categories; a chosen one opens its detail. */
@Composable
fun CategoryPage(route: CategoryScreen, navigate: (NavKey) -> Unit) {
    // Only type 0 leads to the video screen, and every other value falls through to the reading
    // categories.
    if (route.type == 0) return VideoCategoryScreen(navigate)
    // The when has no else branch, so a clicked item of any other type is ignored; a NavKey is
    // passed on as it is, and the two bean types open their detail routes by name and path_word.
    ReadingCategoryPage { item ->
        when (item) {
            is BookClassifyBean -> navigate(BookInfoPageRoute(item.name, item.path_word))
            is ComicItems -> navigate(MangaInfoPageRoute(item.name, item.path_word))
            is NavKey -> navigate(item)
        }
    }
}
