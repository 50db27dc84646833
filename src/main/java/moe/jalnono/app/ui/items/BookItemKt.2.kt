package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.util.getCurTime
import moe.jalnono.app.utils.toDateStr
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import moe.jalnono.app.TextDialog
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.IDilidiliSource
import moe.jalnono.app.api.source.video.IGduSource
import moe.jalnono.app.api.source.video.IXiguaSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.widget.favoriteStatusIcon
import org.jetbrains.compose.resources.painterResource

// This file holds part of the watching-list item code: the grid cell for a
// play-history entry, with its cover, status badge, labels, action button and
// the menus it can open, plus helpers for its subtitle and type title.
@Composable
fun LazyGridItemScope.WatchingColumnItem(
    history: PlayHistory,
    status: FavoriteStatus?,
    onClick: () -> Unit,
    onAction: () -> Unit,
    onCollectionSelected: (Long?) -> Unit,
) {
    val scope = rememberCoroutineScope()
    var showMenu by remember { mutableStateOf(false) }
    var showCollections by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // One target is built from the history and shared by the menu, the delete action and the
    // collections sheet, so they all refer to the same entry.
    val favoriteTarget = FavoriteTarget(
        history.dataType,
        history.sourceType,
        history.name,
        history.cover,
        history.infoPageUrl,
    )
    Box(Modifier) {
        // Clip comes before background so the menu highlight follows the rounded shape. Padding
        // comes after the click handler so the whole cell, padding included, reacts to taps and
        // long presses.
        Row(
            modifier = Modifier
                .height(146.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .background(
                    if (showMenu) MaterialTheme.colorScheme.primaryContainer
                    else Color.Transparent
                )
                .animateItem()
                .combinedClickable(
                    onLongClick = {
                        showMenu = true
                    },
                    onClick = onClick,
                )
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With the height taken first, the cover width follows the row height. The 146dp row
            // minus 12dp of padding gives 134dp tall and about 96dp wide.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(0.72F, true)
                    .clip(MaterialTheme.shapes.small),
            ) {
                Image(
                    painter = rememberAsyncImagePainter(
                        history.cover,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err),
                    ),
                    contentDescription = "《${history.name}》",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // The badge is drawn only when the entry already has a favorite status.
                if (status != null) {
                    Icon(
                        imageVector = status.favoriteStatusIcon(),
                        contentDescription = status.label,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(24.dp)
                            .clip(RoundedCornerShape(topStart = 12.dp))
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .padding(4.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // The trailing newline and space pad a one-line name to two lines, so every cell
                // keeps the same height; longer names are cut with an ellipsis at two lines.
                Text(
                    "${history.name}\n ",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This can throw during composition if the entry's source is not mapped in
                    // typeTitle.
                    Text(
                        history.typeTitle(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        history.lastLookDesc,
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Prefer the last-watched time and fall back to the creation time when it is zero;
                // when both are zero, show the current time rather than the epoch.
                Text(
                    if (history.dateTime == 0L && history.createTime == 0L)
                        getCurTime().toDateStr("yyyy.MM.dd HH:mm")
                    else if (history.dateTime == 0L)
                        history.createTime.toDateStr("yyyy.MM.dd HH:mm")
                    else
                        history.dateTime.toDateStr("yyyy.MM.dd HH:mm"),
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Button(
                    onClick = onAction,
                    modifier = Modifier.height(36.dp),
                    contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp),
                ) { Text("立即播放") }
            }
        }
        if (showMenu) {
            ItemMenuSheet(
                history.name,
                menuSubtitle(
                    history.typeTitle(),
                    history.lastLookDesc,
                    status,
                ),
                { showMenu = false },
            ) {
                // The menu only raises flags for delete and collections. The dialog and sheet are
                // drawn outside it, so they can stay open after the menu closes.
                WatchingItemMenuContent(
                    status = status,
                    target = favoriteTarget,
                    item = history,
                    scope = scope,
                    closeMenu = { showMenu = false },
                    requestDelete = { showDeleteConfirm = true },
                    openCollections = {
                        showCollections = true
                    },
                )
            }
        }
        if (showDeleteConfirm) {
            // The flag is cleared on either answer, so the dialog closes whether or not the entry
            // is deleted.
            TextDialog("删除后播放/阅读进度将清零，确定吗？") { confirmed ->
                showDeleteConfirm = false
                if (confirmed) {
                    // Deletion runs in the item's remembered scope, not inside the dialog callback
                    // itself.
                    removeWatchingHistory(scope, history, favoriteTarget)
                }
            }
        }
    }
    // The collections sheet sits outside the item box.
    if (showCollections) {
        AddToCollectionsSheet(
            favoriteTarget,
            { showCollections = false },
            onCollectionSelected,
        )
    }
}

/**
 * A history whose dateTime is zero counts as never opened. Only dataType 0 gets the watching
 * wording; every other value gets the reading wording.
 */
fun lastLookDesc(history: PlayHistory?, dataType: Int): String {
    if (history != null && history.dateTime != 0L)
        return "${history.epName} ${history.progressStr}"
    if (dataType == 0)
        return "尚未观看"
    return "尚未阅读"
}

/**
 * Blank parts and a null status are dropped before joining. For example, ("漫画", "", null) gives
 * "漫画", and adding a status gives "漫画 · 已在" followed by its label.
 */
internal fun menuSubtitle(typeTitle: String, progress: String, status: FavoriteStatus?): String =
    listOf(
        typeTitle.takeIf(String::isNotBlank),
        progress.takeIf(String::isNotBlank),
        status?.let { "已在${it.label}" },
    ).filterNotNull().joinToString(" · ")

fun PlayHistory.typeTitle() = when (dataType) {
    // For video, sourceType 0–4 picks a source's sourceName; any other value throws rather
    // than returning empty.
    0 -> when (sourceType) {
        0 -> FcdmpSource
        1 -> XifanSource
        2 -> FcdmpSource.INSTANCE_TYPE_2
        3 -> FcdmpSource.INSTANCE_TYPE_3
        4 -> FcdmpSource.INSTANCE_TYPE_4
        else -> throw Exception("找不到该源")
    }.let { it.sourceName }

    1 -> "漫画"
    2 -> "轻小说"
    else -> ""
}

/**
 * Under dataType 0 an unmapped sourceType throws instead of returning a label. An unmapped
 * dataType yields an empty string, which menuSubtitle leaves out.
 */
fun FavoriteItem.typeTitle(): String {
    return when (dataType) {
        0 -> when (sourceType) {
            0 -> FcdmpSource.sourceName
            1 -> XifanSource.sourceName
            2 -> IXiguaSource.sourceName
            3 -> IDilidiliSource.sourceName
            4 -> IGduSource.sourceName
            else -> throw Exception("找不到该源")
        }
        1 -> "漫画"
        2 -> "轻小说"
        else -> ""
    }
}
