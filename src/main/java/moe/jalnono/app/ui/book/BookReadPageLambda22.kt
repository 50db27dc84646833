/*
 * Fills a LazyListScope with count entries whose content is a single BookReadPageLambda41 built
 * from items, pagerState and scope.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// 生成 count 个列表条目，每项内容交给 BookReadPageLambda41。
class BookReadPageLambda22(
    private val items: List<*>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val count: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(content: LazyListScope) {
        // With key null, entries are identified by index, and their number comes from count rather
        // than items.size.
        content.items(
            count = count,
            key = null,
            itemContent = BookReadPageLambda41(items, pagerState, scope)
        )
    }

}
