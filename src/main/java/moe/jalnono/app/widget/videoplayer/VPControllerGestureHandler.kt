/*
 * Sets up the tap gestures for the video player controller. A single tap hides the controls. A
 * double tap outside the top and bottom bars toggles play and pause. A long press doubles the
 * speed and hides the controls. Every press goes to VPControllerPressGesture, which tracks touch
 * state. The long press and the press gesture share only the holdSpeed flag, which is how a hold
 * started here ends on release.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.unit.round

class VPControllerGestureHandler(
    private val controllerState: PlayerControlState,
    private val playerState: VideoPlayerState,
    private val topRectBounds: MutableState<RelativeLayoutBounds?>,
    private val bottomRectBounds: MutableState<RelativeLayoutBounds?>,
    private val onDragging: MutableState<Boolean>,
    private val holdSpeed: MutableState<Boolean>,
    private val speed: State<Number>,
    private val onUserTouch: MutableState<Boolean>,
    private val isTouchProgress: MutableState<Boolean>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        val onTap = { _: Offset -> controllerState.changeState(false) }
        // A bar with no measured bounds counts as "not inside", so when neither bar has been laid
        // out, every double tap toggles playback.
        val onDoubleTap: (Offset) -> Unit = {
            val inTop = topRectBounds.value?.boundsInRoot?.contains(it.round()) == true
            val inBottom = bottomRectBounds.value?.boundsInRoot?.contains(it.round()) == true
            if (!inTop && !inBottom) playerState.playPause()
        }
        // One instance is built each time the handler runs, so all presses in that run share it.
        val pressGesture = VPControllerPressGesture(
            controllerState, playerState, onUserTouch, topRectBounds, bottomRectBounds, onDragging, holdSpeed, speed
        )
        // This multiplies whatever speed the player has now, so 1.5 becomes 3.0; on release the
        // press gesture restores from speed, not from a value saved here.
        val onLongPress: (Offset) -> Unit = {
            holdSpeed.value = true
            playerState.speed *= 2f
            controllerState.changeState(false)
        }

        detectTapGestures(
            onDoubleTap = onDoubleTap,
            onLongPress = onLongPress,
            onPress = { with(pressGesture) { onPress(it) } },
            onTap = onTap,
        )
    }
}
