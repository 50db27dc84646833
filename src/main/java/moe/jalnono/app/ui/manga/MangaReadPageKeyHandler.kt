/*
 * Turns hardware page, volume and direction keys into page turns in the manga reader, serving as a
 * Compose key-event callback whose result says whether the event was consumed. Showing the GUI,
 * zoom state and the three key-group toggles are read fresh on each event, so changing them takes
 * effect on the next key. A key down of an enabled group is only swallowed; the page actually
 * moves on the key up. For reader directions at ordinal 1 or 2 with curlPageAnime on, a
 * MangaReadPageCurlJob is launched on scope against curlPagerState. Otherwise a
 * MangaReadPageScrollAction built from the reader state, smoothScrollBy, vm and imgContentSize
 * runs, but only when vm.curPosition has a neighbour in that direction.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

class MangaReadPageKeyHandler(
    private val readerState: MangaReaderState,
    private val scope: CoroutineScope,
    private val vm: MangaReadVM,
    private val isZoomState: MutableState<Boolean>,
    private val curlPagerState: ReaderPagerState,
    private val smoothScrollBy: MutableSharedFlow<Float>,
    private val imgContentSize: MutableState<*>,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        val dataList = vm.dataList
        val readerState = this.readerState
        // While the GUI is showing or the page is zoomed, every key is returned unconsumed, so
        // keys neither turn pages nor get swallowed here.
        if (readerState.showGUI || this.isZoomState.value) {
            return false
        }
        val pageKey = readerState.pageKey
        val directionKey = readerState.directionKey
        val volumeKey = readerState.volumeKey
        val type = event.type
        if (type == KeyEventType.KeyDown) {
            val key = Key(nativeKeyEvent.keyCode)
            // Consume the key press when its key group is enabled
            val handled = if (key == Key.PageUp || key == Key.PageDown) {
                pageKey
            } else if (key == Key.VolumeUp || key == Key.VolumeDown) {
                volumeKey
            } else {
                (key == Key.DirectionUp || key == Key.DirectionDown) && directionKey
            }
            // A swallowed key down does nothing else; the page turn waits for the matching key up
            // below.
            if (handled) {
                return true
            }
        } else if (type == KeyEventType.KeyUp) {
            val key = Key(nativeKeyEvent.keyCode)
            // A down key counts only when its own group toggle is on; for example, VolumeDown with
            // volumeKey off misses both checks and ends at return false.
            val isNext =
                (key == Key.PageDown && pageKey) ||
                    (key == Key.VolumeDown && volumeKey) ||
                    (key == Key.DirectionDown && directionKey)

            if (isNext) {
                val readerDirection = readerState.readerDirection
                // The directions at ordinals 1 and 2 can page with the curl animation
                if (readerDirection.ordinal == 1 || readerDirection.ordinal == 2) {
                    if (readerState.curlPageAnime) {
                        // The curl job runs asynchronously on scope and the event is reported
                        // handled at once, without the position bounds check used for scrolling.
                        this.scope.launch(
                            block = MangaReadPageCurlJob(
                                this.curlPagerState,
                                5.toByte(),
                            ),
                        )
                        return true
                    }
                }
                val curPos = this.vm.curPosition
                val action = MangaReadPageScrollAction(
                    readerState,
                    this.smoothScrollBy,
                    this.scope,
                    this.vm,
                    this.imgContentSize,
                    1.toByte(),
                )
                // Scrolls only when a following item exists: with 10 items and curPosition 9, 10 >
                // 10 fails and nothing moves, yet the key is still consumed.
                if (dataList.size > curPos + 1) {
                    action()
                }
                return true
            } else if ((key == Key.PageUp && pageKey) || (key == Key.VolumeUp && volumeKey) || (key == Key.DirectionUp && directionKey)) {
                val readerDirection = readerState.readerDirection
                if (readerDirection.ordinal == 1 || readerDirection.ordinal == 2) {
                    if (readerState.curlPageAnime) {
                        this.scope.launch(
                            block = MangaReadPageCurlJob(this.curlPagerState, 0.toByte()),
                        )
                        return true
                    }
                }
                val curPos2 = this.vm.curPosition
                val action2 = MangaReadPageScrollAction(
                    readerState,
                    this.smoothScrollBy,
                    this.scope,
                    this.vm,
                    this.imgContentSize,
                    0.toByte(),
                )
                // Moving back needs a non-empty list and a position above 0; at position 0 the key
                // is consumed with no effect.
                if (dataList.isNotEmpty() && curPos2 > 0) {
                    action2()
                }
                return true
            }
        }
        // Other event types, key downs outside enabled groups and unmatched key ups all end here
        // and stay unconsumed.
        return false
    }
}
