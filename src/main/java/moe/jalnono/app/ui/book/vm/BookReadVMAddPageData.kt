/*
 * Fetches book details and the volume list from the source host's v3 book API into BookReadVM
 * state, and scrolls the reader back to the current page. loadBookInfo sets refreshBookInfoState
 * to LOADING before its fetch and to EMPTY after it, while loadVolumes replaces the contents of
 * volumeList.
 */
package moe.jalnono.app.ui.book.vm

import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.widget.PageLoadingState

/** 滚动到当前页，保留 [scrollState] 首个可见项的偏移。 */
suspend fun BookReadVM.scrollToCurrentPage() {
    scrollToPosition(curPageIndex, scrollState.firstVisibleItemScrollOffset)
}

/**
 * 加载书籍详情。
 */
suspend fun BookReadVM.loadBookInfo() {
    // EMPTY is reached only after the fetch succeeds; a throw leaves LOADING.
    refreshBookInfoState = PageLoadingState.LOADING
    val base = SourceHosts.base("novel.copy2000", "default")
    val url = "${base}/api/v3/book/$pathWord"
    val result = BookRepository.getBookInfoData(url)
    infoData = result.results
    refreshBookInfoState = PageLoadingState.EMPTY
}

/** 拉当前书籍的卷章结构列表。 */
suspend fun BookReadVM.loadVolumes() {
    val base = SourceHosts.base("novel.copy2000", "default")
    val url = "${base}/api/v3/book/${pathWord}/volumes"
    // The fetch finishes before volumeList is cleared, so if it throws, the previous list stays as
    // it was.
    val data = BookRepository.getBookVolumesData(url, 500)
    val results = data.results
    volumeList.clear()
    volumeList.addAll(results.list)
}
