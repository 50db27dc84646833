/*
 * Switches the reader direction to target and hides the bottom sheet, doing nothing when target
 * already equals the current direction.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.material3.SheetState
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

suspend fun setDirectionAndHideSheet(
    direction: MangaReaderDirection,
    newDirection: (MangaReaderDirection) -> Unit,
    bottomSheetState: SheetState,
    hideSheet: () -> Unit,
    target: MangaReaderDirection,
) {
    if (direction == target) {
        return
    } else {
        newDirection(target)
        // hide suspends until the sheet finishes hiding, so hideSheet runs afterwards.
        bottomSheetState.hide()
        hideSheet()
    }
}
