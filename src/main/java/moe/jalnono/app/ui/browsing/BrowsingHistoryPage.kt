/*
 * Shows the browsing-history screen: a collapsing top bar with a type filter above a paged grid of
 * history entries. BrowsingHistoryPage builds the Scaffold, and the content, the filter and the
 * grid each call viewModel for a BrowsingVM, which returns the same instance within one
 * ViewModelStoreOwner. Because of that, a filter tap that sets type and refreshes changes what the
 * grid shows. The content starts vm.load once, PageStateLayout reacts to the refresh state and an
 * empty list, and the grid footer asks for more pages. Each row shows the cover, name, type, the
 * source for anime, the visit count and the last visit time.
 */
package moe.jalnono.app.ui.browsing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import moe.jalnono.app.utils.toDateStr
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.Sakura2Source
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SilisiliSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.ui.browsing.vm.BrowsingVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.loadMoreItem
import org.jetbrains.compose.resources.painterResource

/**
 * 浏览历史
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowsingHistoryPage(
    onBack: (Any?) -> Unit,
    onItemClick: (BrowsingHistory) -> Unit,
) {
    // The same behavior goes to both Scaffold's nestedScroll and TopAppBar's scrollBehavior: the
    // grid's scroll is fed through the connection and the bar collapses from it, so dropping
    // either side stops the collapse.
    val topAppBarState = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // The padding Scaffold hands to the content is applied by BrowsingHistoryPageContent, which
    // keeps the grid below the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize() .nestedScroll(topAppBarState.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text("浏览历史") },
                navigationIcon = {
                    IconButton(onClick = { onBack(null) }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = { BrowsingTypeFilter() },
                scrollBehavior = topAppBarState
            )
        }
    ) { values ->
        BrowsingHistoryPageContent(onBack, values, onItemClick)
    }

}

@Composable
fun BrowsingHistoryPageContent(
    onBack: (Any?) -> Unit,
    values: PaddingValues,
    onItemClick: (BrowsingHistory) -> Unit
) {
    // The factory lambda runs only when no BrowsingVM exists yet for this owner, so
    // BrowsingTypeFilter and LazyBrowsingList get this same instance.
    val vm = viewModel { BrowsingVM() }
    // remember keeps the object references read on first composition; reading .value or the list's
    // contents later is what triggers recomposition.
    val list = remember { vm.dataList }
    val loadingState = remember { vm.refreshState }
    val loadMoreState = remember { vm.loadMoreState }
    // Keyed on Unit, so load runs once each time this content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.load()
    }
    // Retry calls refresh rather than load, so a failed first load is retried through the refresh
    // path.
    PageStateLayout(
        state = loadingState.value,
        isEmpty = list.isEmpty(),
        onRetry = {
            vm.refresh()
        },
        modifier = Modifier.fillMaxSize().padding(values)
    ) {
        LazyBrowsingList(list, loadMoreState, onBack, onItemClick)
    }
}

/** Picks the type the list shows: 全部 (-1), 动漫 (0), 漫画 (1), 轻小说 (2). */
@Composable
fun BrowsingTypeFilter() {
    val vm = viewModel { BrowsingVM() }
    // Index i maps to type i - 1, e.g. tapping 漫画 (i = 2) sets type 1 and 全部 (i = 0) sets -1;
    // refresh then reloads the list for the new type.
    listOf("全部", "动漫", "漫画", "轻小说").forEachIndexed { i, label ->
        TextButton({ vm.type.intValue = i - 1; vm.refresh() }) {
            // The label whose i - 1 equals the current type is drawn in the primary color to mark
            // the active filter.
            Text(label, color = if (vm.type.intValue == i - 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** The entries in a grid; its footer asks [BrowsingVM] for the next page. */
@Composable
fun LazyBrowsingList(list: List<Any>, loadMoreState: State<LoadMoreState>, onBack: (Any?) -> Unit, onItemClick: (BrowsingHistory) -> Unit) {
    val vm = viewModel { BrowsingVM() }
    // Adaptive fits as many columns of at least 320dp as possible: on a 700dp width, minus 10dp
    // padding per side, 680 / 320 gives 2 columns of 340dp.
    LazyVerticalGrid(GridCells.Adaptive(320.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(10.dp)) {
        // Every element must be a BrowsingHistory, since the List<Any> is cast per item and any
        // other type throws.
        items(list.size) { BrowsingItem(onBack, onItemClick, list[it] as BrowsingHistory) }
        // The load-more footer is added after the entries, and its callback requests the next page
        // from the shared view model.
        loadMoreItem(list, loadMoreState.value) { vm.loadMore() }
    }
}

@Composable
fun BrowsingItem(
    onBack: (Any?) -> Unit,
    onItemClick: (BrowsingHistory) -> Unit,
    it: BrowsingHistory
) {
    // clip comes before clickable so the ripple follows the rounded shape, and padding comes
    // before height, so the content is 110dp tall inside 6dp of touch padding.
    Row(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onItemClick(it) }
            .padding(6.dp)
            .height(110.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the cover asynchronously, showing the placeholder drawable until it arrives
        // and the error drawable if loading fails.
        Image(
            painter = rememberAsyncImagePainter(
                model = it.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "《${it.name}》",
            modifier = Modifier
                .aspectRatio(0.72f, true)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        Column(
            Modifier
                .padding(start = 6.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Appending a line break and a space with maxLines = 2 makes even a one-line name take
            // two lines, so rows line up; longer names are cut with an ellipsis.
            Text(
                text = it.name + "\n ",
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The weighted spacer takes the free height, pushing the tag row and time to the
            // bottom of the 110dp row.
            Spacer(Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Any dataType other than 0–2 still draws this chip, but with empty text.
                Box(modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(horizontal = 5.dp), contentAlignment = Alignment.Center) {
                    // 0: anime, 1: comic, 2: light novel
                    val sourceType1 = when (it.dataType) {
                        0 -> "动漫"
                        1 -> "漫画"
                        2 -> "轻小说"
                        else -> ""
                    }
                    Text(
                        text = sourceType1,
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.width(6.dp))
                // The source chip appears only for anime entries; comics and light novels skip
                // straight to the visit count.
                if (it.dataType == 0) {
                    Box(modifier = Modifier
                        .clip(MaterialTheme.shapes.small)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(horizontal = 5.dp), contentAlignment = Alignment.Center) {
                        // sourceType 0–4 selects a source object for its short name; any other
                        // value throws during composition of this item.
                        val impl: AnimeSourceImpl = when (it.sourceType) {
                            0 -> FcdmpSource
                            1 -> XifanSource
                            2 -> SilisiliSource
                            3 -> SakuraSource
                            4 -> Sakura2Source
                            else -> throw Exception("找不到该源")
                        }
                        Text(
                            text = impl.sourceNameShort,
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            maxLines = 1
                        )
                    }
                    Spacer(Modifier.width(6.dp))
                }

                Text(
                    text = "曾${it.times}次到这留下过足迹",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    maxLines = 1
                )
            }
            // The pattern gives a four-digit year, month and day separated by dots, then a 24-hour
            // time with seconds.
            Text(
                text = "最近一次: ${it.updateTime.toDateStr("yyyy.MM.dd HH:mm:ss")}",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.tertiary,
                maxLines = 1
            )
        }
    }
}
