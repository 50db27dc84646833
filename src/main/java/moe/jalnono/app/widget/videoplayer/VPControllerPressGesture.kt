/*
 * Handles each press on the controller. It marks the user as touching until the press ends, then
 * decides what the release means. A press that starts over a visible top or bottom bar clears the
 * dragging flag and returns early, which leaves any speed hold in place. Otherwise a hold set by
 * the long press ends and the player goes back to the speed in speed.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.unit.round

class VPControllerPressGesture(
    private val controllerState: PlayerControlState,
    private val playerState: VideoPlayerState,
    private val onUserTouch: MutableState<Boolean>,
    private val topRectBounds: MutableState<RelativeLayoutBounds?>,
    private val bottomRectBounds: MutableState<RelativeLayoutBounds?>,
    private val onDragging: MutableState<Boolean>,
    private val holdSpeed: MutableState<Boolean>,
    private val speed: State<Number>,
) {
    suspend fun PressGestureScope.onPress(offset: Offset) {
        onUserTouch.value = true
        // Returns on both release and cancellation; the result is ignored, so onUserTouch is reset
        // either way.
        tryAwaitRelease()
        onUserTouch.value = false
        if (controllerState.isVisible) {
            // offset is where the press began, not where it was released.
            val inTop = topRectBounds.value?.boundsInRoot?.contains(offset.round()) == true
            val inBottom = bottomRectBounds.value?.boundsInRoot?.contains(offset.round()) == true
            if (inTop || inBottom) {
                onDragging.value = false
                return
            }
        }
        // Releasing a hold restores the saved playback speed.
        if (holdSpeed.value) {
            holdSpeed.value = false
            // speed holds a Number, so an Int 1 becomes 1.0f here.
            playerState.speed = speed.value.toFloat()
        }
    }
}
