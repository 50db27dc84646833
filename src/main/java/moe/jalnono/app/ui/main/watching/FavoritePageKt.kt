/*
 * Renders the shelf screen's pages from a WatchingVM: the built-in status collections, user-made
 * custom collections and watch history, each as a paged adaptive grid. WatchingPagerContent picks
 * the page by index. The custom page drives a chip row whose selection lives in the VM and passes
 * the selected name into FavoritePage, which builds a paging flow that follows the VM's data-type
 * filter. Create, rename and delete run as suspend VM calls launched from a composition-scoped
 * coroutine scope. Bottom sheets and a dialog are driven by local state flags, which each handler
 * clears before it launches its work.
 */
package moe.jalnono.app.ui.main.watching

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.items.EmptyWatchingAndFavoriteColumnItem
import moe.jalnono.app.ui.items.FavoriteColumnItem
import moe.jalnono.app.ui.items.WatchingColumnItem
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout

/**
 * Bottom-sheet form shared by create and rename. The typed name is local state seeded once from
 * initialName, and the remember has no key, so a new initialName while the sheet stays shown does
 * not reset the field. The sheet never closes itself on confirm: onConfirm gets the text as typed
 * and the caller must hide the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollectionNameSheet(title: String, initialName: String, confirmText: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var name by remember { mutableStateOf(initialName) }
    // skipPartiallyExpanded drops the half-open state, so the sheet opens fully expanded and a
    // drag down goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        content = @Composable {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(title)
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Confirm is enabled only for non-blank text, so a whitespace-only name never
                // reaches onConfirm; spaces around a valid name are passed through.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        TextButton(
                            onClick = { onConfirm(name) },
                            enabled = name.isNotBlank(),
                            content = @Composable { Text(confirmText) },
                        )
                    },
                )
            }
        },
    )
}

/**
 * Rounded chip for one collection; when selected it switches to the primary-container color pair.
 * combinedClickable separates a tap, which selects, from a long press, which opens the manage
 * dialog in CustomCollectionsPage. The text keeps to one line with an ellipsis, so a long name
 * cannot grow the 36dp-high chip.
 */
@Composable
private fun CollectionChip(text: String, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    val bg = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHigh
    val fg = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant
    Box(
        modifier = Modifier
            .height(36.dp)
            .clip(MaterialTheme.shapes.extraLarge)
            .background(bg)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
        content = {
            Text(text, fontSize = 13.sp, color = fg, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
    )
}

/**
 * Trailing "+" chip with the same shape and height as CollectionChip; a tap opens the create sheet
 * and its long press does nothing.
 */
@Composable
private fun NewCollectionChip(onCreate: () -> Unit) {
    Box(
        modifier = Modifier
            .height(36.dp)
            .clip(MaterialTheme.shapes.extraLarge)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .combinedClickable(onClick = onCreate, onLongClick = {})
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
        content = {
            Icon(
                Icons.Default.Add,
                contentDescription = "新建收藏夹",
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
    )
}

/**
 * Custom-collection page: a chip row, then either a help text or the selected collection's grid,
 * plus three local flags for the create sheet, the manage dialog and the rename sheet. The
 * selection is matched by collection name, while the row's item keys use the id.
 */
@Composable
fun CustomCollectionsPage(vm: WatchingVM, onNavigate: (Any) -> Unit, onShowMore: (Any) -> Unit) {
    val scope = rememberCoroutineScope()
    // The initial emptyList means the first frame shows the help text until the flow emits.
    val customCollections by vm.customCollections.collectAsState(initial = emptyList())
    val selectedCustom by vm.selectedCustom.collectAsState()
    var showNewSheet by remember { mutableStateOf(false) }
    var managing by remember { mutableStateOf<FavoriteCollection?>(value = null) }
    var renaming by remember { mutableStateOf<FavoriteCollection?>(value = null) }
    // Auto-selects the first collection when nothing is selected. The effect restarts only when
    // the list value changes and reads selectedCustom as of that composition. For example, the
    // list [A, B] with no selection calls selectCustom("A"); if a selection is already set, it
    // does nothing.
    LaunchedEffect(key1 = customCollections, block = {
        if (customCollections.isEmpty()) return@LaunchedEffect
        if (selectedCustom == null) vm.selectCustom(id = customCollections[0].name)
    })
    Column(modifier = Modifier.fillMaxSize()) {
        // Chips are keyed by id, so a renamed collection keeps its slot. The "+" chip is always
        // the last item, after every collection.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            contentPadding = PaddingValues(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                items(items = customCollections, key = { it.id }, itemContent = { col ->
                    CollectionChip(
                        text = col.name,
                        selected = col.name == selectedCustom,
                        onClick = { vm.selectCustom(id = col.name) },
                        onLongClick = {
                            managing = col
                        },
                    )
                })
                item(key = "new", content = @Composable { NewCollectionChip(onCreate = { showNewSheet = true }) })
            },
        )
        // With no collections, a help text replaces the grid. Otherwise the grid appears only once
        // a selection exists, so between the list arriving and the effect selecting, only the chip
        // row is drawn.
        if (customCollections.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center, content = {
                Text(
                    text = "还没有自定义收藏夹。点上方的「+」建一个。\n\n" +
                        "建好之后：在任意条目上**长按** → 「加入收藏夹…」，就能把它放进一个或多个自定义夹里。\n\n" +
                        "自定义夹和在看/想看/不想看互不影响，一个条目可以同时属于多个。",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            })
        } else selectedCustom?.let { id ->
            FavoritePage(
                vm = vm,
                collectionId = id,
                onShowMore = onShowMore,
                onNavigate = onNavigate,
            )
        }
    }
    // The sheets and the dialog sit outside the Column, so they draw over the page. The flag is
    // cleared before the launch so the sheet leaves composition at once. The create call runs in
    // scope, which is cancelled if this page leaves composition.
    if (showNewSheet) CollectionNameSheet(
        title = "新建收藏夹",
        initialName = "",
        confirmText = "创建",
        onDismiss = { showNewSheet = false },
        onConfirm = { name ->
            showNewSheet = false
            scope.launch(block = {
                vm.createCustomCollection(name = name)
            })
        },
    )
    // Shown while renaming holds a collection. The sheet is seeded with that collection's current
    // name, and the VM receives the original col object plus the new name.
    renaming?.let { col ->
        CollectionNameSheet(
            title = "重命名收藏夹",
            initialName = col.name,
            confirmText = "保存",
            onDismiss = { renaming = null },
            onConfirm = { name ->
                renaming = null
                scope.launch(block = {
                    vm.renameCustomCollection(col = col, newName = name)
                })
            },
        )
    }
    // Long-press menu of a collection: rename or delete it.
    managing?.let { col ->
        AlertDialog(
            onDismissRequest = { managing = null },
            title = @Composable { Text(col.name) },
            text = @Composable {
                Text("只会删除这个收藏夹，条目本身不会被删除。该收藏夹内的条目关联会同时移除。")
            },
            confirmButton = @Composable {
                // Rename clears managing and sets renaming in the same handler, so the dialog is
                // replaced by the rename sheet on the next composition.
                TextButton(onClick = {
                    managing = null
                    renaming = col
                }, content = @Composable { Text("重命名") })
            },
            dismissButton = @Composable {
                // Delete sits in the dismiss slot in the error color and runs with no second
                // confirmation. The dialog text says that only the collection and its entry links
                // are removed, not the entries themselves.
                TextButton(onClick = {
                    managing = null
                    scope.launch(block = {
                        vm.deleteCustomCollection(col = col)
                    })
                }, content = @Composable { Text("删除", color = MaterialTheme.colorScheme.error) })
            },
        )
    }
}

/**
 * History grid fed by the VM's history pager. The first two item callbacks both navigate with the
 * history record, and the third does nothing.
 */
@Composable
fun WatchingPage(vm: WatchingVM, onNavigate: (Any) -> Unit, onShowMore: (FavoriteItem) -> Unit) {
    val history = vm.historyPager.collectAsLazyPagingItems()
    // isEmpty is true whenever itemCount is 0, which includes the time before the first page
    // loads. The state is always passed as EMPTY.
    PageStateLayout(
        isEmpty = history.itemCount == 0,
        state = PageLoadingState.EMPTY,
        content = @Composable {
            // Item keys join dataType, sourceType and name, so a record keeps its grid slot across
            // reloads. A null placeholder falls back to its index as the key.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 320.0.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(10.dp),
                reverseLayout = false,
                content = {
                    items(count = history.itemCount, key = { idx ->
                        history[idx]?.history?.let { h ->
                            "${h.dataType}-${h.sourceType}-${h.name}"
                        } ?: idx
                    }, itemContent = @Composable { idx ->
                        val h = history[idx]
                        // A null item is a paging placeholder that has not loaded yet, and it is
                        // drawn as an empty cell. Reading history[idx] also reports the position
                        // to the paging library, and that is what triggers further page loads.
                        if (h != null) {
                            val ph = h.history
                            // statusName is optional; FavoriteStatus.of is called only when it is
                            // present, so status may be null.
                            val status = h.statusName?.let(FavoriteStatus::of)
                            WatchingColumnItem(
                                ph,
                                status,
                                { onNavigate(ph) },
                                { onNavigate(ph) },
                                {},
                            )
                        } else EmptyWatchingAndFavoriteColumnItem()
                    })
                },
            )
        },
    )
}

/**
 * Grid of one collection's entries, paged by the VM for that collection and the current data-type
 * filter, with the same placeholder and empty handling as the history grid.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun FavoritePage(vm: WatchingVM, collectionId: String, onShowMore: (Any) -> Unit, onNavigate: (Any) -> Unit) {
    // Rebuilt only when collectionId changes, so recomposition reuses the same paged flow.
    // flatMapLatest drops the previous data-type pager whenever filterDataType emits. cachedIn on
    // a composition scope keeps loaded pages while this composable shows the same collection.
    val pagerScope = key(collectionId) { rememberCoroutineScope() }
    val pager = remember(collectionId) {
        vm.filterDataType
            .flatMapLatest { dataType -> vm.pagerFor(collectionId = collectionId, dataType = dataType) }
            .cachedIn(pagerScope)
    }
    val favorite = pager.collectAsLazyPagingItems()
    PageStateLayout(
        isEmpty = favorite.itemCount == 0,
        state = PageLoadingState.EMPTY,
        content = @Composable {
            // Keys put collectionName in front of the data-type, source and name fields, so the
            // same title in two collections gets distinct keys.
            LazyVerticalGrid(columns = GridCells.Adaptive(minSize = 320.0.dp), modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(10.dp), content = {
                items(count = favorite.itemCount, key = { idx ->
                    favorite[idx]?.let { item ->
                        "${item.item.collectionName}-${item.item.dataType}-${item.item.sourceType}-${item.item.name}"
                    } ?: idx
                }, itemContent = @Composable { idx ->
                    val item = favorite[idx]
                    // The second callback prefers the linked history record and falls back to the
                    // favorite item when there is none. The first callback always passes the
                    // favorite item.
                    if (item != null) {
                        val fav = item.item
                        val ph = item.history
                        FavoriteColumnItem(
                            item,
                            { onShowMore(fav) },
                            { onShowMore(ph ?: fav) },
                            {},
                        )
                    } else EmptyWatchingAndFavoriteColumnItem()
                })
            })
        },
    )
}

/** One page of the 书架 pager: 在看 / 想看 / 不想看 are built-in collections, then 自定义 and 观看历史记录. */
@Composable
fun WatchingPagerContent(page: Int, vm: WatchingVM, onItemClick: (Any) -> Unit, onNavigate: (Any) -> Unit) {
    // Pages 3 and 4 are matched before the enum lookup. Every other page indexes
    // FavoriteStatus.entries directly, so page 0 shows the first entry's collection. onItemClick
    // is passed as each page's onShowMore.
    when (page) {
        3 -> CustomCollectionsPage(vm, onNavigate, onItemClick)
        4 -> WatchingPage(vm, onNavigate, onItemClick)
        else -> FavoritePage(vm, FavoriteStatus.entries[page].collectionName, onItemClick, onNavigate)
    }
}
