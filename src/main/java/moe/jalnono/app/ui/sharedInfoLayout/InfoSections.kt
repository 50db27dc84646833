/*
 * Shared building blocks for detail pages: section headers, chip grids, a continue card, episode
 * buttons, two top bars and the page body. Both top bars fill their action slot through
 * InfoTopBarActions, which adds the favourite capsule and share button only once a BangumiInfoBean
 * is present. CompactInfoPageBody and FavoritePageContent both hand their arguments to
 * InfoPageBody. InfoPageBody wraps everything in PageStateLayout and draws the cover with
 * infoContent, the headline, a start button and episodeContent in one column scrolled by the
 * caller's ScrollState.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)

package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.FavoriteStatusCapsule
import moe.jalnono.app.widget.InfoPageSearchButton
import moe.jalnono.app.widget.InfoPageShareButton
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout

/** Content padding of the horizontal recommendation rows. */
val RecommendRowPadding = PaddingValues(horizontal = 16.dp)

/**
 * The part of a long episode list shown inline: at most [windowSize] entries around [current]
 * (from the start when nothing is current), as an inclusive range; empty for an empty list.
 */
fun episodeWindow(size: Int, current: Int, windowSize: Int): IntRange {
    // A size of zero or less gives the empty range 0..-1, so callers can iterate the result
    // without a separate check.
    if (size <= 0) return 0..-1
    // first is clamped so the window never starts before 0 and never starts so late that it would
    // run past the end. Examples: size 10, current 7 and windowSize 5 give 7 - 2 = 5, inside 0..5,
    // so the window is 5..9. A current of -1 gives -3, which clamps to 0, so the window is 0..4.
    // Size 3 with windowSize 5 makes the upper bound max(-2, 0) = 0, giving 0..2.
    val first = (current - windowSize / 2).coerceIn(0, maxOf(size - windowSize, 0))
    // Subtraction binds tighter than "..", so the end is min(first + windowSize, size) - 1. This
    // keeps the range inclusive and inside the list.
    return first..minOf(first + windowSize, size) - 1
}

/**
 * A bold 17sp title that takes all the width left over by action, which sits at the row's end.
 * Padding is 16dp at the start and 8dp at the end.
 */
@Composable
fun InfoSectionTitle(title: String, modifier: Modifier = Modifier, action: @Composable RowScope.() -> Unit = {}) {
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 16.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        action()
    }
}

@Composable
fun InfoMoreButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text, color = MaterialTheme.colorScheme.primary) }
}

/**
 * A filter chip whose label is cut to one line with an ellipsis. The caller owns both the selected
 * state and what a tap changes.
 */
@Composable
fun InfoChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    FilterChip(selected, onClick, { Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis) }, modifier)
}

/** Lays [items] out in wrapping rows of at most [columns] cells, each at least [minWidth] wide. */
@Composable
fun <T> InfoChipGrid(
    items: List<T>,
    modifier: Modifier = Modifier,
    columns: Int = Int.MAX_VALUE,
    minWidth: Dp = 72.dp,
    content: @Composable (T) -> Unit,
) {
    // maxItemsInEachRow caps how many items go in one row. With the default of Int.MAX_VALUE, rows
    // break only when the width runs out. Items are spaced 8dp apart horizontally, with no added
    // vertical gap.
    FlowRow(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = columns,
    ) {
        // Each item's box sets only a minimum width, so a wider item can still grow past minWidth.
        items.forEach { Box(Modifier.widthIn(min = minWidth)) { content(it) } }
    }
}

@Composable
fun InfoGridCaption(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
    )
}

/** The card that opens the next thing to read or watch: a cover, what it is, and a call to act. */
@Composable
fun ContinueCard(
    icon: ImageVector,
    title: String,
    subtitle: String,
    cover: String = "",
    modifier: Modifier = Modifier,
    actionText: String = "继续",
    onClick: () -> Unit,
) {
    // clickable comes after the horizontal padding, so the tap area matches the card and leaves
    // out the margin around it.
    Card(modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // An empty cover URL drops both the image and its spacer, so the text column starts
            // right at the card's inner padding.
            if (cover.isNotEmpty()) {
                AsyncImage(cover, null, Modifier.size(48.dp, 64.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) lets the text take the width left over by the icon and the action label.
            // Only the title is cut to one line.
            Column(Modifier.weight(1f)) {
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                Text(title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Text(actionText, color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(start = 4.dp))
        }
    }
}

/** One entry of the episode sheet; the current one ([id] == [playId]) is marked. */
@Composable
fun EpisodeButton(id: Int, playId: Int, episode: String, onToPlay: () -> Unit) {
    OutlinedButton(onClick = onToPlay, modifier = Modifier.padding(4.dp)) {
        // The current episode gets a play-mark prefix, and any long label is cut to one line with
        // an ellipsis.
        Text(if (id == playId) "▶ $episode" else episode, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** The full description in the info sheet, with the page's glance items beside it. */
@Composable
fun BookInfoPageView(title: String, name: String, summary: String, rightInfo: @Composable () -> Unit) {
    // The sheet keeps its own scroll state, separate from the page's, and skips a blank name
    // entirely.
    Column(Modifier.fillMaxWidth().verticalScroll(androidx.compose.foundation.rememberScrollState()).padding(16.dp)) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        if (name.isNotBlank()) Text(name, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(vertical = 8.dp))
        rightInfo()
        Spacer(Modifier.height(12.dp))
        Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Fills a top bar's action row in this order: favourite capsule, a 4dp gap, share, then search.
 */
@Composable
private fun InfoTopBarActions(
    bean: BangumiInfoBean?,
    status: FavoriteStatus?,
    onFavorite: () -> Unit,
    onToSearch: () -> Unit,
    onToComment: () -> Unit,
) {
    // The favourite capsule and share button need a loaded page; search is always there.
    if (bean != null) {
        FavoriteStatusCapsule(status, onFavorite, onFavorite)
        Spacer(Modifier.width(4.dp))
        InfoPageShareButton(onToComment)
    }
    InfoPageSearchButton(onToSearch)
}

/**
 * A top bar with a back arrow and the shared actions. The title shows only while showTitle is
 * true, so the caller decides when it appears.
 */
@Composable
internal fun AdapterInfoTopAppBar(
    topInsets: WindowInsets,
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    showTitle: Boolean,
    onBack: () -> Unit,
    bean: BangumiInfoBean?,
    status: FavoriteStatus?,
    onFavorite: () -> Unit,
    onToSearch: () -> Unit,
    onToComment: () -> Unit,
) {
    TopAppBar(
        title = { if (showTitle) Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
        actions = { InfoTopBarActions(bean, status, onFavorite, onToSearch, onToComment) },
        windowInsets = topInsets,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * The same actions without a back arrow. Its title depends on scrollState, so this must be the
 * state that the body's column scrolls with.
 */
@Composable
internal fun FavoriteLargeContentTopAppBar(
    topInsets: WindowInsets,
    scrollBehavior: TopAppBarScrollBehavior,
    scrollState: ScrollState,
    title: String,
    bean: BangumiInfoBean?,
    status: FavoriteStatus?,
    onFavorite: () -> Unit,
    onToSearch: () -> Unit,
    onToComment: () -> Unit,
) {
    // scrollState.value > 0 holds after any scroll at all, so even a single pixel of movement
    // brings the title in.
    TopAppBar(
        // The title appears once the headline has scrolled away.
        title = { if (scrollState.value > 0) Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        actions = { InfoTopBarActions(bean, status, onFavorite, onToSearch, onToComment) },
        windowInsets = topInsets,
        scrollBehavior = scrollBehavior,
    )
}

/** Cover and headline, then the page's own content; a loading or error state until [bean] is there. */
@Composable
private fun InfoPageBody(
    bean: BangumiInfoBean?,
    state: PageLoadingState,
    onRead: () -> Unit,
    scrollState: ScrollState,
    padding: PaddingValues,
    title: String,
    onToFavorite: () -> Unit,
    infoContent: @Composable () -> Unit,
    episodeContent: @Composable () -> Unit,
) {
    // isEmpty is true exactly while bean is null, so PageStateLayout receives the empty flag and
    // the loading state together.
    PageStateLayout(isEmpty = bean == null, state = state, modifier = Modifier.fillMaxSize().padding(padding)) {
        // The early return keeps the body from composing without data, and from here on info is
        // non-null.
        val info = bean ?: return@PageStateLayout
        Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
            Row(Modifier.padding(16.dp)) {
                // The title doubles as the cover's content description, and the 110 by 150dp cover
                // is cropped to fill its rounded frame.
                AsyncImage(info.img, title, Modifier.size(110.dp, 150.dp).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) { infoContent() }
            }
            // onToFavorite opens the full summary (the pages pass their summary sheet there).
            InfoHeadline(title, info, onToFavorite) { }
            // A video (dataType 0) plays, comics and novels (1, 2) read, in the words the items use.
            TextButton(onClick = onRead, modifier = Modifier.padding(horizontal = 8.dp)) { Text(if (info.dataType == 0) "开始播放" else "开始阅读") }
            // The episode content follows the start button, and 32dp of space closes the column.
            episodeContent()
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Passes its arguments to InfoPageBody in that function's parameter order, with padding defaulting
 * to zero.
 */
@Composable
internal fun CompactInfoPageBody(
    bean: BangumiInfoBean?,
    state: PageLoadingState,
    onRead: () -> Unit,
    scrollY: MutableState<Float>,
    scrollState: ScrollState,
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    onToFavorite: () -> Unit,
    infoContent: @Composable () -> Unit,
    episodeContent: @Composable () -> Unit,
    padding: PaddingValues = PaddingValues(0.dp),
) = InfoPageBody(bean, state, onRead, scrollState, padding, title, onToFavorite, infoContent, episodeContent)

/**
 * Delegates to InfoPageBody the same way CompactInfoPageBody does, with padding again defaulting
 * to zero.
 */
@Composable
internal fun FavoritePageContent(
    bean: BangumiInfoBean?,
    state: PageLoadingState,
    onRead: () -> Unit,
    scrollState: ScrollState,
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    onToFavorite: () -> Unit,
    infoContent: @Composable () -> Unit,
    episodeContent: @Composable () -> Unit,
    padding: PaddingValues = PaddingValues(0.dp),
) = InfoPageBody(bean, state, onRead, scrollState, padding, title, onToFavorite, infoContent, episodeContent)
