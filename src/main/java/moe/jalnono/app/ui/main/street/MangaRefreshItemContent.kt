/*
 * Composable item content for a refreshable section header. The completed flag chooses the
 * completed section, with 16.dp top padding and vm.loadCompleted, or the recommend section, with
 * no top padding and vm.loadRecommend. Each composition reads refreshState.value, so the header
 * follows the shared loading state. Confirming a refresh launches the load in scope with
 * homeDataState.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.widget.PageLoadingState

/**
 * 可刷新的分组标题："已完结" 或 "漫画推荐"
 */
internal class MangaRefreshItemContent(
    private val refreshState: MutableState<PageLoadingState?>,
    private val homeDataState: MutableState<MangaHomeDataBean?>,
    private val onClick: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val vm: MangaStreetVM,
    private val completed: Boolean,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        if (completed) {
            // Tapping the title sends the title string through onClick.
            MangaRefreshGroupItem(
                topPadding = 16.dp,
                pageLoadingState = refreshState.value,
                title = "已完结",
                onClick = { onClick("已完结") },
                onConfirmRefresh = remember(scope, vm) {
                    {
                        // The callback is remembered with scope and vm as keys, so it is rebuilt
                        // only when one of them changes; homeDataState is not a key.
                        scope.launch {
                            vm.loadCompleted(homeDataState)
                        }
                    }
                }
            )
        } else {
            MangaRefreshGroupItem(
                topPadding = 0.dp,
                pageLoadingState = refreshState.value,
                title = "漫画推荐",
                onClick = { onClick("漫画推荐") },
                onConfirmRefresh = remember(scope, vm) {
                    {
                        scope.launch {
                            vm.loadRecommend(homeDataState)
                        }
                    }
                }
            )
        }
    }
}
