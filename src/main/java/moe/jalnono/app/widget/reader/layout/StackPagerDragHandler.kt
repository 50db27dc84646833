/*
 * Builds the callback run for each pointer move during a horizontal drag on the stack pager. Each
 * change goes to the velocity tracker, and the first clear sideways move fixes the direction. The
 * running offset, clamped to that side, is then sent through the channel so
 * runStackPagerOffsetChannel can snap the animatable to it.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.channels.Channel
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal fun stackPagerDragHandler(
    result: VelocityTracker,
    canSendOffset: Boolean,
    startChange: PointerInputChange,
    maxOffset: Float,
    offsetRef: Ref.FloatRef,
    channel: Channel<Float>,
    pageState: ReaderPagerState,
    direction: MutableState<ScrollDirection>,
    currentPage: MutableIntState,
): (PointerInputChange) -> Unit = { change ->
    val deltaX = change.positionChange().x
    result.addPosition(change.uptimeMillis, change.position)

    // The first noticeable horizontal movement decides the drag direction.
    if (direction.value == ScrollDirection.Undefined && abs(deltaX) > 1f) {
        if (deltaX < 0) {
            direction.value = ScrollDirection.Next
        } else if (deltaX > 0) {
            direction.value = ScrollDirection.Prev
            // Going back from a page past the first seeds the offset with the touch-down x, so
            // later deltas add to that position: starting at 300, a +5 move sends 300 and then
            // 305.
            if (currentPage.intValue > 0 && canSendOffset) {
                val startX = startChange.position.x
                offsetRef.element = startX
                channel.trySend(startX)
            }
        }
    }

    if (direction.value != ScrollDirection.Undefined) {
        // At the first or last page no offset is sent, but the change below is still consumed.
        val canNavigate = if (direction.value == ScrollDirection.Next) {
            currentPage.intValue < pageState.pageCount - 1
        } else {
            currentPage.intValue > 0
        }
        if (canNavigate) {
            offsetRef.element += deltaX
            // Next pages slide left (negative offset), previous pages slide right.
            val clampedOffset = if (direction.value == ScrollDirection.Next) {
                // With maxOffset 1080, an offset of -1200 becomes -1080, and drifting back past
                // the start gives 0.
                offsetRef.element.coerceIn(-maxOffset, 0f)
            } else {
                offsetRef.element.coerceIn(0f, maxOffset)
            }
            // trySend does not suspend, so a value the channel cannot take at once is not
            // delivered.
            channel.trySend(clampedOffset)
        }
        change.consume()
    }
}
