/*
 * Handles each move event of a horizontal drag. It feeds the velocity tracker and locks a
 * direction once the finger moves more than 1px. It then adds the finger's movement to the shared
 * offset and sends the clamped value over the channel that drives the page offset.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.channels.SendChannel
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** 拖拽 lambda。 */
internal class CurlStackPagerDragLambda(
	private val velocityTracker: VelocityTracker,
	private val isRtl: Boolean,
	private val prevPageFollowFinger: Boolean,
	private val change: PointerInputChange,
	private val width: Float,
	private val offset: Ref.FloatRef,
	private val channel: SendChannel<Float>,
	private val state: ReaderPagerState,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
) : Function1<PointerInputChange, Unit> {
	override fun invoke(it: PointerInputChange) {
		val dx = it.positionChange().x
		velocityTracker.addPosition(it.uptimeMillis, it.position)
		// 方向未确定且移动超过 1px 时确定滑动方向
		if (activeDirection.value == ScrollDirection.Undefined && kotlin.math.abs(dx) > 1f) {
			val goingNext = if (isRtl) dx > 0 else dx < 0
			val goingPrev = if (isRtl) dx < 0 else dx > 0
			if (goingNext) {
				activeDirection.value = ScrollDirection.Next
			} else if (goingPrev) {
				activeDirection.value = ScrollDirection.Prev
				// When the previous page should follow the finger, the offset jumps to the down
				// position so the incoming page's edge starts under the finger: with width 1000, a
				// down at x = 200 gives 200 in LTR, and a down at x = 800 gives -200 in RTL.
				if (currentPage.intValue > 0 && prevPageFollowFinger) {
					val x = change.position.x
					offset.element = if (!isRtl) x else -(width - x)
					channel.trySend(offset.element)
				}
			}
		}
		if (activeDirection.value != ScrollDirection.Undefined) {
			val shouldMove =
				if (activeDirection.value == ScrollDirection.Next) {
					currentPage.intValue < state.pageCount - 1
				} else {
					currentPage.intValue > 0
				}
			if (shouldMove) {
				// Only the sent value is clamped and the raw sum stays in offset, so after
				// overshooting a full page the finger must come back inside the range before the
				// page moves again.
				offset.element += dx
				val newOffset =
					if (!isRtl) {
						if (activeDirection.value == ScrollDirection.Next) {
							offset.element
								.coerceIn(-width, 0f)
						} else {
							offset.element
								.coerceIn(0f, width)
						}
					} else {
						if (activeDirection.value == ScrollDirection.Next) {
							offset.element
								.coerceIn(0f, width)
						} else {
							offset.element
								.coerceIn(-width, 0f)
						}
					}
				channel.trySend(newOffset)
			}
			// The event is consumed once a direction is locked, even at the first or last page
			// where nothing moves; before that it is left for others.
			it.consume()
		}
	}
}
