/*
 * Three screens each build a Material 3 top app bar, tie its scroll behaviour to the surrounding
 * layout through nestedScroll, and hand the body to a content composable. The bar collapses or
 * changes colour in response to scroll events that the content sends up through that connection,
 * so the modifier must sit on an ancestor of the scrolling content. HomeSettingPage and
 * NewCategoryPage place the bar in a Scaffold and pass its padding down, while MyBrowsingPage
 * stacks bar and content in a Column. The category type is owned by the caller and comes in
 * together with a change callback.
 */
package moe.jalnono.app.ui.main

// The main page's other tab pages, moved as they were out of MinePage.kt so that the 更多 tab builds
// while these wait for their areas (browsing history, category, watching and favourites).

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.CloudDownload
import androidx.compose.material.icons.rounded.Comment
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.MonitorHeart
import androidx.compose.material.icons.rounded.RateReview
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.app_name
import zenvalin.sharedui.generated.resources.ic_launcher
import moe.jalnono.app.LocalAccountVM
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.ifZero
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.nav.AppSettingRoute
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.ui.browsing.BrowsingHistoryPageContent
import moe.jalnono.app.ui.browsing.BrowsingTypeFilter
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.MediumMainTopAppBar
import moe.jalnono.app.widget.MyScrollableTabRow
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/* ---------------- Home settings ---------------- */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeSettingPage(onNavigate: (Any) -> Unit) {
    // exitUntilCollapsed lets the large bar shrink as content scrolls up. The connection sits on
    // the Scaffold so nested scrolling in the content drives it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The Scaffold's content padding accounts for the bar, so applying it to HomeSettingContent
    // keeps the settings below the bar as it grows and shrinks.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text("首页设置") },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        HomeSettingContent(
            modifier = Modifier.padding(padding),
            onNavigate = onNavigate,
        )
    }
}

/* ---------------- Recently browsed ---------------- */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyBrowsingPage(onNavigate: (Any?) -> Unit, onItemClick: (Any) -> Unit) {
    // Connected to the Column rather than a Scaffold, so scrolling inside the history list shrinks
    // the medium bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The Column paints the theme background itself, since no Scaffold is there to do it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        // Only the top status-bar inset is applied, so the bar clears the status bar without side
        // or bottom padding; the trailing lambda puts BrowsingTypeFilter in the bar.
        MediumMainTopAppBar(
            "近期浏览",
            scrollBehavior = scrollBehavior,
            insets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
        ) { BrowsingTypeFilter() }
        // Zero padding is passed because the app bar sits above this content in the same Column,
        // not in a Scaffold slot.
        BrowsingHistoryPageContent(onNavigate, PaddingValues(), onItemClick)
    }
}

/* ---------------- Category ---------------- */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewCategoryPage(type: Int, onTypeChange: (Int) -> Unit) {
    // Plain remember, so whether the filter is open is not kept across a configuration change; it
    // reaches the content as showFilter.
    var showFilter by remember { mutableStateOf(false) }
    // The pinned behaviour keeps the bar in place; scrolling only changes its appearance.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // FilterTypeButton reports a new type through onTypeChange, and the value comes back in as
    // type, which NewCategoryContent also receives together with the Scaffold padding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text("分类") },
                actions = {
                    IconButton(onClick = { showFilter = !showFilter }) {
                        Icon(Icons.Rounded.FilterList, contentDescription = null)
                    }
                    FilterTypeButton(type, onTypeChange)
                },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        NewCategoryContent(type, onTypeChange, showFilter, padding)
    }
}
