/*
 * Decides whether a hardware key event is consumed by the reader, and turns released page, volume
 * and arrow keys into previous or next scroll requests. Each key pair is gated by its own toggle
 * in BookReaderBoxState, read when the event arrives. Nothing is consumed while the GUI is shown.
 * Key-down only reports consumption, and the scroll itself fires on key-up.
 */
package moe.jalnono.app.widget.reader

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import moe.jalnono.app.widget.reader.types.ScrollDirection

class BookReaderBoxKeyHandler(
    private val state: BookReaderBoxState,
    private val onClick: (ScrollDirection) -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val it = event.nativeKeyEvent
        // While the GUI is visible every key returns false and goes on to other handlers, so no
        // scrolling happens.
        if (state.showGUI) return false
        val pageKey = state.pageKeyState
        val volumeKey = state.volumeKeyState
        val directionKey = state.directionKeyState
        return when(event.type) {
            // Down events return the toggle value, so a key that the reader acts on at release is
            // also consumed at press. For example, with volume keys enabled, a VolumeDown press
            // returns true without scrolling.
            KeyEventType.KeyDown -> when (Key(it.keyCode)) {
                Key.PageUp, Key.PageDown -> pageKey.value
                Key.VolumeUp, Key.VolumeDown -> volumeKey.value
                Key.DirectionUp, Key.DirectionDown -> directionKey.value
                else -> false
            }
            KeyEventType.KeyUp -> when (Key(it.keyCode)) {
                // Up keys map to Prev and down keys to Next. The callback runs only when the
                // matching toggle is on, and that same toggle value is returned.
                Key.PageUp -> {
                    if (pageKey.value) onClick(ScrollDirection.Prev)
                    pageKey.value
                }

                Key.PageDown -> {
                    if (pageKey.value) onClick(ScrollDirection.Next)
                    pageKey.value
                }

                Key.VolumeUp -> {
                    if (volumeKey.value) onClick(ScrollDirection.Prev)
                    volumeKey.value
                }

                Key.VolumeDown -> {
                    if (volumeKey.value) onClick(ScrollDirection.Next)
                    volumeKey.value
                }

                Key.DirectionUp -> {
                    if (directionKey.value) onClick(ScrollDirection.Prev)
                    directionKey.value
                }

                Key.DirectionDown -> {
                    if (directionKey.value) onClick(ScrollDirection.Next)
                    directionKey.value
                }
                else -> false
            }
            else -> false
        }
    }
}
