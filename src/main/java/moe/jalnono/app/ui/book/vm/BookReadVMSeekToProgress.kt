/*
 * Moves the reader to a page index, then loads the previous and next volumes named by that page
 * when their ids are not yet in the page list.
 */
package moe.jalnono.app.ui.book.vm

import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.widget.PageLoadingState

/**
 * 根据 BookPageData 的分页信息跳转到对应索引，并加载尚未加载的相邻卷
 */
internal suspend fun BookReadVM.seekToPageData(data: BookPageData, index: Int) {
    curPageIndex = index
    scrollToPosition(index, 0)
    val existIds = bookPageListIds
    val preVolumeId = data.preVolumeId
    // existIds is read once, so both checks use the ids present before either load.
    if (!preVolumeId.isNullOrBlank() && !existIds.contains(data.preVolumeId)) {
        // 补齐前一卷
        getOtherVolumeData(preVolumeId, density, textMeasurer, pageWidth, pageHeight, textStyle)
    }
    val nextVolumeId = data.nextVolumeId
    if (!nextVolumeId.isNullOrBlank() && !existIds.contains(data.nextVolumeId)) {
        // 补齐后一卷
        getOtherVolumeData(nextVolumeId, density, textMeasurer, pageWidth, pageHeight, textStyle)
    }
}
