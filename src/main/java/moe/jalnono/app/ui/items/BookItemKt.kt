package moe.jalnono.app.ui.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkAdd
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.HeartBroken
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.desktop.DesktopLazyRow

@Composable
fun FilterTagsGroup(
    filterTagsBean: FilterTagBean,
    onFilterTagItemClick: (FilterTagItemBean) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            filterTagsBean.title,
            Modifier.padding(start = 24.dp),
        )
        // The lambda yields -1 when no item is selected. It is rebuilt only when the bean changes.
        DesktopLazyRow(
            remember(filterTagsBean) {
                { filterTagsBean.items.indexOfFirst { it.select } }
            },
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // The key is the item's hash code, so two items with equal hashes share a key, which
            // lazy layouts reject.
            itemsIndexed(filterTagsBean.items, key = { index, item ->
                item.hashCode()
            }) { index, item ->
                FilterTagsItem(item, onFilterTagItemClick)
            }
        }
    }
}

@Composable
fun FilterTagsItem(
    item: FilterTagItemBean,
    onFilterTagItemClick: (FilterTagItemBean) -> Unit
) {
    // A selected tag gets an empty click handler, so onFilterTagItemClick only fires for
    // unselected tags.
    if (item.select) {
        val height = 42.dp
        Button(
            {
                //禁止点击事件
            },
            Modifier
                .height(height)
                .padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            DesktopMarker(
                {},
                item.title,
                icon = item.icon,
            )
        }
    }else {
        // Keying on item and callback keeps the click lambda stable across recompositions.
        OutlinedButton(
            remember(item, onFilterTagItemClick) {
                { onFilterTagItemClick.invoke(item) }
            },
            Modifier
                .height(42.dp)
                .padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            DesktopMarker(
                {},
                item.title,
                icon = item.icon
            )
        }
    }
}

/** 底部“更多”列表里的一行：仅文字 + 圆形图标气泡，无矩形 tonal 底。 */
@Composable
fun ItemMenuRow(
    icon: ImageVector,
    label: String,
    tint: Color,
    onClick: () -> Unit,
) {
    // Outer padding comes before clip, so the rounded ripple is inset. Clickable sits between clip
    // and inner padding, so the whole padded row is clickable inside the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MenuIconBubble(icon, tint)
        Spacer(Modifier.width(14.dp))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = tint,
        )
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** “更多”菜单里的操作行，按收藏状态、是否有进度和来源标签页生成。 */
@Composable
fun ColumnScope.ItemMenuRows(
    status: FavoriteStatus?,
    hasProgress: Boolean,
    source: ItemMenuSource,
    onDeleteProgress: () -> Unit,
    onChangeStatus: (FavoriteStatus?) -> Unit,
    onAddToCollections: () -> Unit,
    onCancelCurrent: () -> Unit = {},
) {
    val colorScheme = MaterialTheme.colorScheme
    val rows = ArrayList<MenuRowSpec>()
    // A null status counts as not in favorites.
    val inFavorites = status == FavoriteStatus.WATCHING || status == FavoriteStatus.WANT
    // Even with progress, the WANT and DROPPED tabs never offer deleting it.
    if (hasProgress && source != ItemMenuSource.WANT_TAB && source != ItemMenuSource.DROPPED_TAB) {
        rows.add(MenuRowSpec(MenuAction.DELETE_PROGRESS, "\u5220\u9664\u5386\u53f2\u8bb0\u5f55"))
    }
    if (status != FavoriteStatus.DROPPED) {
        rows.add(MenuRowSpec(MenuAction.ADD_DROPPED, "\u52a0\u5165\u4e0d\u60f3\u770b"))
    }
    // On DROPPED_TAB only progress picks the label. Elsewhere a DROPPED status wins over progress:
    // status DROPPED with progress shows the line-177 label, yet a click still sends WATCHING.
    if (!inFavorites) {
        var label = "\u52a0\u5165\u60f3\u770b"
        if (source == ItemMenuSource.DROPPED_TAB) {
            if (hasProgress) {
                label = "\u52a0\u5165\u5728\u770b"
            }
        } else if (status == FavoriteStatus.DROPPED) {
            label = "\u79fb\u51fa\u4e0d\u60f3\u770b"
        } else if (hasProgress) {
            label = "\u52a0\u5165\u5728\u770b"
        }
        rows.add(MenuRowSpec(MenuAction.ENTER_FAVORITES, label))
    }
    // “取消”行的文字按来源标签页在 ItemMenuSource 中的顺序决定，第 4 个来源没有这一行
    val cancelLabel: String? = when (source.ordinal) {
        0 -> "\u53d6\u6d88\u5728\u770b"
        1 -> "\u53d6\u6d88\u60f3\u770b"
        2 -> "\u53d6\u6d88\u4e0d\u60f3\u770b"
        3 -> null
        4 -> "\u53d6\u6d88\u6536\u85cf"
        else -> throw NoWhenBranchMatchedException()
    }
    if (cancelLabel != null) {
        rows.add(MenuRowSpec(MenuAction.CANCEL_CURRENT, cancelLabel))
    }
    // This row is always present and always last.
    rows.add(MenuRowSpec(MenuAction.ADD_TO_COLLECTIONS, "\u52a0\u5165\u6536\u85cf\u5939\u2026"))
    // Rows keep insertion order. For example, status null, no progress and the source at ordinal 0
    // give ADD_DROPPED, ENTER_FAVORITES, CANCEL_CURRENT, ADD_TO_COLLECTIONS.
    for (spec in rows) {
        val icon = when (spec.action) {
            MenuAction.DELETE_PROGRESS -> Icons.Filled.DeleteOutline
            MenuAction.ADD_DROPPED -> Icons.Filled.VisibilityOff
            // The icon follows the status, not the label chosen above.
            MenuAction.ENTER_FAVORITES ->
                if (status == FavoriteStatus.DROPPED) Icons.Filled.PlayCircle else Icons.Filled.FavoriteBorder
            MenuAction.CANCEL_CURRENT -> Icons.Filled.HeartBroken
            MenuAction.ADD_TO_COLLECTIONS -> Icons.Filled.BookmarkAdd
        }
        val tint = if (spec.action == MenuAction.DELETE_PROGRESS) colorScheme.error else colorScheme.onSurface
        ItemMenuRow(icon, spec.label, tint) {
            when (spec.action) {
                MenuAction.DELETE_PROGRESS -> onDeleteProgress()
                MenuAction.ADD_DROPPED -> onChangeStatus(FavoriteStatus.DROPPED)
                // The target status depends only on hasProgress, never on which label was shown.
                MenuAction.ENTER_FAVORITES ->
                    onChangeStatus(if (hasProgress) FavoriteStatus.WATCHING else FavoriteStatus.WANT)
                // onCancelCurrent defaults to a no-op, so this row does nothing unless the caller
                // passes a handler.
                MenuAction.CANCEL_CURRENT -> onCancelCurrent()
                MenuAction.ADD_TO_COLLECTIONS -> onAddToCollections()
            }
        }
    }
}
