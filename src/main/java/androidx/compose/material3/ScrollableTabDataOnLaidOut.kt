/*
 * Suspend extension helpers for scrolling, cursor animation and paged loading on Compose and app
 * view-model types. Each delegates to one call on its receiver except loadBookPage, which fetches
 * a page from BookRepository and then appends it or replaces the list, updating pageIndex and the
 * load states.
 */
package androidx.compose.material3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode

import com.ixtenia.shared.bean.MangaPageData

import kotlinx.coroutines.coroutineScope

import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

internal suspend fun ScrollableTabData.animateToOffset(calculatedOffset: Int) {
    // The scroll delta is the target minus the current value, so a target of 300 from a value of
    // 120 animates by 180.
    scrollState.animateScrollBy((calculatedOffset - scrollState.value).toFloat(), animationSpec)
}

internal suspend fun LazyLayoutSemanticsModifierNode.scrollToItemAt(index: Int) {
    state.scrollToItem(index)
}

internal suspend fun TextFieldCoreModifierNode.animateCursorIfNeeded(delta: Int) {
    // Only a change of exactly one step animates the cursor.
    if (Math.abs(delta) == 1) {
        val animation = cursorAnimation ?: return
        coroutineScope { animation.snapToVisibleAndAnimate() }
    }
}

internal suspend fun LazyListState.animateToItem(index: Int) {
    animateScrollToItem(index)
}

internal suspend fun BookCategoryVM.loadBookPage(page: Int) {
    // Pages are 1-based; the API takes an item offset.
    val offset = (page - 1) * limit
    val result = BookRepository.getBookClassifyList(
        1, limit, offset, "novel.copy2000" + "default" + "/" + "api/v3/books", top, ordering, theme, true
    )
    val data = result.results as MangaPageData
    // A positive returned offset means a later page, so items are appended and pageIndex advances;
    // otherwise the list is replaced and pageIndex resets to 1.
    if (data.offset > 0) {
        dataList.addAll(data.list)
        pageIndex++
        if (!data.hasNextPage()) {
            hasMorePage.value = false
            loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        dataList.clear()
        dataList.addAll(data.list)
        pageIndex = 1
        refreshState.value = PageLoadingState.EMPTY
    }
}

internal suspend fun MangaReadVM.scrollTo(position: Int) {
    // curPosition already holds the target when scrollToPosition runs.
    curPosition = position
    scrollToPosition(position)
}
