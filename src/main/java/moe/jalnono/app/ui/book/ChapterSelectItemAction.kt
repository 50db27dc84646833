/*
 * Handles a chapter pick by hiding the bottom sheet, clearing the shown list, then passing the
 * chapter and its index to onSelect.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.book.BookReadChapterData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChapterSelectItemAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val dataList: SnapshotStateList<BookReadChapterData>,
    private val onSelect: (BookReadChapterData, Int) -> Unit,
    private val itemData: BookReadChapterData,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // hide suspends until the sheet is hidden, so clearing and onSelect run only
            // afterwards.
            bottomSheetState.hide()
            dataList.clear()
            onSelect(itemData, index)
        }
    }
}
