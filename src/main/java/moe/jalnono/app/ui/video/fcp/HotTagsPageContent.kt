/*
 * Renders one hot-tags pager page by choosing a held list from the page index and passing it, with
 * the click callback, to VideoHotTagsList.
 */
package moe.jalnono.app.ui.video.fcp

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import moe.jalnono.app.ui.video.fcp.vm.HomeVideoItem

// ==================== 内容页面 ====================
@Composable
context(pagerScope: PagerScope)
operator fun HotTagsPageContent.invoke(pageIndex: Int) {
    // Indexes 0 to 4 map to the five lists in order, and any other index, such as 5, gets an empty
    // list.
    val list = when (pageIndex) {
        0 -> firstList
        1 -> secondList
        2 -> thirdList
        3 -> fourthList
        4 -> fifthList
        else -> emptyList()
    }
    VideoHotTagsList(list, onClick)
}

class HotTagsPageContent(
    val firstList: List<HomeVideoItem>,
    val secondList: List<HomeVideoItem>,
    val thirdList: List<HomeVideoItem>,
    val fourthList: List<HomeVideoItem>,
    val fifthList: List<HomeVideoItem>,
    val onClick: (String) -> Unit
)
