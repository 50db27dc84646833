/*
 * Reports the reader's current page item to curPosition by collecting the pager's page index as a
 * snapshot flow; classId 0 follows currentPage and marks the item visible, any other classId
 * follows settledPage.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ReaderVerticalPagerCollector(
    private val pagerState: PagerState,
    private val dataList: List<MangaStateData>,
    private val curPosition: (MangaStateData) -> Unit,
    private val classId: Byte
) {

    suspend fun invokeSuspend() {
        // 两种变体分别监听分页器的不同页码状态
        if (classId == 0.toByte()) {
            snapshotFlow {
                pagerState.currentPage
            }.distinctUntilChanged().collect {
                // The page index is used directly as a dataList index, so the pager must have no
                // more pages than the list has items.
                val item = dataList[it]
                item.isVisible = true
                curPosition.invoke(item)
            }
        } else {
            snapshotFlow {
                pagerState.settledPage
            }.distinctUntilChanged().collect {
                curPosition.invoke(dataList[it])
            }
        }
    }
}
