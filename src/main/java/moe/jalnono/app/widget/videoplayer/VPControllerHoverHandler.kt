/*
 * Runs a VPControllerHoverTracker inside one pointer-event scope, so mouse hover events can show
 * the controller. The tracker loops without end, so this handler stays suspended until its pointer
 * input is cancelled.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class VPControllerHoverHandler(
    private val controllerState: PlayerControlState,
    private val mouseInRect: MutableState<Boolean>,
    private val holdSpeed: State<Boolean>,
    private val onDragging: State<Boolean>,
    private val fromMouse: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val tracker = VPControllerHoverTracker(controllerState, mouseInRect, holdSpeed, onDragging, fromMouse)
        awaitPointerEventScope { with(tracker) { track() } }
    }
}
