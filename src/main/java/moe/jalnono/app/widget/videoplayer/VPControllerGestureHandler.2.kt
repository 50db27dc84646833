/*
 * Turns horizontal drags across the player area into a seek. A drag that starts outside both bar
 * rectangles records the current position, and each move shifts a 0..1 fraction by the drag
 * distance divided by the box width. The fraction and the millisecond offset from the start
 * position go into shared Compose states that the UI reads, and on drag end the fraction goes to
 * VideoPlayerState.seekTo. onDragging gates the move and end callbacks, so only drags accepted at
 * the start have any effect, and moves are ignored while holdSpeed is nonzero.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

class VPControllerGestureHandler(
    private val controllerState: PlayerControlState,
    private val topRectBounds: MutableState<Rect>,
    private val bottomRectBounds: MutableState<Rect>,
    private val onDragging: MutableState<Boolean>,
    private val progress: State<Progress>,
    private val dragProgressVal: MutableFloatState,
    private val dragTimeMillis: MutableState<Long>,
    private val playerState: VideoPlayerState,
    private val boxSize: MutableState<IntSize>,
    private val holdSpeed: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Playback position when the current drag started
        var dragStartMillis = 0L
        detectDragGestures(
            onDragStart = { offset ->
                // Drags that start on the top or bottom bar do not seek
                if (!topRectBounds.value.contains(offset) && !bottomRectBounds.value.contains(offset)) {
                    val duration = progress.value.duration
                    // With no known duration the drag is never marked as started, so later moves
                    // and the end do nothing, and the division below never sees zero.
                    if (duration > 0) {
                        dragStartMillis = progress.value.position
                        dragProgressVal.floatValue = dragStartMillis / duration.toFloat()
                        dragTimeMillis.value = 0L
                        onDragging.value = true
                        controllerState.show()
                    }
                }
            },
            onDragEnd = {
                if (onDragging.value) {
                    onDragging.value = false
                    // seekTo turns the fraction back into milliseconds using the duration at the
                    // time the drag ends.
                    if (progress.value.duration > 0) {
                        playerState.seekTo(dragProgressVal.floatValue)
                    }
                }
            },
            onDragCancel = {
                onDragging.value = false
            },
            onDrag = { change, dragAmount ->
                val width = boxSize.value.width
                if (onDragging.value && holdSpeed.value == 0f && width > 0) {
                    // Consuming the change keeps other pointer handlers from acting on a drag that
                    // is seeking.
                    change.consume()
                    val duration = progress.value.duration
                    // With a width of 1000 px, a 250 px move right adds 0.25, and a fraction of
                    // 0.9 then becomes 1.0 after clamping.
                    dragProgressVal.floatValue =
                        (dragProgressVal.floatValue + dragAmount.x / width).coerceIn(0f, 1f)
                    // Offset from the position where the drag started
                    dragTimeMillis.value = (dragProgressVal.floatValue * duration).toLong() - dragStartMillis
                    // Showing the controller again on every move keeps the controls visible for
                    // the whole drag.
                    controllerState.show()
                }
            }
        )
    }
}
