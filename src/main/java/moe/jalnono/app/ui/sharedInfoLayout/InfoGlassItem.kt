/*
 * Lays out a title's information page and its related bottom sheets in Compose, and the file-level
 * opt-in covers every experimental Material 3 call below. AdapterInfoPageContent reads the
 * window's navigation suite type and picks either a compact layout, driven by a custom collapsing
 * scroll behavior, or a large-screen layout with a pinned top app bar. Each layout builds one
 * Scaffold whose top bar and body are handed the same scroll objects, so both parts react to one
 * scroll. Smaller pieces draw the headline and labeled value tiles for rows or columns.
 * ShowEpisodeListSheet shows episodes as a list, a grid or pages of 100-item groups, chosen by
 * count, and ShowInfoContentSheet shows the full summary.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixtenia.shared.bean.BangumiInfoBean

import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.appContentSuiteType
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.CustomScrollBehavior
import moe.jalnono.app.widget.PageLoadingState

/**
 * Entry point for the info page: callers supply data, loading state and callbacks, and this picks
 * a layout without holding any state of its own. Both layouts get the same content slots and
 * callbacks, except onBack, which only the compact layout receives.
 */
@Composable
fun AdapterInfoPageContent(
    onToPlay: (Int) -> Unit,
    state: PageLoadingState,
    bean: BangumiInfoBean?,
    status: FavoriteStatus? = null,
    title: String,
    onToFavorite: () -> Unit = {},
    onBack: () -> Unit = {},
    onFavorite: () -> Unit = {},
    onToSearch: () -> Unit = {},
    infoContent: @Composable () -> Unit,
    onToComment: () -> Unit = {},
    episodeContent: @Composable () -> Unit,
) {
    val adaptive = currentWindowAdaptiveInfo()
    // The layout choice depends only on this suite type, so resizing or rotating the window can
    // swap the whole page between the two layouts.
    val type = appContentSuiteType(adaptive)
    val topInsets = LocalWindowTopInsets.current
    BoxWithConstraints {
        // The read action always starts playback at index 0, whatever episode the user last
        // played.
        val onRead = { onToPlay(0) }
        when (type) {
            // Only this exact suite type gets the compact layout; every other value falls through
            // to else.
            NavigationSuiteType.ShortNavigationBarCompact -> {
                CompactContent(
                    title = title,
                    bean = bean,
                    status = status,
                    state = state,
                    onFavorite = onFavorite,
                    onToSearch = onToSearch,
                    onToComment = onToComment,
                    onRead = onRead,
                    onBack = onBack,
                    onToFavorite = onToFavorite,
                    infoContent = infoContent,
                    episodeContent = episodeContent,
                )
            }

            // Rails and the drawer share the large-screen layout. Only the bottom-bar width gets the
            // collapsing compact layout with a back action.
            else -> {
                ExpandedContent(
                    title = title,
                    bean = bean,
                    status = status,
                    state = state,
                    onFavorite = onFavorite,
                    onToSearch = onToSearch,
                    onToComment = onToComment,
                    onRead = onRead,
                    onToFavorite = onToFavorite,
                    infoContent = infoContent,
                    episodeContent = episodeContent,
                )
            }
        }
    }
}

// --- 紧凑 ---
@Composable
private fun CompactContent(
    title: String,
    bean: BangumiInfoBean?,
    status: FavoriteStatus?,
    state: PageLoadingState,
    onFavorite: () -> Unit,
    onToSearch: () -> Unit,
    onToComment: () -> Unit,
    onRead: () -> Unit,
    onBack: () -> Unit,
    onToFavorite: () -> Unit,
    infoContent: @Composable () -> Unit,
    episodeContent: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Expanded header height in pixels, converted once from 260 dp with the density at first
    // composition; e.g. at density 2.0 it is 520 px.
    val expandedHeightPx = remember { mutableStateOf(with(density) { 260.dp.toPx() }) }
    val showTitle = remember { mutableStateOf(false) }
    val topAppBarState = rememberTopAppBarState()
    val scrollState = rememberScrollState()

    // Keyed on the header height, so a new behavior is built only if that height changes. The
    // title toggles at 80% of the height (416 px in the example above). The initial offset is the
    // negated current scroll value, so a rebuilt behavior starts where the body already is.
    val scrollBehavior = remember(expandedHeightPx.value) {
        CustomScrollBehavior(
            state = topAppBarState,
            heightThreshold = expandedHeightPx.value * 0.8f,
            initialHeightOffset = -scrollState.value.toFloat(),
            onChange = { showTitle.value = it }
        )
    }

    // Read once per behavior instance, so the body always receives the scrollY object of the
    // current behavior.
    val scrollY = remember(scrollBehavior) { scrollBehavior.scrollY }
    val topInsets = LocalWindowTopInsets.current

    // The behavior's nested scroll connection sits on the Scaffold, so scrolls from the body reach
    // the behavior that drives the top bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AdapterInfoTopAppBar(
                topInsets,
                scrollBehavior, title, showTitle.value,
                onBack, bean, status,
                onFavorite, onToSearch, onToComment
            )
        },
        content = {
            CompactInfoPageBody(
                padding = it,
                bean = bean,
                state = state,
                onRead = onRead,
                scrollY = scrollY,
                scrollState = scrollState,
                scrollBehavior = scrollBehavior,
                title = title,
                onToFavorite = onToFavorite,
                infoContent = infoContent,
                episodeContent = episodeContent,
            )
        }
    )
}

// --- 大屏幕 ---
@Composable
private fun ExpandedContent(
    title: String,
    bean: BangumiInfoBean?,
    status: FavoriteStatus?,
    state: PageLoadingState,
    onFavorite: () -> Unit,
    onToSearch: () -> Unit,
    onToComment: () -> Unit,
    onRead: () -> Unit,
    onToFavorite: () -> Unit,
    infoContent: @Composable () -> Unit,
    episodeContent: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    // A pinned bar keeps its height; the behavior still reports scroll through its nested scroll
    // connection.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val topInsets = LocalWindowTopInsets.current
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            FavoriteLargeContentTopAppBar(
                topInsets,
                scrollBehavior, scrollState, title,
                bean, status, onFavorite, onToSearch, onToComment
            )
        },
        content = {
            FavoritePageContent(
                padding = it,
                bean = bean,
                state = state,
                onRead = onRead,
                scrollState = scrollState,
                scrollBehavior = scrollBehavior,
                title = title,
                onToFavorite = onToFavorite,
                infoContent = infoContent,
                episodeContent = episodeContent,
            )
        }
    )
}




/**
 * Shared tile behind both InfoGlassItem overloads. The value is drawn above the label, both on one
 * line with ellipsis. The caller's modifier comes first, so the weight or width it sets applies
 * before the tile's own styling.
 */
@Composable
private fun GlassItemContent(
    label: String,
    value: String,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(3.dp))
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Headline block: title, caller-supplied glance info, a four-line summary preview, and a button
 * that opens the full summary through onShowSummary.
 */
@Composable
internal fun InfoHeadline(
    title: String,
    bean: BangumiInfoBean,
    onShowSummary: () -> Unit,
    glanceInfo: @Composable ColumnScope.(Boolean) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(12.dp))
        // Calls the slot with this Column as its receiver, so it can use ColumnScope APIs and lays
        // its children out in this column. It always passes false here.
        glanceInfo.invoke(this, false)
        Spacer(Modifier.height(14.dp))
        // The summary is cut to four lines; the full text is reached only through the button
        // below.
        Text(
            text = bean.summary,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            lineHeight = 21.sp,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = onShowSummary,
            ) {
                Text(
                    text = "查看详情",
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}

/**
 * Episode picker sheet. nowPlayId is checked against source indices and also passed to each button
 * as playId, while taps report getId(item), not the list position. The sheet opens straight to
 * full height because the partial stop is skipped.
 */
@Composable
fun <T> ShowEpisodeListSheet(
    source: List<T>,
    title: String,
    name: String,
    nowPlayId: Int,
    getId: (T) -> Int,
    onToPlay: (Int) -> Unit,
    onDismiss: () -> Unit,
    currentEpisodeId: (Int) -> String = remember {
        {
            ""
        }
    },
    itemMinSize: Dp = 84.dp,
) {
    // With no items, nothing is composed and onDismiss is never called, so the caller must clear
    // its own show flag.
    if (source.isEmpty()) {
        return
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // The size thresholds choose the view: 1 to 30 items use a list, 31 to 100 a single grid, and
    // 101 or more a pager of 100-item grids.
    val useGroups = source.size > 100
    val useCompactGrid = source.size > 30 || useGroups
    val hasCurrentEpisode = nowPlayId in source.indices
    // Rounds up to whole groups: 250 items give (250 + 99) / 100 = 3 pages, and 100 items are
    // never paged because useGroups needs more than 100.
    val pageCount = if (useGroups) (source.size + 99) / 100 else 1
    // Opens on the group that holds the current index, e.g. nowPlayId 137 gives page 1. An index
    // outside source starts on page 0.
    val initialPage = if (hasCurrentEpisode) nowPlayId / 100 else 0
    val episodeGroupPagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount },
    )
    // Grid state of each episode group page, kept across page switches
    val pageGridStates = remember { mutableMapOf<Int, LazyGridState>() }

    // The status-bar inset padding keeps the sheet content out from under the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState,
    ) {
        Surface(
            Modifier
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.Top
                ),
            ) {
                Text(
                    title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                )
                // The subtitle row is left out when the name is empty or only whitespace.
                if (name.isNotBlank()) {
                    Text(
                        name,
                        maxLines = 2,
                        fontSize = 14.sp,
                    )
                }
                when {
                    useGroups -> {
                        // Each page fills the sheet, so a swipe moves exactly one 100-item group.
                        HorizontalPager(
                            modifier = Modifier.fillMaxSize(),
                            state = episodeGroupPagerState,
                            pageSize = PageSize.Fill,
                        ) { page ->
                            val startIndex = page * 100
                            // The last page is clamped to the list end: with 250 items, page 2
                            // covers indices 200 to 249.
                            val endIndex = minOf(startIndex + 100, source.size)
                            // The interop nested scroll connection lets grid scrolling work with
                            // the sheet's drag handling.
                            LazyVerticalGrid(
                                columns = GridCells.Adaptive(itemMinSize),
                                state = pageGridStates.getOrPut(page) { LazyGridState() },
                                modifier = Modifier.nestedScroll(
                                    rememberNestedScrollInteropConnection()
                                ),
                            ) {
                                // subList is a view of source, so each page reads the original
                                // items without copying them.
                                items(source.subList(startIndex, endIndex)) { item ->
                                    EpisodeButton(
                                        id = getId(item),
                                        playId = nowPlayId,
                                        episode = currentEpisodeId(getId(item)),
                                        onToPlay = {
                                            onToPlay(getId(item))
                                        },
                                    )
                                }
                            }
                        }
                    }

                    // Reached only for 31 to 100 items, since larger lists are caught by useGroups
                    // first.
                    useCompactGrid -> {
                        // An adaptive grid fits as many columns as the width allows, each at least
                        // itemMinSize (84 dp by default) wide.
                        LazyVerticalGrid(
                            columns = GridCells.Adaptive(itemMinSize),
                            contentPadding = PaddingValues(4.dp),
                            modifier = Modifier
                                .fillMaxSize()
                                .nestedScroll(
                                    rememberNestedScrollInteropConnection()
                                ),
                        ) {
                            items(source) { item ->
                                EpisodeButton(
                                    id = getId(item),
                                    playId = nowPlayId,
                                    episode = currentEpisodeId(getId(item)),
                                    onToPlay = {
                                        onToPlay(getId(item))
                                    },
                                )
                            }
                        }
                    }

                    else -> {
                        // Small lists of 30 or fewer items show one button per row.
                        LazyColumn(
                            contentPadding = PaddingValues(4.dp),
                            modifier = Modifier
                                .fillMaxSize()
                                .nestedScroll(
                                    rememberNestedScrollInteropConnection()
                                ),
                        ) {
                            items(source) { item ->
                                EpisodeButton(
                                    id = getId(item),
                                    playId = nowPlayId,
                                    episode = currentEpisodeId(getId(item)),
                                    onToPlay = {
                                        onToPlay(getId(item))
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the full summary in a full-height sheet. The glance slot is passed to BookInfoPageView as
 * its rightInfo slot, and dismissal is left to the caller through onDismiss.
 */
@Composable
fun ShowInfoContentSheet(
    summary: String,
    title: String,
    name: String,
    onDismiss: () -> Unit,
    glanceInfo: @Composable () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState,
    ) {
        BookInfoPageView(
            title = title,
            name = name,
            summary = summary,
            rightInfo = glanceInfo,
        )
    }
}

/**
 * The overload is chosen by receiver scope; inside a Column the tile takes the full width.
 */
@Composable
fun ColumnScope.InfoGlassItem(
    label: String,
    value: String,
) {
    GlassItemContent(
        label = label,
        value = value,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Inside a Row the tile takes a weighted share of the space left over: weights 1 and 2 split it
 * 1:2. With fill false the tile may be narrower than its share.
 */
@Composable
fun RowScope.InfoGlassItem(
    label: String,
    value: String,
    weight: Float = 1f,
    fill: Boolean = true,
) {
    GlassItemContent(
        label = label,
        value = value,
        modifier = Modifier.weight(
            weight = weight,
            fill = fill,
        ),
    )
}
