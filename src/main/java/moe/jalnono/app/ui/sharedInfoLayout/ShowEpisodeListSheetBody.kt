/*
 * Draws the body of an episode-list sheet: a title row with a button that jumps to the last
 * watched entry, a count summary, then the items as chips in one of three layouts. All layouts
 * share one cell renderer that marks the entry at previousIndex as selected. Paged mode splits
 * items into pages of 100 behind tabs and a pager. It keeps one grid state per page in gridStates,
 * and the jump button looks that state up to scroll to the right item.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import moe.jalnono.app.widget.MyScrollableTabRow

@Composable
operator fun ShowEpisodeListSheetBody.invoke() {
    // Read once per composition; the jump button below is shown only when a previous position
    // exists.
    val showProgress = hasPrevious
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (fullHeight) Modifier.fillMaxHeight(0.88f) else Modifier),
    ) {
        // 标题（左）+ 进度提示（右）
        InfoSectionTitle(
            title = title,
            modifier = Modifier.padding(top = 0.dp),
        ) {
            if (showProgress) {
                // previousIndex is zero-based, so index 4 is shown as entry 5.
                val lastLabel = "第 ${previousIndex + 1} $unit"
                InfoMoreButton(
                    text = lastLabel,
                    onClick = {
                        if (hasPrevious) {
                            // Scrolling suspends, so it runs in coroutineScope rather than
                            // directly in the click handler.
                            coroutineScope.launch {
                                // Pages hold 100 items each: previousIndex 237 gives page 2 and
                                // item 37 within that page's grid.
                                val page = previousIndex / 100
                                if (paged) pagerState.animateScrollToPage(page)
                                // A grid state exists only after that page's grid has been
                                // composed and put into gridStates; until then only the page
                                // change happens.
                                gridStates[page]?.animateScrollToItem(previousIndex % 100)
                            }
                        }
                    },
                )
            }
        }

        // 摘要
        val summary = buildString {
            append("共 ${items.size} $unit")
            if (hasPrevious) {
                append(" · 上次看到第 ${previousIndex + 1} $unit")
            }
        }
        Text(
            text = summary,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 10.dp),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // 单项 cell 渲染：所有布局分支共用
        val cell: @Composable (Any?, Int) -> Unit = { item, globalIdx ->
            val onItemClick = remember(onClick, item) { { onClick(item) } }
            val isLast = globalIdx == previousIndex
            InfoChip(
                modifier = Modifier.fillMaxWidth(),
                label = label(item),
                onClick = onItemClick,
                selected = isLast,
                checked = checked(item),
            )
        }

        // The layout is chosen in this order: a paged pager with tabs, then one grid filling the
        // remaining height, then an inline InfoChipGrid. Each layout passes the item's global
        // index to cell, so the previous entry is highlighted the same way in all three.
        if (paged) {
            // 分页模式：每页 100 项
            MyScrollableTabRow(pagerState.currentPage, null) {
                repeat(pageCount) { i ->
                    val start = i * 100 + 1
                    // The last page is clipped to the list size, so 250 items give the third tab
                    // the range 201-250.
                    val end = minOf(i * 100 + 100, items.size)
                    Tab(
                        selected = pagerState.currentPage == i,
                        onClick = {
                            coroutineScope.launch { pagerState.scrollToPage(i) }
                        },
                        text = { Text("$start-$end") },
                    )
                }
            }

            // weight(1f) lets the pager take the height left after the title, the summary and the
            // tabs.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) { page ->
                val start = page * 100
                // Each page renders only its own slice; start + i turns a slice position back into
                // the global index used by cell and previousIndex.
                val sub = items.subList(start, minOf(start + 100, items.size))
                // Creates the page's grid state on first composition and then reuses it, so the
                // scroll position survives page switches and the jump button can find it.
                val gridState = gridStates.getOrPut(page) { LazyGridState() }
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = cellMinWidth),
                    state = gridState,
                    contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    itemsIndexed(sub) { i, item -> cell(item, start + i) }
                }
            }
        } else if (fullHeight) {
            // 单 LazyVerticalGrid 占满剩余高度
            val gridState = gridStates.getOrPut(0) { LazyGridState() }
            // Uses the entry stored under key 0 in gridStates as its state and fills the height
            // left within the 0.88 fraction.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = cellMinWidth),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = gridState,
                contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are addressed by position, so the index passed to cell is already global.
                items(count = items.size) { i -> cell(items[i], i) }
            }
        } else {
            // 内嵌展示：InfoChipGrid
            InfoChipGrid(
                items = items.mapIndexed { i, it -> i to it },
                minWidth = cellMinWidth,
                modifier = Modifier.padding(top = 2.dp, bottom = 20.dp),
            ) { (globalIdx, item) -> cell(item, globalIdx) }
        }
    }
}
