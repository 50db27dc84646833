/*
 * Wraps volume loading in refreshState, and moves a pager after loading. scrollToChapterPage jumps
 * to progress and stores chapterIndex with false, while animateToChapterPage animates to
 * chapterIndex and stores progress with true.
 */
package moe.jalnono.app.ui.book.vm

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import moe.jalnono.app.widget.PageLoadingState

/**
 * 加载指定卷并标记全程加载状态，复用 [loadVolumeData]。
 */
suspend fun BookReadVM.loadVolumePage(volumeId: String, chapterIndex: Int, progress: Int, isSeekTo: Boolean) {
    refreshState = PageLoadingState.LOADING
    loadVolumeData(volumeId, chapterIndex, progress, isSeekTo, true)
    // This line runs only when loadVolumeData returns normally, so a throw leaves refreshState at
    // LOADING.
    refreshState = PageLoadingState.EMPTY
}

/**
 * 需要时无动画跳到 [progress] 页，再把 (chapterIndex, false) 写入 [pageState]。
 */
suspend fun scrollToChapterPage(
    pagerState: PagerState,
    chapterIndex: Int,
    progress: Int,
    isSeekTo: Boolean,
    pageState: MutableState<Pair<Int, Boolean>>,
) {
    // 当 chapterIndex < 0 时不执行任何操作
    if (chapterIndex < 0) return
    // If the pager is already on that page, for example currentPage 3 and progress 3, it does not
    // scroll, but pageState is still written.
    if (isSeekTo && pagerState.currentPage != progress) {
        pagerState.scrollToPage(progress)
    }
    pageState.value = Pair(chapterIndex, false)
}

/**
 * 需要时以动画滚到 [chapterIndex] 页，再把 (progress, true) 写入 [pageState]。
 */
suspend fun animateToChapterPage(
    pagerState: PagerState,
    chapterIndex: Int,
    progress: Int,
    isSeekTo: Boolean,
    pageState: MutableState<Pair<Int, Boolean>>,
) {
    // When isSeekTo is false, only pageState changes.
    if (isSeekTo) pagerState.animateScrollToPage(chapterIndex)
    pageState.value = Pair(progress, true)
}
