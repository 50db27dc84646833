/*
 * Supplies small, fixed pieces of Compose UI (labels, icons, a spinner, grid group items and an
 * information block), each declared as an extension on a layout scope (RowScope, ColumnScope,
 * LazyGridItemScope or AnimatedVisibilityScope). That receiver means each can only be called
 * inside the lambda of a matching container, such as a button's RowScope content slot. None takes
 * parameters or holds state, and the colors and typography come from MaterialTheme, so every piece
 * follows whatever theme the caller provides. Several functions have identical bodies but stay
 * separate functions, so editing one leaves the others unchanged.
 */
package moe.jalnono.app.ui.book

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.TextDecrease
import androidx.compose.material.icons.filled.TextIncrease
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material.icons.filled.WifiProtectedSetup
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import moe.jalnono.app.ui.main.street.MangaGroupItem
import moe.jalnono.app.widget.GlobalSearchButton

/**
 * The icon and label sit side by side in the caller's Row, and the icon's contentDescription gives
 * screen readers wording close to the visible label.
 */
@Composable
internal fun RowScope.InvisibleBottomNavBarContent() {
    Icon(
        Icons.Default.LocationOn,
        contentDescription = "定位到当前章节",
    )
    Text("定位当前章节")
}

@Composable
internal fun RowScope.ChapterListTopBarContent() {
    Text("护眼模式")
}

@Composable
internal fun RowScope.EyeProtectionModeContent() {
    Text("护眼模式")
}

@Composable
internal fun RowScope.DecreaseFontSizeButtonContent() {
    Icon(
        Icons.Default.TextDecrease,
        contentDescription = "缩小字体",
    )
}

@Composable
internal fun RowScope.IncreaseFontSizeButtonContent() {
    Icon(
        Icons.Default.TextIncrease,
        contentDescription = "放大字体",
    )
}

/**
 * GlobalSearchButton is called with no arguments, so its look and behaviour come entirely from its
 * own defaults; this slot adds nothing around it.
 */
@Composable
internal fun RowScope.ChapterListSearchButtonContent() {
    GlobalSearchButton()
}

@Composable
internal fun RowScope.ChapterSearchResultTopBarContent() {
    Text("搜索这个资源")
}

@Composable
internal fun RowScope.ChapterSearchResultSearchButtonContent() {
    GlobalSearchButton()
}

@Composable
internal fun RowScope.RelatedCommentTopBarContent() {
    Text("删除记录并搜索资源")
}

@Composable
internal fun RowScope.BookHistoryTopBarContent() {
    Text("删除记录")
}

@Composable
internal fun RowScope.CandidatePageTopBarContent() {
    Text("创建")
}

@Composable
internal fun RowScope.SaveBook() {
    Text("完成")
}

/**
 * The LazyGridItemScope receiver means this is emitted as an item of a lazy grid; MangaGroupItem
 * receives only a fixed title.
 */
@Composable
internal fun LazyGridItemScope.AnimeCardGroupButtonContent() {
    MangaGroupItem(title = "轻小说上升榜")
}

@Composable
internal fun LazyGridItemScope.MangaCardGroupButtonContent() {
    MangaGroupItem(title = "热门更新")
}

/**
 * The tertiary color sets this label apart from primary actions; the same body is repeated in
 * several functions below.
 */
@Composable
internal fun RowScope.BookShelfRefreshButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

/**
 * Icon and text share the tertiary tint so they read as one action, and the icon's description
 * repeats the label text.
 */
@Composable
internal fun RowScope.RefreshButtonContent() {
    Icon(
        contentDescription = "换一批",
        tint = MaterialTheme.colorScheme.tertiary,
        imageVector = Icons.Default.WifiProtectedSetup,
    )
    Text(
        "换一批",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

/**
 * A fixed 24 dp spinner; because the receiver is AnimatedVisibilityScope, it appears and
 * disappears with the enclosing AnimatedVisibility transition.
 */
@Composable
internal fun AnimatedVisibilityScope.AnimeSeasonLoadingContent() {
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
    )
}

@Composable
internal fun RowScope.SubscribeAnimeButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.MangaSubscribeButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.BangumiDailyButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.BangumiDailySmallButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.LocalMangaImportButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.RecentSearchButtonContent() {
    Text(
        "查看更多",
        color = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable
internal fun RowScope.BookShelfRenameMenuItemContent() {
    Text("重命名")
}

/**
 * The error color marks this menu entry as destructive, unlike the plain rename entry above it.
 */
@Composable
internal fun RowScope.BookShelfDeleteMenuItemContent() {
    Text(
        "删除",
        color = MaterialTheme.colorScheme.error,
    )
}

@Composable
internal fun RowScope.PageErrorTopBarContent() {
    GlobalSearchButton()
}

@Composable
internal fun RowScope.RetryPlayerErrorTopBarContent() {
    GlobalSearchButton()
}

/**
 * Builds a 20 dp padded block: a header row (18 dp icon, 8 dp gap, semi-bold titleSmall title), a
 * 10 dp gap, then a bodyMedium paragraph. fillMaxWidth takes the width of the caller's column.
 */
@Composable
internal fun ColumnScope.HeatMapReadInfo() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Read once so the icon uses the muted variant color while the title uses onSurface,
            // which gives the title more contrast than the icon.
            val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
            Icon(
                contentDescription = null,
                imageVector = Icons.Default.Info,
                tint = onSurfaceVariant,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            val presentationTextStyle = MaterialTheme.typography.titleSmall
            Text(
                "免责声明",
                style = presentationTextStyle,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }

        Spacer(Modifier.height(10.dp))

        // trimIndent drops the blank first and last lines of the raw string and removes the common
        // leading indentation, so the two sentences start flush left and keep their line break.
        Text(
            """
        本APP内所有动漫、漫画、轻小说内容均来自网络，对于喜欢的作品，请支持正版，本APP只提供浏览，不对展示的内容负责。
        仅作为学习交流，请于24小时内删除。
            """.trimIndent(),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
internal fun RowScope.RetryButtonContent() {
    // The icon is decorative because the "重试" text labels the button. The 18 dp size and 8 dp
    // spacer match the header row in HeatMapReadInfo.
    Icon(
        Icons.Default.Upgrade,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(8.dp))
    Text("重试")
}

@Composable
internal fun RowScope.ViewDetailsButtonContent() {
    // The text comes first and is followed by a trailing 18 dp chevron with a 2 dp gap, so the
    // arrow points past the label.
    Text("查看详细信息")
    Spacer(Modifier.width(2.dp))
    Icon(
        Icons.Default.ChevronRight,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
}
