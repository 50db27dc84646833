/*
 * Holds suspend helpers for text selection, focus and paged lists. copySelection puts a
 * non-password selection on the clipboard and can collapse it. clearFocusAfterDelay drops focus
 * 100 ms after a load-more. loadAnimeList and loadSiliTopicList each give PageHelper a lambda that
 * fetches one page from a repository and wraps it as PageData.
 */
package moe.jalnono.app.ui.browsing.vm

import androidx.compose.foundation.internal.ClipboardUtils
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.getSelectedText
import kotlinx.coroutines.delay
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.video.silisili.vm.AnimeListVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM
import moe.jalnono.app.utils.PageHelper
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

//复制选中的文本到剪切板
internal suspend fun TextFieldSelectionManager.copySelection(cancelSelection: Boolean) {
    var selectedText: AnnotatedString? = null
    // With a collapsed selection or a password transformation, selectedText stays null and the
    // clipboard is not changed.
    if (!value.selection.collapsed) {
        if (visualTransformation !is PasswordVisualTransformation) {
            selectedText = value.getSelectedText()
            if (cancelSelection) {
                // collapse the selection to its end
                val newCursorOffset = value.selection.max
                // For example, selection 3..8 becomes a cursor at 8, because max is used.
                val newValue = createTextFieldValue(
                    annotatedString = value.annotatedString,
                    selection = TextRange(newCursorOffset, newCursorOffset),
                )
                onValueChange(newValue)

                // Hides the selection handles once nothing is selected.
                setHandleState(HandleState.None)
            }
        }
    }
    selectedText?.let {
        // If clipboard is null, the copy is skipped.
        clipboard?.setClipEntry(ClipboardUtils.toClipEntry(it))
    }
}

internal suspend fun FocusOwner.clearFocusAfterDelay(isLoadMore: Boolean) {
    // A refresh returns at once and keeps focus.
    if (!isLoadMore) {
        return
    }
    delay(100)
    clearFocus(
        force = false,
        refreshFocusEvents = true,
        clearOwnerFocus = true,
        focusDirection = FocusDirection.Exit
    )
}

internal suspend fun loadAnimeList(vm: AnimeListVM, isLoadMore: Boolean) {
    vm.pageHelper.getPageData(isLoadMore) { page ->
        val response =
            vm.silisiliRepository.getAnimeList("${vm.map}-${vm.label}-${vm.year}", page.toString())
        PageHelper.PageData(response.first, response.third.first)
    }
}

internal suspend fun loadSiliTopicList(vm: SiliTopicListVM, isLoadMore: Boolean) {
    vm.pageHelper.getPageData(isLoadMore) { page ->
        val response = vm.siliRepository.getTopicList(page)
        PageHelper.PageData(response.pageNumber, response.results)
    }
}
