/*
 * Supplies shared Compose pieces for pages: placeholders that crossfade between content and
 * loading, error or empty views, top bars with a back arrow, and footers for paged lists. The
 * paging parts form a chain. loadMoreItem adds one LoadMoreItem footer to a lazy list or grid once
 * the collection has rows. LoadMoreItem asks for the next page through onRetry, gated by
 * canLoadMore, and draws the state with the vertical or horizontal layout. Each top bar takes its
 * window insets from LocalWindowTopInsets, with the lambda given to ifZero supplying the fallback.
 * Each bar runs onBackClick before onBack.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package moe.jalnono.app.widget

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.WatchLater
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.ripple
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.showSearch
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.ifZero
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.state_error
import zenvalin.sharedui.generated.resources.state_load_error
import zenvalin.sharedui.generated.resources.state_load_more
import zenvalin.sharedui.generated.resources.state_load_no_more
import zenvalin.sharedui.generated.resources.state_load_no_more_horizontal
import zenvalin.sharedui.generated.resources.state_loading
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Draws content in a clickable box that crossfades when the state changes; a tap passes the state
 * being shown to onRetry. The background colour is only used to tint the default progress
 * indicator.
 */
@Composable
fun CustomStateLayout(
    state: PageLoadingState,
    modifier: Modifier,
    background: Color = MaterialTheme.colorScheme.onBackground,
    content: @Composable BoxScope.() -> Unit = { CircularProgressIndicator(color = background) },
    onRetry: (state: PageLoadingState) -> Unit,
) {
    // The state is seeded once from the first state. Later values are copied in by the effect
    // below, so Crossfade sees a change only after that effect runs.
    var currentState by remember { mutableStateOf(state) }
    LaunchedEffect(state) {
        currentState = state
    }
    // latestState is the state this copy of the box belongs to. A tap during the fade therefore
    // reports the state drawn under the finger, not the newest one.
    Crossfade(currentState) { latestState ->
        Box(
            modifier = modifier.clickable { onRetry(latestState) },
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * Crossfades on isEmpty alone, so a change of state while the area stays empty swaps the state
 * view without an animation.
 */
@Composable
fun PageStateLayout(
    isEmpty: Boolean,
    enabled: Boolean = true,
    showState: Boolean = true,
    state: PageLoadingState?,
    modifier: Modifier = Modifier.fillMaxSize(),
    stateContent: @Composable (state: PageLoadingState?, onRetry: (PageLoadingState?) -> Unit) -> Unit = { s, retry ->
        // Loading shows an indicator, an error a button that retries, a finished load with
        // nothing in it a note; IDLE shows nothing.
        Column(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
            // s is nullable and only four values are named, so null and any other state fall to
            // the loading branch.
            when (s) {
                PageLoadingState.IDLE -> {}
                PageLoadingState.ERROR -> {
                    Image(painterResource(Res.drawable.state_error), null, Modifier.padding(20.dp).height(60.dp))
                    // retry gets the same ERROR state back; the layout itself does not change
                    // state.
                    TextButton(onClick = { retry(s) }) { Text(stringResource(Res.string.state_load_error)) }
                }
                // SUCCESS is grouped with EMPTY here because this branch is only reached when
                // isEmpty is true.
                PageLoadingState.EMPTY, PageLoadingState.SUCCESS -> Text("暂无数据", color = MaterialTheme.colorScheme.secondary)
                else -> {
                    CircularProgressIndicator()
                    Text(stringResource(Res.string.state_loading), color = MaterialTheme.colorScheme.secondary)
                }
            }
        }
    },
    onRetry: (state: PageLoadingState?) -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    // When empty and showState is false, nothing is drawn. When not empty and content is null,
    // the area is empty.
    Crossfade(isEmpty, modifier) { empty ->
        if (!empty) {
            // The content lambda is invoked only while not empty. Its state is dropped each time
            // the crossfade switches to the empty side.
            content?.invoke()
        } else if (showState) {
            // onRetry is handed through unchanged, so the caller decides what retrying means for
            // each state.
            stateContent(state, onRetry)
        }
    }
}

/** A page's large top bar: its back arrow hands null to [handle], which pops the page. */
@Composable
fun PageTopBar(title: String, handle: (Any?) -> Unit, scrollBehavior: TopAppBarScrollBehavior?) =
    LargePageTopAppBar({ handle(null) }, title, scrollBehavior = scrollBehavior)

/**
 * The click goes through shareApp, which runs onClick; the icon is tinted with color, which
 * defaults to onBackground.
 */
@Composable
fun GlobalShareButton(
    color: Color = MaterialTheme.colorScheme.onBackground,
    onClick: () -> Unit,
) {
    val ctx = LocalContext.current
    IconButton(onClick = { shareApp(ctx, onClick) }) {
        Icon(Icons.Filled.Share, contentDescription = null, tint = color)
    }
}

/**
 * A collapsing large bar: the title's font size comes from titleColor, and actions sit at the end
 * of the bar.
 */
@Composable
fun LargePageTopAppBar(
    onBack: (Boolean) -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    titleColor: TextUnit = TextUnit.Unspecified,
    scrollBehavior: TopAppBarScrollBehavior?,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The flag starts true and the only write here also sets it to true, so this bar passes true
    // to onBack.
    var visible by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        visible = true
    }
    // When ifZero falls back, its lambda supplies TopAppBarDefaults.windowInsets. This keeps the
    // bar clear of the status bar.
    val windowTopInsets = LocalWindowTopInsets.current.ifZero { TopAppBarDefaults.windowInsets }
    // With a non-null scrollBehavior, the bar collapses from large to small as the linked content
    // scrolls.
    LargeTopAppBar(
        title = { Text(title, fontSize = titleColor) },
        navigationIcon = {
            IconButton(
                onClick = {
                    onBackClick()
                    onBack(visible)
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
        windowInsets = windowTopInsets,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
    )

}

/**
 * A medium bar for main screens. It needs a scroll behaviour, and the caller supplies the fallback
 * insets.
 */
@Composable
fun MediumMainTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    titleColor: TextUnit = TextUnit.Unspecified,
    scrollBehavior: TopAppBarScrollBehavior,
    insets: WindowInsets,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Here the caller's insets are the fallback handed to ifZero, instead of the Material default.
    val windowTopInsets = LocalWindowTopInsets.current.ifZero { insets }
    MediumTopAppBar(
        title = { Text(title, fontSize = titleColor) },
        modifier = modifier,
        actions = actions,
        windowInsets = windowTopInsets,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * A scrollable tab row with no fill and no divider, so it blends with whatever sits behind it.
 */
@Composable
fun MyScrollableTabRow(
    selectedTab: Int,
    modifier: Modifier = Modifier,
    tabs: @Composable () -> Unit,
) {
    // selectedTab places the indicator. It should be a valid index into the tabs drawn by tabs.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedTab,
        modifier = modifier,
        containerColor = Color.Transparent,
        divider = {},
        tabs = tabs
    )
}

/**
 * The small one-line version of LargePageTopAppBar. Its insets parameter is the fallback, and its
 * scroll behaviour is optional.
 */
@Composable
fun PageTopAppBar(
    onBack: (Boolean) -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    titleColor: TextUnit = TextUnit.Unspecified,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // As in the large bar, this flag is only ever set to true here, and it is what onBack
    // receives.
    var visible by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        visible = true
    }

    val windowTopInsets = LocalWindowTopInsets.current.ifZero { insets }
    // With the default null scrollBehavior, the bar does not react to scrolling.
    TopAppBar(
        title = { Text(title, fontSize = titleColor) },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = {
                    onBackClick()
                    onBack(visible)
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
        windowInsets = windowTopInsets,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * A one-line pill label. The text is cut to a single line, so long labels do not grow the chip's
 * height.
 */
@Composable
fun StatusChip(
    text: String,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surfaceContainerHighest,
    contentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // Background comes before padding, so the rounded fill covers the 10 by 4 dp padding around
    // the text.
    Row(
        modifier = modifier
            .background(containerColor, CircleShape)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = contentColor,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Draws the footer text in one row, sized 13 sp. Error text uses the error colour; the rest use
 * secondary.
 */
@Composable
fun VerticalLoadMoreLayout(state: LoadMoreState) {
    when (state) {
        // IDLE and COMPLETE both show the load-more prompt, matching the states in which
        // canLoadMore allows a tap.
        LoadMoreState.IDLE, LoadMoreState.COMPLETE -> {
            Text(
                text = stringResource(Res.string.state_load_more),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 13.sp,
                lineHeight = 13.sp,
            )
        }

        // A 13 dp spinner with a 6 dp gap, matching the 13 sp text height.
        LoadMoreState.LOADING -> {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(13.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResource(Res.string.state_loading),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 13.sp,
                    lineHeight = 13.sp,
                )
            }
        }

        LoadMoreState.ERROR -> {
            Text(
                text = stringResource(Res.string.state_load_error),
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp,
                lineHeight = 13.sp,
            )
        }

        else -> {
            Text(
                text = stringResource(Res.string.state_load_no_more),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 13.sp,
                lineHeight = 13.sp,
            )
        }
    }
}

// Text is laid out one character per line to read vertically.
@Composable
fun HorizontalLoadMoreLayout(state: LoadMoreState) {
    // Each branch stacks one Text per character in a centred column. For example, a four-character
    // string becomes four 13 sp rows.
    when (state) {
        LoadMoreState.IDLE, LoadMoreState.COMPLETE -> {
            val text = stringResource(Res.string.state_load_more)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                text.forEach {
                    Text(
                        text = it.toString(),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                    )
                }
            }
        }

        LoadMoreState.LOADING -> {
            val text = stringResource(Res.string.state_loading)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                text.forEach {
                    Text(
                        text = it.toString(),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                    )
                }
                Spacer(modifier = Modifier.width(6.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(13.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    strokeWidth = 2.dp,
                )
            }
        }

        LoadMoreState.ERROR -> {
            val text = stringResource(Res.string.state_load_error)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                text.forEach {
                    Text(
                        text = it.toString(),
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                    )
                }
            }
        }

        else -> {
            // The end-of-list case uses its own horizontal string resource, not the one used by
            // the vertical layout.
            val text = stringResource(Res.string.state_load_no_more_horizontal)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                text.forEach {
                    Text(
                        text = it.toString(),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                    )
                }
            }
        }
    }
}

/**
 * A 40 dp capsule for a favourite status. A tap and a long press run separate callbacks.
 */
@Composable
fun FavoriteStatusCapsule(
    status: FavoriteStatus?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = MaterialTheme.colorScheme
    // WANT and WATCHING use the primary colours. DROPPED and null share the raised surface but
    // differ in text colour.
    val isImportant = status == FavoriteStatus.WANT || status == FavoriteStatus.WATCHING
    val container = when {
        isImportant -> colorScheme.primary
        else -> colorScheme.surfaceColorAtElevation(3.dp)
    }
    val content = when {
        isImportant -> colorScheme.onPrimary
        // The else branch below is reached only for null, since favoriteStatusIcon shows that
        // WANT, WATCHING and DROPPED are every status.
        status == FavoriteStatus.DROPPED -> colorScheme.onSurfaceVariant
        else -> colorScheme.onSurface
    }
    val interactionSource = remember { MutableInteractionSource() }
    // The modifier order matters. Clip comes before background and the click handler, so the fill
    // and ripple keep the round shape. Padding comes last, so the 12 dp edges are also touch area.
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(CircleShape)
            .background(container)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
                onLongClick = onLongClick,
            )
            .padding(start = 12.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = favoriteStatusIcon(status),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = content,
        )
        Spacer(Modifier.width(6.dp))
        // A null status falls back to a fixed label in place of status.label.
        Text(
            text = status?.label ?: "收藏",
            color = content,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Works like GlobalShareButton, but on a raised round container for use over page art.
 */
@Composable
fun InfoPageShareButton(onClick: () -> Unit) {
    val ctx = LocalContext.current
    val colors = IconButtonDefaults.iconButtonColors(
        containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(
            elevation = 3.dp
        )
    )
    IconButton(onClick = { shareApp(ctx, onClick) }, colors = colors) {
        Icon(Icons.Filled.Share, contentDescription = null)
    }
}

/**
 * By default, a tap sets the app-wide showSearch flag, which another part of the app observes.
 */
@Composable
fun GlobalSearchButton(
    onClick: () -> Unit = { showSearch = true },
) {
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.Search, contentDescription = "搜索")
    }
}

/**
 * Draws the search icon on the same raised container as InfoPageShareButton. Its default tap does
 * nothing.
 */
@Composable
fun InfoPageSearchButton(
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = onClick,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(
                elevation = 3.dp
            )
        ),
    ) {
        Icon(Icons.Filled.Search, contentDescription = null)
    }
}

/**
 * True for IDLE, ERROR and COMPLETE. It is false for LOADING and any other state, so a tap while
 * loading or after the end is ignored.
 */
fun canLoadMore(state: LoadMoreState) =
    state == LoadMoreState.IDLE || state == LoadMoreState.ERROR || state == LoadMoreState.COMPLETE

/**
 * The when has no else, so adding a FavoriteStatus value stops this from compiling until it gets
 * an icon.
 */
fun favoriteStatusIcon(status: FavoriteStatus?): ImageVector = when (status) {
    null -> Icons.Filled.FavoriteBorder
    FavoriteStatus.WANT -> Icons.Filled.WatchLater
    FavoriteStatus.WATCHING -> Icons.Filled.PlayCircle
    FavoriteStatus.DROPPED -> Icons.Filled.VisibilityOff
}

/**
 * The footer of a paged list: it asks for the next page when it comes into view and the state
 * allows it; after an error it waits for a tap.
 */
@Composable
fun LoadMoreItem(state: LoadMoreState, onRetry: () -> Unit, orientation: Orientation = Orientation.Vertical) {
    // Runs when the footer enters composition and whenever state changes. For example, if state
    // goes LOADING to COMPLETE while the footer is still in view, the effect restarts,
    // canLoadMore(COMPLETE) is true, and the next page is requested.
    LaunchedEffect(state) {
        // ERROR is left out, so a failed page is not fetched again in a loop; only the click
        // handler below retries it.
        if (state != LoadMoreState.ERROR && canLoadMore(state)) onRetry()
    }
    // The click is checked against the current state, so taps during LOADING do not start a second
    // request.
    Box(
        modifier = Modifier.fillMaxWidth().clickable { if (canLoadMore(state)) onRetry() }.padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (orientation == Orientation.Vertical) VerticalLoadMoreLayout(state) else HorizontalLoadMoreLayout(state)
    }
}

/** Runs the page's share action (the page builds what it shares). */
fun shareApp(context: android.content.Context, onClick: () -> Unit) = onClick()

/**
 * A null collection and an empty one both add nothing. Any non-empty collection adds exactly one
 * vertical footer.
 */
fun LazyListScope.loadMoreItem(
    collection: Collection<*>?,
    state: LoadMoreState,
    onRetry: () -> Unit,
) {
    collection?.let {
        if (collection.isEmpty()) {
            // Because let is inline, this return leaves loadMoreItem itself.
            return
        } else {
            item { LoadMoreItem(state, onRetry) }
        }
    }
}

/**
 * The grid version of the list helper, with the same rules for null and empty collections.
 */
fun LazyGridScope.loadMoreItem(
    collection: Collection<*>?,
    state: LoadMoreState,
    onRetry: () -> Unit = {},
) {
    collection?.let {
        if (collection.isEmpty()) {
            return
        } else {
            // The footer spans every column, so it sits alone on the last row. Its fixed key
            // allows only one such footer per grid, since a second call would add a duplicate key.
            item(key = "loadMore", span = { GridItemSpan(maxLineSpan) }) {
                LoadMoreItem(
                    state = state,
                    onRetry = onRetry,
                    orientation = Orientation.Vertical,
                )
            }
        }
    }
}

/** The top bar of the FCDMP list pages: [navClick] on the back arrow when [showBack]. */
@Composable
fun PageTopBar(title: String, showBack: Boolean, navClick: () -> Unit, addBtnClick: () -> Unit, scrollBehavior: TopAppBarScrollBehavior? = null) =
    PageTopAppBar({ if (showBack) navClick() }, title, scrollBehavior = scrollBehavior)
