/*
 * Performs one reading step per invoke. It either sends a signed distance into the shared
 * smooth-scroll flow or moves the view model's current position by one, with forward choosing the
 * sign.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.reader.state.MangaReaderState

class ScrollStepAction(
    private val readerState: MangaReaderState,
    private val smoothScrollBy: MutableSharedFlow<Float>,
    private val scope: CoroutineScope,
    private val vm: MangaReadVM,
    private val isZoomState: MutableState<Size>,
    private val forward: Boolean
) {
    operator fun invoke() {
        // The height of the stored size is the length of one smooth-scroll step.
        val step = isZoomState.value.height
        // Directions at ordinal 4 and 5 scroll smoothly by the height; the others change the page
        when (readerState.readerDirection.ordinal) {
            4, 5 -> {
                if (forward) {
                    // tryEmit returns false when the flow cannot take the value without
                    // suspending. The launched suspending emit then delivers it, so the step is
                    // not lost. A backward step negates the value, so a height of 800 sends -800.
                    val emit = smoothScrollBy.tryEmit(step)
                    if (!emit) {
                        scope.launch {
                            smoothScrollBy.emit(step)
                        }
                    }
                } else {
                    val emit = smoothScrollBy.tryEmit(-step)
                    if (!emit) {
                        scope.launch {
                            smoothScrollBy.emit(-step)
                        }
                    }
                }
            }

            else -> {
                if (forward) {
                    vm.curPosition += 1
                } else {
                    vm.curPosition -= 1
                }

            }
        }
    }
}
