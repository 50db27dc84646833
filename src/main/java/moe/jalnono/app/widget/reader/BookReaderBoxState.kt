/*
 * Holds the reader's display and input settings as Compose mutable states. Each state is seeded
 * from the matching constructor argument, so composables reading a value recompose when that
 * setting changes.
 */
package moe.jalnono.app.widget.reader

import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.ui.book.utils.BookReaderDirection

class BookReaderBoxState(showGUI: Boolean, touchKey: Boolean, pageKey: Boolean, directionKey: Boolean, volumeKey: Boolean, clickKey: Boolean, prevPageFollowFinger: Boolean, direction: BookReaderDirection) {
    val readerDirectionState = mutableStateOf(direction)
    val touchKeyState = mutableStateOf(touchKey)
    val directionKeyState = mutableStateOf(directionKey)
    val pageKeyState = mutableStateOf(pageKey)
    val volumeKeyState = mutableStateOf(volumeKey)
    val clickKeyState = mutableStateOf(clickKey)

    val showGUIState = mutableStateOf(showGUI)
    val prevPageFollowFingerState = mutableStateOf(prevPageFollowFinger)

    /**
     * The inline accessors read the backing state's value. showGUI also writes it, which is the
     * same as assigning showGUIState.value.
     */
    inline val readerDirection get() = readerDirectionState.value
    inline var showGUI
        get() = showGUIState.value
        set(value) { showGUIState.value = value }
}
