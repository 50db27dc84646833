/*
 * Pointer-input handler for the reading page that only detects taps, passing each tap to a
 * SearchPageTapAction created with tag 2; no other gesture is handled.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import moe.jalnono.app.ui.search.SearchPageTapAction

object MangaReadPageTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = SearchPageTapAction(2.toByte()),
        )
    }
}
