/*
 * Builds the video playback screen in Compose: VideoPlayerPage creates VideoPlayerVM, keeps
 * saveable player and control state, and hosts the player surface. Outside fullscreen,
 * InfoContentGroup sits below the player; in fullscreen, FullscreenEpisodePanel can cover the
 * right half of the screen. Episode taps from the inline grid and the panel both set
 * selectSourceEpItem, which opens PlayerSelectSourceDialog, and a chosen line goes to
 * vm.switchSource. Episodes are matched to the one playing by comparing epName with
 * vm.curEpSource. Lifecycle and disposal effects save progress, pause unless background play is
 * enabled, and keep system bars and orientation in step with the fullscreen flag.
 */
package moe.jalnono.app.ui.video

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixtenia.shared.bean.ShareBean
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.PlatformBackHandler
import moe.jalnono.app.VIDEO_DIRECTION_KEY
import moe.jalnono.app.VIDEO_PLAY_WHEN_LOSS_KEY
import moe.jalnono.app.share
import moe.jalnono.app.toast
import moe.jalnono.app.base.UiEvents
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.LoadEpInfo
import moe.jalnono.app.ui.sharedInfoLayout.InfoChipGrid
import moe.jalnono.app.ui.sharedInfoLayout.InfoGridCaption
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.ui.sharedInfoLayout.ShowEpisodeListSheet
import moe.jalnono.app.ui.sharedInfoLayout.episodeWindow
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.FavoriteStatusCapsule
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import moe.jalnono.app.widget.videoplayer.VideoPlayerStateListener

/**
 * Background of the fullscreen episode panel: a near-black colour at 0.97 alpha, so it is almost
 * opaque over the video.
 */
val FullscreenPanelColor = Color(0xFF101014).copy(alpha = 0.97f)

// 全屏选集面板：分页标签、按页排列的选集网格与底部操作条。
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun FullscreenEpisodePanel(
    vm: VideoPlayerVM,
    onEpisodeSelected: (AnimeEpInfo) -> Unit,
    onSourceSelected: (AnimeEpSource) -> Unit,
    onClose: () -> Unit,
) {
    // Click callbacks run outside composition, so pager animations from the page pills are
    // launched in this scope.
    val scope = rememberCoroutineScope()
    val episodes = vm.animeEpInfoData
    // Set to -1 when curEpSource is null or its epName is not in the list; every use below checks
    // for that before scrolling.
    val activeEpisodeIndex = episodes.indexOfFirst { it.epName == vm.curEpSource?.epName }
    // At most 100 episodes per page; lists of 100 or fewer use a single page and no page-range
    // row.
    val pageSize = 100
    val needsPaging = episodes.size > pageSize
    // Ceiling division: 250 episodes gives (250 + 99) / 100 = 3 pages, showing 1-100, 101-200 and
    // 201-250.
    val pageCount = if (needsPaging) (episodes.size + pageSize - 1) / pageSize else 1
    // Page holding the playing episode; for example, index 149 / 100 = page 1.
    val initialPage = if (activeEpisodeIndex >= 0) activeEpisodeIndex / pageSize else 0
    // rememberPagerState uses initialPage only when the state is first created; the caller
    // rebuilds this panel on every open, so each open starts on the current page.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
    // Reversal only changes the order inside each page; the page ranges stay in ascending order.
    var isReversed by remember { mutableStateOf(false) }
    // Grid states live outside the pager pages, so a page keeps its scroll position after the
    // pager disposes it and composes it again. This is a plain map, not snapshot state, so adding
    // entries never triggers recomposition.
    val pageGridStates = remember { mutableMapOf<Int, LazyGridState>() }
    val panelShape = RoundedCornerShape(topStart = 18.dp, bottomStart = 18.dp)
    // Absolute episode index that still needs to be scrolled into view. Only the page whose range
    // contains it can do the scroll, and that page sets it back to null.
    var pendingScrollIndex by remember { mutableStateOf<Int?>(null) }
    // 打开面板时定位到当前播放的集数
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once for each panel instance.
        if (activeEpisodeIndex >= 0) {
            if (needsPaging) pagerState.scrollToPage(initialPage)
            // Passing the index on lets the matching page's effect scroll its grid once that page
            // is composed.
            pendingScrollIndex = activeEpisodeIndex
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(panelShape)
            .background(FullscreenPanelColor)
            .border(1.dp, Color.White.copy(alpha = 0.1f), panelShape),
    ) {
        // Header with an accent bar, the title, the episode count and a close button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 4.dp, height = 18.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(MaterialTheme.colorScheme.primary),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = "选集播放",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // The weighted spacer pushes the count and the close button to the end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                text = "共 ${episodes.size} 集",
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelMedium,
            )
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "关闭",
                    tint = Color.White,
                )
            }
        }

        // The page-range row is shown only when paging is active.
        if (needsPaging) {
            val groupListState = rememberLazyListState()
            // Scrolls the range row whenever the pager page changes, including by swipe, so the
            // selected pill stays in view.
            LaunchedEffect(pagerState.currentPage) {
                groupListState.animateScrollToItem(pagerState.currentPage)
            }
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                state = groupListState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Labels are 1-based and inclusive. Page 2 of 250 episodes gives start 201 and end
                // min(300, 250) = 250, so the label is "201-250".
                items(count = pageCount) { pageIdx ->
                    val start = pageIdx * pageSize + 1
                    val end = minOf(pageIdx * pageSize + pageSize, episodes.size)
                    FullscreenPanelPill(
                        text = "$start-$end",
                        selected = pagerState.currentPage == pageIdx,
                        onClick = {
                            scope.launch { pagerState.animateScrollToPage(pageIdx) }
                        },
                    )
                }
            }
        }

        // The pager takes all height left between the header rows and the bottom bar.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { pageIdx ->
            val startIdx = if (needsPaging) pageIdx * pageSize else 0
            // The slice is end-exclusive; without paging the single page holds the whole list.
            val endIdx = if (needsPaging) minOf(startIdx + pageSize, episodes.size) else episodes.size
            // asReversed gives a reversed view of the slice, so only the order within this page
            // changes.
            val pageItems = episodes.subList(startIdx, endIdx).let { if (isReversed) it.asReversed() else it }
            // A stored grid state is reused, so returning to a page restores its scroll offset.
            val gridState = pageGridStates.getOrPut(pageIdx) { LazyGridState() }
            // Each composed page runs this when pendingScrollIndex changes, but only the page
            // whose range holds the target scrolls. Example: target 149 on page 1 (100 until 200)
            // gives offset 49; with reversal on and 100 items, the grid scrolls to 100 - 1 - 49 =
            // 50.
            LaunchedEffect(pendingScrollIndex) {
                val target = pendingScrollIndex ?: return@LaunchedEffect
                if (target in startIdx until endIdx) {
                    val offset = target - startIdx
                    gridState.scrollToItem(if (isReversed) pageItems.size - 1 - offset else offset)
                    pendingScrollIndex = null
                }
            }
            // Adaptive columns fit as many cells of at least 72dp as the panel width allows.
            LazyVerticalGrid(
                state = gridState,
                columns = GridCells.Adaptive(minSize = 72.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Selection compares names, so two episodes with the same epName would both be
                // highlighted.
                items(items = pageItems) { ep ->
                    VideoPlayerMapsWhiteItem(
                        info = ep,
                        selected = ep.epName == vm.curEpSource?.epName,
                        onClick = { onEpisodeSelected(ep) },
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.07f))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passes the currently playing episode to onEpisodeSelected; in VideoPlayerPage that
            // opens the line picker for it.
            TextButton(
                onClick = {
                    episodes.firstOrNull { it.epName == vm.curEpSource?.epName }?.let(onEpisodeSelected)
                },
            ) {
                // Shows an empty label when there is no current source.
                Text(
                    text = vm.curEpSource?.sourceName ?: "",
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            Spacer(Modifier.weight(1f))

            // Locate button: goes back to the playing episode's page and sets the pending scroll
            // again so that page's grid jumps to the episode.
            IconButton(
                onClick = {
                    if (activeEpisodeIndex >= 0) {
                        if (needsPaging) {
                            // initialPage is recalculated from activeEpisodeIndex on every
                            // composition, so it is the playing episode's page here.
                            scope.launch { pagerState.animateScrollToPage(initialPage) }
                        }
                        pendingScrollIndex = activeEpisodeIndex
                    }
                },
            ) {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = null,
                    tint = Color.White,
                )
            }

            // Toggling keeps each page's grid state, so the same scroll index now points at the
            // mirrored position.
            TextButton(
                onClick = { isReversed = !isReversed },
            ) {
                Text(
                    text = if (isReversed) "倒序" else "正序",
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * Rounded, single-line selectable label 34dp tall, used both for page-range tabs in the panel and
 * for line chips in InfoContentGroup.
 */
@Composable
fun FullscreenPanelPill(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Padding comes after clickable, so the whole pill, padding included, responds to taps.
    Box(
        modifier = Modifier
            .height(34.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (selected) {
                    // Selected pills use the primary colour with onPrimary text, so the label
                    // keeps its contrast.
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.White.copy(alpha = 0.08f)
                },
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                Color.White
            },
            maxLines = 1,
        )
    }
}

/**
 * 播放页信息区：选集网格、收藏/分享操作条、切换线路与选集弹窗。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InfoContentGroup(
    vm: VideoPlayerVM,
    animeSources: List<AnimeEpSource>,
    onEpisodeSelected: (AnimeEpInfo) -> Unit,
    onSourceSelected: (AnimeEpSource) -> Unit,
) {
    // Scope handed to vm.toggleFavorite, which launches its work in it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showEpisodeSheet by remember { mutableStateOf(false) }
    // Ordering here is separate from the fullscreen panel's own reversal flag.
    var isReversed by remember { mutableStateOf(false) }

    val episodes = vm.animeEpInfoData
    val activeEpisodeName = vm.curEpSource?.epName

    // With no episodes the whole episode section, including its header, is skipped.
    if (episodes.isNotEmpty()) {
        InfoSectionTitle("选集播放", Modifier) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = { isReversed = !isReversed }) {
                    Text(text = if (isReversed) "倒序" else "正序")
                }
                // The count button opens the full episode sheet, because the inline grid shows
                // only a window of episodes.
                TextButton(onClick = { showEpisodeSheet = true }) {
                    Text(text = "共 ${episodes.size} 集")
                }
            }
        }
        // The reversed view feeds both the active lookup and the window, so positions count in
        // display order.
        val displayEpisodes = if (isReversed) episodes.asReversed() else episodes
        // -1 when no episode matches the current one.
        val activeIdx = displayEpisodes.indexOfFirst { it.epName == activeEpisodeName }
        // episodeWindow returns the range of display indices to render; first and last are used as
        // inclusive bounds.
        val visibleWindow = episodeWindow(displayEpisodes.size, activeIdx, 12)
        // subList excludes its end, hence last + 1.
        val visibleEpisodes = displayEpisodes.subList(visibleWindow.first, visibleWindow.last + 1)
        InfoChipGrid(visibleEpisodes, Modifier, 12) { ep ->
            VideoPlayerMapsWhiteItem(
                info = ep,
                selected = ep.epName == activeEpisodeName,
                onClick = { onEpisodeSelected(ep) },
            )
        }
        // A caption appears only when the window leaves out episodes at either end. For 40
        // episodes and a window of 12..23, it reads "显示第 13–24 集 · 共 40 集".
        val isTruncated = visibleWindow.first > 0 || visibleWindow.last < displayEpisodes.size - 1
        if (isTruncated) {
            InfoGridCaption(
                "显示第 ${visibleWindow.first + 1}–${visibleWindow.last + 1} 集 · 共 ${displayEpisodes.size} 集",
            )
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both capsule callbacks call the same favorite toggle.
        FavoriteStatusCapsule(
            vm.status,
            { vm.toggleFavorite(scope) },
            { vm.toggleFavorite(scope) },
        )
        // The cover image falls back to an empty string while infoData is null.
        IconButton(onClick = {
            context.share(ShareBean(1, vm.sourceType, vm.pageUrl, vm.videoName, vm.infoData?.img.orEmpty()))
        }) { Icon(Icons.Filled.Share, contentDescription = "分享") }
    }

    // Lines come from selectSourceEpItems in VideoPlayerPage; the list is empty, and this section
    // hidden, when the current episode has no match.
    if (animeSources.isNotEmpty()) {
        InfoSectionTitle("切换线路")
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            animeSources.forEach { source ->
                FullscreenPanelPill(
                    text = source.sourceName,
                    selected = source.sourceName == vm.curEpSource?.sourceName,
                    onClick = { onSourceSelected(source) },
                )
            }
        }
    }

    Spacer(Modifier.height(16.dp))

    // The sheet works on the unreversed list: activeIndex and indexOf, which uses equals, both
    // give positions in the original order, and the chosen index maps back to that list.
    if (showEpisodeSheet) {
        val activeIndex = episodes.indexOfFirst { it.epName == activeEpisodeName }
        ShowEpisodeListSheet(
            episodes,
            "选集",
            "集",
            activeIndex,
            { episodes.indexOf(it) },
            { onEpisodeSelected(episodes[it]) },
            { showEpisodeSheet = false },
        )
    }
}

/**
 * 选集白色切换项：选中态主题色填充，未选中轻色半透明。
 */
@Composable
fun VideoPlayerMapsWhiteItem(
    info: AnimeEpInfo,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Fills its grid cell's width at 42dp tall; the outline is drawn only when not selected, and
    // long names are cut off with an ellipsis.
    val shape = RoundedCornerShape(12.dp)
    val backgroundColor = if (selected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.08f)
    val textColor = if (selected) MaterialTheme.colorScheme.onPrimary else Color.White
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clip(shape)
            .background(backgroundColor)
            .border(1.dp, if (selected) Color.Transparent else Color.White.copy(alpha = 0.25f), shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = info.epName,
            style = MaterialTheme.typography.labelLarge,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The bind* arguments only seed VideoPlayerVM when the view model is first created; the retained
 * instance does not pick up new argument values later.
 */
@Composable
fun VideoPlayerPage(
    bindAnimeId: String,
    bindSourceType: String,
    bindEpName: String,
    bindLoadEpUrl: String,
    bindLoadEpInfo: Int,
    onBack: (String) -> Unit,
    switchProxyUrl: (String) -> Unit
) {
    val appVM = LocalAppVM.current
    val syncVM = LocalSyncVM.current
    // Runs a sync when the page leaves composition, and on every pause through the effect below.
    DisposableEffect(Unit) {
        onDispose { syncVM.syncAIO {} }
    }
    LifecycleResumeEffect(Unit) {
        onPauseOrDispose { syncVM.syncAIO {} }
    }
    val coroutineScope = rememberCoroutineScope()
    // The saved-state handle is created inside the initializer, so the VM gets one handle for its
    // own scope.
    val vm = viewModel {
        VideoPlayerVM(createSavedStateHandle(), bindAnimeId, bindEpName, bindLoadEpUrl, bindSourceType, bindLoadEpInfo, appVM)
    }
    // Each UI event from the VM is shown as a toast from a coroutine.
    UiEvents(vm) { coroutineScope.launch { it.toast(vm) } }
    // Both settings use their defaults (background play off, direction key on) until the datastore
    // emits.
    val backgroundPlay by dataStore.data
        .map { it[VIDEO_PLAY_WHEN_LOSS_KEY] ?: false }
        .collectAsState(initial = false)
    val directionKey by dataStore.data
        .map { it[VIDEO_DIRECTION_KEY] ?: true }
        .collectAsState(initial = true)
    // Keyed on bindAnimeId, so opening another anime resets playback state. The saver stores
    // position, speed, volume and playWhenReady in that order, and the restore casts depend on it.
    val currentState = rememberSaveable(
        bindAnimeId,
        saver = listSaver(
            save = { state -> listOf(state.position, state.speed, state.volume, state.playWhenReady) },
            restore = { values ->
                VideoPlayerState(values[0] as Long, values[1] as Float, values[2] as Float, values[3] as Boolean)
            },
        ),
    ) {
        // New state starts at position 0, speed 1, volume 1 and play-when-ready on.
        VideoPlayerState(0L, 1f, 1f, true)
    }
    // Only isFullscreen survives saving; the other control fields get their constructor values
    // again on restore.
    val controlState = rememberSaveable(
        saver = listSaver(
            save = { state -> listOf(state.isFullscreen) },
            restore = { values -> PlayerControlState(true, false, false, false, false, 5, false).apply { isFullscreen = values[0] as Boolean } },
        ),
    ) {
        PlayerControlState(true, false, false, false, false, 5, false)
    }
    // A non-null value opens the line picker dialog at the end of this page.
    var selectSourceEpItem by remember { mutableStateOf<AnimeEpInfo?>(null) }
    var selectSourceEpItems by remember { mutableStateOf<List<AnimeEpSource>>(emptyList()) }
    // Rebuilds the line list when the current source or episode list changes: each entry of the
    // matching episode's source list is wrapped together with the episode's name. It is empty when
    // nothing matches.
    LaunchedEffect(vm.curEpSource, vm.animeEpInfoData) {
        selectSourceEpItems = vm.animeEpInfoData
            .firstOrNull { it.epName == vm.curEpSource?.epName }
            ?.let { ep -> ep.source.map { AnimeEpSource(it, ep.epName, "") } }
            .orEmpty()
    }

    var showEpisodePanel by remember { mutableStateOf(false) }
    // Counts panel openings; the count is the key that rebuilds the panel, so every open starts
    // fresh at the playing episode.
    var episodePanelOpenCount by remember { mutableIntStateOf(0) }
    LaunchedEffect(showEpisodePanel) {
        if (showEpisodePanel) episodePanelOpenCount++
    }
    val modifierFocusRequester = remember { FocusRequester() }
    // Enabled only in fullscreen. The first back press closes an open panel, the next leaves
    // fullscreen, and outside fullscreen back is handled elsewhere.
    PlatformBackHandler(controlState.isFullscreen) {
        if (showEpisodePanel) {
            showEpisodePanel = false
        } else {
            controlState.isFullscreen = false
        }
    }
    val buffering = vm.onBufferingStateView
    LaunchedEffect(buffering) {
        // Once buffering ends, the root box takes focus again so key events reach its handler.
        if (!vm.onBufferingStateView) modifierFocusRequester.requestFocus()
    }
    val loadEpInfo: LoadEpInfo? = vm.curEpInfo
    // Starts playback each time the VM publishes new episode info; null is ignored.
    LaunchedEffect(loadEpInfo) {
        val info = loadEpInfo ?: return@LaunchedEffect
        vm.play(currentState, info, switchProxyUrl)
        modifierFocusRequester.requestFocus()
    }
    // The listener is remembered once and reads controlState, vm and currentState when it is
    // called, so it sees their current values.
    val stateListener = remember {
        object : VideoPlayerStateListener {
            override fun onError(message: String) {
                // On an error the page leaves fullscreen and opens the line picker for the current
                // episode, so another line can be chosen.
                if (controlState.isFullscreen) controlState.isFullscreen = false
                selectSourceEpItem = vm.animeEpInfoData.firstOrNull { it.epName == vm.curEpSource?.epName }
            }

            override fun onCompletion() {
                // When an episode finishes, the VM is asked to play the next one.
                vm.playNext(currentState)
            }

            override fun onProxyUrlChanged(url: String) {
                switchProxyUrl(url)
            }
        }
    }
    val context = LocalContext.current
    // The root is focusable and uses onPreviewKeyEvent, so it sees keys before its children;
    // handleKeyEvent's result decides whether a key is consumed.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .focusRequester(modifierFocusRequester)
            .focusable()
            .onPreviewKeyEvent { event -> currentState.handleKeyEvent(event, directionKey) },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            //这里是中间视频播放器。
            VideoPlayerSurfaceHost(
                vm = vm,
                playerState = currentState,
                controlState = controlState,
                listener = stateListener,
                onBack = { onBack(bindAnimeId) },
                onOpenEpisodePanel = { showEpisodePanel = true },
                modifier = if (controlState.isFullscreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth(),
            )
            // The scrolling info section is composed only outside fullscreen.
            if (!controlState.isFullscreen) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = PaddingValues(vertical = 16.dp),
                ) {
                    item {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            InfoContentGroup(
                                vm = vm,
                                animeSources = selectSourceEpItems,
                                onEpisodeSelected = { ep -> selectSourceEpItem = ep },
                                onSourceSelected = { source -> vm.switchSource(source, currentState) },
                            )
                        }
                    }
                }
            }
        }
        // The panel overlays the right half; maxWidth comes from BoxWithConstraints.
        if (controlState.isFullscreen && showEpisodePanel) {
            // 每次打开面板时重置面板内部状态
            key(episodePanelOpenCount) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight()
                        .width(maxWidth / 2),
                ) {
                    FullscreenEpisodePanel(
                        vm = vm,
                        onEpisodeSelected = { ep -> selectSourceEpItem = ep },
                        onSourceSelected = { source -> vm.switchSource(source, currentState) },
                        onClose = { showEpisodePanel = false },
                    )
                }
            }
        }
    }
    // Set only when a lifecycle pause stopped playback, so a resume does not start a video the
    // user had paused.
    var wasPlaying by remember { mutableStateOf(false) }
    // Saves progress and then releases the player. If the page leaves while in fullscreen,
    // orientation and system bars are restored here, because the fullscreen effect below does not
    // run again after disposal.
    DisposableEffect(Unit) {
        onDispose {
            vm.saveProgress(bindAnimeId, currentState)
            currentState.release()
            if (controlState.isFullscreen) {
                (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                (context as? Activity)?.window?.let { window ->
                    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }
    LifecycleResumeEffect(Unit) {
        // On resume, playback restarts only if this page paused it.
        if (wasPlaying) {
            currentState.play()
            wasPlaying = false
        }
        onPauseOrDispose {
            vm.saveProgress(bindAnimeId, currentState)
            // With background play enabled, playback keeps going after a pause.
            if (!backgroundPlay && currentState.isPlaying) {
                wasPlaying = true
                currentState.pause()
            }
        }
    }
    // Matches the window to the fullscreen flag: fullscreen hides the system bars and requests
    // sensor landscape, otherwise the bars show and orientation is unspecified. A context that is
    // not an Activity skips both.
    LaunchedEffect(controlState.isFullscreen) {
        (context as? Activity)?.window?.let { window ->
            val bars = WindowCompat.getInsetsController(window, window.decorView)
            if (controlState.isFullscreen) bars.hide(WindowInsetsCompat.Type.systemBars()) else bars.show(WindowInsetsCompat.Type.systemBars())
        }
        (context as? Activity)?.requestedOrientation = if (controlState.isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
    // The dialog names the line currently playing; choosing a line switches to it and then closes
    // the dialog.
    selectSourceEpItem?.let { animeEpInfo ->
        PlayerSelectSourceDialog(
            animeEpInfo,
            vm.curEpSource?.sourceName,
            "当前线路",
            onDismiss = { selectSourceEpItem = null },
        ) { source ->
            vm.switchSource(source, currentState)
            selectSourceEpItem = null
        }
    }
}
