/*
 * Saves reading history, waits for the sheet's hide animation to finish, then clears the flag that
 * shows the sheet.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import moe.jalnono.app.ui.book.vm.BookReadVM

internal suspend fun hideChapterSheet(
    vm: BookReadVM,
    sheetState: SheetState,
    showChapterSheet: MutableState<Boolean>
) {
    vm.saveHistory()
    sheetState.hide()
    showChapterSheet.value = false
}
