package moe.jalnono.app.ui.items

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Button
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
import moe.jalnono.app.utils.toDateStr
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import moe.jalnono.app.TextDialog
import moe.jalnono.app.db.dao.FavoriteEntry
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import org.jetbrains.compose.resources.painterResource

/**
 * Grid row for one favorite: cover, title, type, last-watched progress, date added and a continue
 * button; a long press opens the item menu.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.FavoriteColumnItem(
    entry: FavoriteEntry,
    onItemClick: () -> Unit,
    onContinueClick: () -> Unit,
    onAddToCollection: (collectionId: String) -> Unit,
){
    val scope = rememberCoroutineScope()
    var showMenu by remember { mutableStateOf(false) }
    var showCollections by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    val item = entry.item
    val history = entry.history
    // Built once per composition and shared by the menu, progress clearing and the collection
    // sheet, so all three act on the same record.
    val target = FavoriteTarget(
        dataType = item.dataType,
        sourceType = item.sourceType,
        name = item.name,
        cover = item.cover,
        infoPageUrl = item.infoPageUrl,
    )
    Box {
        Row (
            modifier = Modifier.height(146.dp).fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .background(
                    color = if (showMenu) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        Color.Transparent
                    },
                )
                // A long press opens the item menu.
                .combinedClickable(
                    onLongClick = { showMenu = true },
                    onClick = onItemClick,
                )
                .padding(6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.fillMaxHeight()
                    .aspectRatio(0.72f, true)
                    .clip(MaterialTheme.shapes.small),
                contentAlignment = Alignment.TopStart,
            ){
                Image(
                    painter = rememberAsyncImagePainter(
                        model = item.cover,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err),
                    ),
                    contentDescription = "《${item.name}》",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.Start,
            ){
                // The trailing newline and space make even a short name fill two lines, so the
                // rows below line up across items; longer names are still cut at two lines with an
                // ellipsis.
                Text(
                    text = "${item.name}\n ",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = typeTitle(item),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = lastLookDesc(history, item.dataType),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Shows the date added as year.month.day hour:minute.
                Text(
                    text = "收藏于: ${item.addedAt.toDateStr("yyyy.MM.dd HH:mm")}",
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Button(
                    onClick = onContinueClick,
                    modifier = Modifier.height(36.dp),
                    enabled = (history?.dateTime ?: 0L) > 0L,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                ){ Text(text = "继续") }
            }
        }
        if (showMenu) {
            val collectionName = item.collectionName
            val status = FavoriteStatus.of(collectionName)
            // Only these three names map to a fixed tab; any other name, including an empty one,
            // is treated as a custom collection.
            val collectionSource = when (collectionName) {
                "在看" -> ItemMenuSource.WATCHING_TAB
                "想看" -> ItemMenuSource.WANT_TAB
                "不想看" -> ItemMenuSource.DROPPED_TAB
                else -> ItemMenuSource.CUSTOM
            }
            ItemMenuSheet(
                title = item.name,
                subtitle = menuSubtitle(typeTitle(item), lastLookDesc(history, item.dataType), status),
                onDismiss = { showMenu = false },
            ) {
                // This menu only raises flags; the dialogs and sheets they open are drawn outside
                // the menu, so they stay open after it is dismissed.
                FavoriteItemMenu(
                    status = status,
                    history = history,
                    source = collectionSource,
                    scope = scope,
                    target = target,
                    item = item,
                    onDeleteProgress = { showDeleteConfirm = true },
                    onAddToCollection = { showCollections = true },
                )
            }
        }
        // The confirmation needs an existing history; without one the dialog is not shown.
        if (showDeleteConfirm && history != null) {
            // The flag is cleared before checking the answer, so the dialog closes on both confirm
            // and cancel.
            TextDialog("删除后播放/阅读进度将清零，确定吗？") { confirmed ->
                showDeleteConfirm = false
                if (confirmed) {
                    // Runs in the composition's scope and is cancelled if this item leaves the
                    // screen before it finishes.
                    scope.launch { FavoriteStore.clearProgress(target) }
                }
            }
        }
    }
    // Drawn outside the Box, so the sheet is placed independently of the row.
    if (showCollections) {
        AddToCollectionsSheet(
            target = target,
            onDismiss = { showCollections = false },
            onSelect = onAddToCollection,
        )
    }
}
