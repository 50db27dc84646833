/*
 * Builds the "mine" tab as one vertically scrolling column: a header with the app icon, app name
 * and an account card, followed by three rounded card groups of menu rows. MinePage reads the
 * current session from the account view model and picks the login or account route from it.
 * MineHeader draws the layered background and passes the session and click handler down to
 * AccountEntryCard. MineGroup wraps rows in a Card whose inner Column gives MineItem the
 * ColumnScope receiver it requires. Navigation goes out through the onNavigate callback, except
 * one row that writes into the app view model instead.
 */
package moe.jalnono.app.ui.main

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
import moe.jalnono.app.nav.BrowsingHistoryPageRoute
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.vm.AppVM
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun MinePage(onNavigate: (NavKey) -> Unit) {
    val accountVM = LocalAccountVM.current
    // Collected as Compose state, so the header and account card recompose whenever the session
    // changes; a null value is treated as signed out throughout this file.
    val sessionState by accountVM.sessionState.collectAsState()
    // Only the second group's first row uses this view model, to switch the main page's tab
    // instead of pushing a route.
    val appVM = LocalAppVM.current
    /* ---------- plain Column （竖向滚动）---------- */
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
    ) {
        /* ---------- 头 ---------- with accountEntry block---------- */
        MineHeader(
            sessionState,
            onClick = {
                if (sessionState == null) {
                    // Signed out: a new LoginRoute is built on each click, while the signed-in
                    // branch reuses the AccountRoute singleton.
                    onNavigate(LoginRoute())
                } else {
                    onNavigate(AccountRoute.INSTANCE)
                }
            },
        )

        // Adds to the first group's own 6dp top padding from MineGroup, so the header and the
        // first card end up 16dp apart.
        Spacer(Modifier.height(10.dp))

        /* ---------- 3 组菜单 ---------- */
        MineGroup {
            MineItem(
                vec = Icons.Rounded.History,
                title = "我的浏览历史",
                onClick = { onNavigate(BrowsingHistoryPageRoute.INSTANCE) },
                isLast = true,
            )
        }
        // Cards in consecutive groups sit 12dp apart, from each card's 6dp bottom padding plus the
        // next card's 6dp top padding.
        MineGroup {
            MineItem(
                vec = Icons.Rounded.MonitorHeart,
                title = "我的收藏与追更",
                // 收藏与追更 is the main page's 书架 tab.
                onClick = { appVM.mainPageIndex.intValue = 0 },
                isLast = false,
            )
            MineItem(
                vec = Icons.Rounded.Comment,
                title = "我的短评",
                onClick = {},
                isLast = false,
            )
            MineItem(
                vec = Icons.Rounded.RateReview,
                title = "我的长评",
                onClick = {},
                isLast = true,
            )
        }
        MineGroup {
            MineItem(
                vec = Icons.Rounded.Settings,
                title = "设置",
                onClick = { onNavigate(AppSettingRoute.INSTANCE) },
                isLast = false,
            )
            MineItem(
                vec = Icons.Rounded.CloudDownload,
                title = "数据同步 / 离线包",
                onClick = {},
                isLast = false,
            )
            MineItem(
                vec = Icons.Rounded.AutoFixHigh,
                title = "画质 & 解码",
                onClick = {},
                isLast = true,
            )
        }

        // Together with the last card's 6dp bottom padding this leaves 30dp of empty space at the
        // end of the scrollable content.
        Spacer(Modifier.height(24.dp))
    }
}

/* ---------------- Header: 图标 + 应用名 + 账号入口 ---------------- */
@Composable
fun MineHeader(session: Session?, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme

    // The two background Boxes use matchParentSize, so they take the size the Column sets and
    // never change the header's height themselves.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // vertical gradient + subtle radial bloom behind the header
        Box(
            Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to cs.primaryContainer,
                        0.55f to cs.surfaceContainerHigh,
                        1f to cs.surface,
                    )
                )
        )
        // Drawn after the vertical gradient, so it lies on top of it: a 700px radial glow of
        // primary at 14% alpha that fades to transparent, centred on the header by default.
        Box(
            Modifier
                .matchParentSize()
                .background(
                    Brush.radialGradient(
                        listOf(cs.primary.copy(alpha = 0.14f), Color.Transparent),
                        radius = 700f,
                    )
                )
        )

        // Status-bar inset padding applies only to this Column, so the gradients behind it still
        // reach under the status bar while the icon and text start below it.
        Column(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 24.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The shadow modifier comes before clip and uses the same 22dp rounded shape, so the
            // shadow follows the clipped outline and is drawn outside the clip.
            Image(
                painter = painterResource(Res.drawable.ic_launcher),
                contentDescription = null,
                modifier = Modifier
                    .size(76.dp)
                    .shadow(6.dp, RoundedCornerShape(22.dp))
                    .clip(RoundedCornerShape(22.dp)),
                contentScale = ContentScale.Fit,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                stringResource(Res.string.app_name),
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )

            Spacer(Modifier.height(20.dp))
            // The horizontal padding is passed in here and AccountEntryCard adds fillMaxWidth
            // after it, so the card spans the width minus 16dp on each side.
            AccountEntryCard(
                session = session,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = onClick,
            )
        }
    }
}

/* ---------------- Account entry card ---------------- */
@Composable
fun AccountEntryCard(
    session: Session?,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The whole card is the click target; the ListItems inside set no click handler of their own,
    // so any tap reaches the same onClick.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
    ) {
        // Signed out: the card shows a fixed login or register prompt and ignores the session's
        // fields entirely.
        if (session==null) {
            ListItem(
                leadingContent = {
                    Icon(
                        Icons.Rounded.AccountCircle,
                        null,
                        modifier = Modifier.size(28.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                },
                headlineContent = { Text("登录 / 注册 MeETS 账号") },
                supportingContent = { Text("解锁更多功能与智能推荐") },
                trailingContent = {
                    Icon(
                        Icons.Rounded.KeyboardArrowRight,
                        null,
                        tint = MaterialTheme.colorScheme.outline,
                    )
                },
            )
        }else {
            // Signed in: the leading slot is picked once per composition as one of two composable
            // lambdas, instead of branching inside a single lambda.
            ListItem(
                leadingContent = if (session.avatar.isNotBlank()) {
                    {
                        // Loaded asynchronously from the session's avatar string; the branch is
                        // only taken when that string is not blank, so an empty or whitespace
                        // avatar falls back to the icon below.
                        AsyncImage(
                            model = session.avatar,
                            null,
                            modifier = Modifier.size(28.dp),
                        )
                    }
                } else {
                    {
                        Icon(
                            Icons.Rounded.AccountCircle,
                            null,
                            modifier = Modifier.size(28.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                },
                headlineContent = { Text(session.nickname.ifBlank { session.username }) },
                supportingContent = { Text("说点什么吧") },
                trailingContent = {
                    Icon(
                        Icons.Rounded.KeyboardArrowRight,
                        null,
                        tint = MaterialTheme.colorScheme.outline,
                    )
                },
            )
        }
    }
}

/* ---------------- Grouped section container ---------------- */
@Composable
fun MineGroup(content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after fillMaxWidth, so the card is inset 16dp on each side rather than
    // expanded by it; the 6dp vertical padding sets the gap between stacked groups.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) { Column { content() } }
}

/* ---------------- Single List item ---------------- */
@Composable
fun ColumnScope.MineItem(
    vec: ImageVector,
    title: String,
    isLast: Boolean = false,
    onClick: () -> Unit,
) {
    // The divider is emitted into the caller's Column just before this row's ListItem and only
    // when isLast is false, inset 56dp from the start and 16dp from the end, with the outline
    // colour at half alpha.
    if (!isLast) {
        HorizontalDivider(
            Modifier.padding(start = 56.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
        )
    }

    // The clickable modifier covers the whole ListItem row, so a tap anywhere on it runs onClick.
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = {
            Icon(
                imageVector = vec,
                contentDescription = title,
                modifier = Modifier.size(26.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        },
        headlineContent = { Text(title) },
    )
}
