/*
 * Runs one programmatic page turn in the given direction. It first settles whatever an earlier
 * animation or drag left behind, then tweens the shared offset to a full page width. Only if that
 * tween finishes does it move currentPage by one and report it through onPageChange. The offset,
 * direction and page state are shared with the drag code and the layout, and both paths that
 * commit a page also clear the direction and snap the offset back to 0.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.math.abs
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

internal class CurlStackPagerAnimationJob(
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val direction: ScrollDirection,
	private val state: ReaderPagerState,
	private val isRtl: Boolean,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val pageWidth: MutableState<Float>,
) {
	suspend fun run() {
		try {
			// 先收尾上一次未完成的动画
			if (!animOffset.isRunning) {
				// A resting offset more than 1px from 0, such as one left by a cancelled settle,
				// is dropped so the new turn starts from a flat page.
				if (abs(animOffset.value) > 1f) {
					animOffset.snapTo(0f)
					activeDirection.value = ScrollDirection.Undefined
				}
			} else {
				val runningDirection = activeDirection.value
				// With no direction, or when heading back to 0, the running animation is a rebound
				// and is simply stopped; otherwise it was a turn, and its page is committed now
				// instead of waiting for it to finish.
				if (runningDirection == ScrollDirection.Undefined || animOffset.targetValue == 0f) {
					animOffset.stop()
					animOffset.snapTo(0f)
					activeDirection.value = ScrollDirection.Undefined
				} else {
					Snapshot.withMutableSnapshot {
						currentPage.intValue =
							(
								if (runningDirection == ScrollDirection.Next) {
									currentPage.intValue + 1
								} else {
									currentPage.intValue - 1
								}
							).coerceIn(0, state.pageCount - 1)
						activeDirection.value = ScrollDirection.Undefined
					}
					onPageChange(currentPage.intValue)
					animOffset.snapTo(0f)
				}
			}
			var result: AnimationResult<Float, AnimationVector1D>? = null
			when (direction) {
				ScrollDirection.Prev -> {
					if (currentPage.intValue <= 0) return
					activeDirection.value = ScrollDirection.Prev
					result =
						animOffset.animateTo(
							if (!isRtl) {
								pageWidth.value
							} else {
								-pageWidth.value
							},
							TweenSpec(durationMillis = 200),
						)
				}

				ScrollDirection.Next -> {
					if (currentPage.intValue >= state.pageCount - 1) return
					activeDirection.value = direction
					result =
						animOffset.animateTo(
							if (!isRtl) -pageWidth.value else pageWidth.value,
							TweenSpec(durationMillis = 200),
						)
				}

				else -> return
			}
			// Only a finished tween commits the page; any other end reason returns and leaves the
			// offset where it stopped, for the next job or gesture to clean up.
			if (result!!.endReason !=
				AnimationEndReason.Finished
			) {
				return
			}
			Snapshot.withMutableSnapshot {
				if (direction == ScrollDirection.Prev) {
					currentPage.intValue = (currentPage.intValue - 1).coerceAtLeast(0)
				} else {
					currentPage.intValue =
						(currentPage.intValue + 1).coerceAtMost(state.pageCount - 1)
				}
				onPageChange(currentPage.intValue)
				activeDirection.value = ScrollDirection.Undefined
				animOffset.snapTo(0f)
			}
		} catch (e: Exception) {
			// 动画被打断或取消时直接结束
		}
	}
}
