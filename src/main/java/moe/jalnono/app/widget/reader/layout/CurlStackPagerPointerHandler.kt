/*
 * Drives one gesture from first touch to release. On the down event it deals with any running
 * animation: it either commits the page that animation was turning to, or stops a rebound so the
 * drag picks up from there. CurlStackPagerDragLambda then handles each move. After release, the
 * offset and the fling velocity decide whether the settle job animates to a full page and commits
 * it, or springs back to 0.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/**
 * 每次 awaitEachGesture 调用时（按下手指开始一次新手势）。
 *
 * - 等待 down 事件
 * - 打断正在进行的翻页动画，必要时完成页码切换
 * - 跟踪速度并等待手指抬起
 * - 根据偏移量与最终速度决定翻页或回弹
 */
internal class CurlStackPagerPointerHandler(
	private val velocityTracker: VelocityTracker,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val scope: CoroutineScope,
	private val state: ReaderPagerState,
	private val width: Float,
	private val isRtl: Boolean,
	private val job: Ref.ObjectRef<Job?>,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val prevPageFollowFinger: Boolean,
	private val offsetChannel: Channel<Float>,
) {
	suspend fun run(coroutine: AwaitPointerEventScope) {
		// requireUnconsumed = false lets a gesture start even if a child already consumed the down
		// event.
		val down = coroutine.awaitFirstDown(requireUnconsumed = false)
		velocityTracker.resetTracking()
		velocityTracker.addPosition(down.uptimeMillis, down.position)
		val offset = Ref.FloatRef().apply { element = animOffset.value }

		// When nothing is running and the offset is within 1px of 0, the direction is cleared; a
		// resting offset further out keeps its direction, so the drag resumes that half-turned
		// page.
		if (animOffset.isRunning) {
			val direction = activeDirection.value
			if (direction != ScrollDirection.Undefined && animOffset.targetValue != 0f) {
				Snapshot.withMutableSnapshot {
					currentPage.intValue =
						(
							if (direction == ScrollDirection.Next) {
								currentPage.intValue + 1
							} else {
								currentPage.intValue - 1
							}
						).coerceIn(0, state.pageCount - 1)
					activeDirection.value = ScrollDirection.Undefined
				}
				onPageChange(currentPage.intValue)
				// AwaitPointerEventScope allows only its own suspend calls, so the snap back to 0
				// runs in the outer scope.
				scope.launch { animOffset.snapTo(0f) }
				offset.element = 0f
			} else {
				// A running animation with no direction, or a rebound toward 0, is stopped, and the
				// drag continues from the value it had.
				val value = animOffset.value
				scope.launch { animOffset.stop() }
				offset.element = value
				activeDirection.value = ScrollDirection.Undefined
			}
		} else if (kotlin.math.abs(animOffset.value) < 1f) {
			activeDirection.value = ScrollDirection.Undefined
		}

		coroutine.horizontalDrag(
			down.id,
		) { change ->
			CurlStackPagerDragLambda(
				velocityTracker,
				isRtl,
				prevPageFollowFinger,
				down,
				width,
				offset,
				offsetChannel,
				state,
				activeDirection,
				currentPage,
			).invoke(change)
		}

		// 手指抬起
		val velocity = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE))
		val x = velocity.x
		val canSettle =
			if (activeDirection.value == ScrollDirection.Next) {
				currentPage.intValue < state.pageCount - 1
			} else {
				currentPage.intValue > 0
			}
		// When no direction is set at release, as after a tap, no settle job starts.
		if (activeDirection.value != ScrollDirection.Undefined) {
			// A turn needs a drag past 40% of the width (400px on a 1000px page) or a fling faster
			// than 800 px/s toward the turn, and a neighbouring page on that side.
			val passThreshold = kotlin.math.abs(animOffset.value) > (width * 0.4f)
			val flingThreshold =
				if (activeDirection.value == ScrollDirection.Next) {
					if (!isRtl) {
						x < -800f
					} else {
						x > 800f
					}
				} else {
					if (!isRtl) x > 800f else x < -800f
				}
			val pageChanged = canSettle && (passThreshold || flingThreshold)

			val targetValue =
				if (!pageChanged) {
					0f
				} else {
					val pageDirection =
						activeDirection.value == ScrollDirection.Next
					// Next in RTL and Prev in LTR both end at +width and the other two at -width,
					// matching the drag clamp ranges.
					val rtlDirection = isRtl == pageDirection
					if (rtlDirection) width else -width
				}
			// Captured before launch because a new gesture can reset activeDirection while the
			// settle animates.
			val isNext = activeDirection.value == ScrollDirection.Next
			// A programmatic turn can cancel this job through the shared holder; a cancelled
			// settle stops before committing and leaves its offset for the next gesture or job.
			job.element?.cancel(null)
			job.element =
				scope.launch {
					animOffset.animateTo(targetValue)
					if (pageChanged) {
						Snapshot.withMutableSnapshot {
							currentPage.intValue =
								(if (isNext) currentPage.intValue + 1 else currentPage.intValue - 1)
									.coerceIn(0, state.pageCount - 1)
							activeDirection.value = ScrollDirection.Undefined
						}
						onPageChange(currentPage.intValue)
					} else {
						activeDirection.value = ScrollDirection.Undefined
					}
					animOffset.snapTo(0f)
				}
		}
	}
}
