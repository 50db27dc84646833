/*
 * Applies a newly picked reader direction, then animates the sheet hidden before calling
 * hideSheet; picking the current direction returns with no effect.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import moe.jalnono.app.ui.book.utils.BookReaderDirection

suspend fun hideDirectionSheet(
    direction: BookReaderDirection,
    value: BookReaderDirection,
    newDirection: (BookReaderDirection) -> Unit,
    sheetState: SheetState,
    hideSheet: () -> Unit,
) {
    if (direction == value) return
    newDirection(value)
    sheetState.hide()
    hideSheet()
}
