/*
 * Builds the app's main screen: a navigation component chosen from the window's size, beside or
 * below the page content. appContentSuiteType picks a NavigationSuiteType from the current
 * adaptive window info. That type selects a bottom bar, a collapsed rail or an expandable wide
 * rail. NewMainPage keeps one index state from the view model and passes it to whichever layout is
 * shown. Each layout reports taps through onSelect, which writes the index back, and the new value
 * is passed to MainContent so the page switches.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.ui.Alignment
import moe.jalnono.app.widget.GlobalSearchButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Report
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRail
import androidx.compose.material3.WideNavigationRailDefaults
import androidx.compose.material3.WideNavigationRailItem
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.material3.rememberWideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.appContentSuiteType
import moe.jalnono.app.ifZero
import moe.jalnono.app.vm.AppVM

/**
 * Titles and icons are parallel lists: entry i of one pairs with entry i of the other, because the
 * layouts index the icon list by the title's position, so both lists must keep the same length and
 * order.
 */
val mainNavBarTitles = listOf("书架", "看番", "阅读", "更多")

val mainNavBarIcons = listOf(
    Icons.Filled.Book,
    Icons.Filled.LiveTv,
    Icons.Filled.AutoStories,
    Icons.Filled.MoreHoriz,
)

/**
 * Shared by the collapsed and wide rails, so an index keeps its meaning when the window switches
 * between them; the first three entries match the bottom bar, but index 3 names a different fourth
 * entry here than in the bar.
 */
val mainRailNavTitles = listOf("书架", "看番", "阅读", "足迹")

val mainRailNavIcons = listOf(
    Icons.Filled.Book,
    Icons.Filled.LiveTv,
    Icons.Filled.AutoStories,
    Icons.Filled.Explore,
)

val mainExtRailNavTitles = listOf("主题", "设置", "关于", "账号")

val mainExtRailNavIcons = listOf(
    Icons.Filled.ColorLens,
    Icons.Filled.Settings,
    Icons.Filled.Report,
    Icons.Filled.AccountCircle,
)

/**
 * Stateless bottom bar: an item is highlighted when its index equals selectedIndex, and a tap only
 * reports the index, for example tapping the second item calls onSelect(1); the caller must update
 * the selection.
 */
@Composable
fun NavigationBarLayout(selectedIndex: Int, onSelect: (Int) -> Unit) {
    NavigationBar {
        mainNavBarTitles.forEachIndexed { index, title ->
            NavigationBarItem(
                selected = selectedIndex == index,
                onClick = { onSelect(index) },
                icon = { Icon(mainNavBarIcons[index], title) },
                label = { Text(text = title) },
            )
        }
    }
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun NavigationDrawerLayout(selectedIndex: Int, onSelect: (Int) -> Unit) {
    val insets = LocalWindowTopInsets.current
    // toggle() is a suspending, animated call and click handlers are not coroutines, so the header
    // button launches it in a scope tied to this composition.
    val scope = rememberCoroutineScope()
    val state = rememberWideNavigationRailState()
    WideNavigationRail(
        state = state,
        colors = WideNavigationRailDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        ),
        header = {
            IconButton(onClick = { scope.launch { state.toggle() } }) {
                Icon(Icons.Filled.Menu, null)
            }
        },
        // fall back to a fixed top inset when the window reports none
        windowInsets = insets.ifZero { WindowInsets(top = 16.dp) },
    ) {
        // Reading targetValue instead of the current value lets items switch to their expanded
        // layout as soon as a toggle starts rather than when the animation ends.
        val expanded = state.targetValue == WideNavigationRailValue.Expanded
        mainRailNavTitles.forEachIndexed { index, title ->
            WideNavigationRailItem(
                railExpanded = expanded,
                selected = selectedIndex == index,
                onClick = { onSelect(index) },
                icon = { Icon(mainRailNavIcons[index], title) },
                label = { Text(text = title) },
            )
        }
    }
}

/**
 * Same items and index mapping as the wide rail, but with no menu header or expand state, so
 * labels always use the collapsed layout.
 */
@Composable
fun NavigationRailLayout(selectedIndex: Int, onSelect: (Int) -> Unit) {
    val insets = LocalWindowTopInsets.current
    NavigationRail(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        // fall back to a fixed top inset when the window reports none
        windowInsets = insets.ifZero { WindowInsets(top = 16.dp) },
    ) {
        mainRailNavTitles.forEachIndexed { index, title ->
            NavigationRailItem(
                selected = selectedIndex == index,
                onClick = { onSelect(index) },
                icon = { Icon(mainRailNavIcons[index], title) },
                label = { Text(text = title) },
            )
        }
    }
}

@Composable
fun NewMainPage(vm: AppVM, onPaddingValuesChange: (NavKey) -> Unit, onSearch: (String) -> Unit) {
    // The state object lives in the view model and is remembered once, so all three layouts write
    // to the same object; reading intValue below makes this composable recompose when the index
    // changes.
    val mainPageIndex = remember { vm.mainPageIndex }
    // One computed type drives both which navigation layout is drawn and which insets the content
    // consumes, keeping the two in step.
    val type = appContentSuiteType(currentWindowAdaptiveInfo())
    NavigationSuiteScaffoldLayout(
        {
            // Compact windows get the bottom bar, collapsed-rail windows the plain rail, and every
            // other type falls through to the expandable wide rail.
            when (type) {
                NavigationSuiteType.ShortNavigationBarCompact ->
                    NavigationBarLayout(mainPageIndex.intValue) { mainPageIndex.intValue = it }

                NavigationSuiteType.WideNavigationRailCollapsed ->
                    NavigationRailLayout(mainPageIndex.intValue) { mainPageIndex.intValue = it }

                else ->
                    NavigationDrawerLayout(mainPageIndex.intValue) { mainPageIndex.intValue = it }
            }
        },
        type,
    ) {
        Box(
            Modifier
                .consumeWindowInsets(
                    when (type) {
                        NavigationSuiteType.ShortNavigationBarCompact,
                        NavigationSuiteType.WideNavigationRailCollapsed -> WindowInsets(0)

                        else -> WindowInsets.statusBars
                    }
                )
                .fillMaxSize()
        ) {
            // The current index decides which page MainContent shows, so any layout's onSelect
            // leads here after recomposition.
            MainContent(vm, onSearch, onPaddingValuesChange, mainPageIndex.intValue)
            // Declared after the content, so the search button draws on top of it, pinned to the
            // top-end corner.
            Box(Modifier.align(Alignment.TopEnd)) { GlobalSearchButton() }
        }
    }
}
