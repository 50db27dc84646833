/*
 * Draws the hot-tags tab row. Labels depend on classId, each tab is selected when the pager's
 * current page equals its index, and a click scrolls the pager to that page in the given scope.
 */
package moe.jalnono.app.ui.video.fcp

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ==================== 自定义 Tab 组件 ====================
@Composable
operator fun HotTagsTabs.invoke() {
    // classId "00" gives five labels to match the five content pages, and any other id gives two.
    val tabLabels = when (classId) {
        "00" -> listOf("最近更新", "番剧推荐", "日榜", "周榜", "月榜")
        else -> listOf("月度热门", "年度热门")
    }
    tabLabels.forEachIndexed { index, label ->
        val isSelected = state.currentPage == index
        // Keyed on scope, state and index, so the click lambda survives recomposition and is
        // rebuilt only when one of these changes.
        val onTabClick: () -> Unit = remember(scope, state, index) {
            { scope.launch { state.scrollToPage(index) } }
        }
        Tab(
            selected = isSelected,
            onClick = onTabClick,
            text = { Text(label) },
            unselectedContentColor = MaterialTheme.colorScheme.tertiary,
        )
    }
}

class HotTagsTabs(
    val scope: CoroutineScope,
    val state: PagerState,
    val classId: String
)
