/*
 * Turns mouse hover events, read in the Main pass, into controller visibility. Entering marks the
 * mouse as inside and shows the controls. Leaving clears that mark. Moving inside records the
 * pointer position and shows the controls again. None of this happens while a speed hold or a drag
 * is active, so those states, shared with the gesture code, keep the controls hidden.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType

class VPControllerHoverTracker(
    private val controllerState: PlayerControlState,
    private val mouseInRect: MutableState<Boolean>,
    private val holdSpeed: State<Boolean>,
    private val onDragging: State<Boolean>,
    private val fromMouse: MutableState<Offset>,
) {
    suspend fun AwaitPointerEventScope.track() {
        // The loop only ends when the awaiting coroutine is cancelled.
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            when (event.type) {
                PointerEventType.Enter -> {
                    mouseInRect.value = true
                    if (!holdSpeed.value && !onDragging.value) controllerState.isVisible = true
                }

                PointerEventType.Exit -> mouseInRect.value = false
                // Moves after an Exit are ignored because mouseInRect is false; only the first
                // change's position is stored.
                PointerEventType.Move -> if (!holdSpeed.value && !onDragging.value && mouseInRect.value) {
                    fromMouse.value = event.changes.first().position
                    controllerState.isVisible = true
                }
            }
        }
    }
}
