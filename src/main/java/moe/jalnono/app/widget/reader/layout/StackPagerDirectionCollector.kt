/*
 * Turns each emitted scroll direction into an animated page turn. First it cancels the job held in
 * the shared Ref, then settles whatever state the previous turn left in the offset animation, and
 * finally animates the offset one page width and commits the new index. The shared state is
 * currentPage, activeDirection and animOffset, which every branch reads and writes together.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection
import kotlin.math.abs

internal class StackPagerDirectionCollector(
	private val job: Ref.ObjectRef<Job?>,
	private val scope: CoroutineScope,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val state: ReaderPagerState,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val pageWidth: MutableState<Float>
) : FlowCollector<ScrollDirection> {
	
	override suspend fun emit(value: ScrollDirection) {
		// Cancelling before launching keeps only one transition job live per collector.
		job.element?.cancel()
		
		job.element = scope.launch {
			// Any failure, cancellation included, ends the transition quietly.
			try {
				if (!animOffset.isRunning) {
					// An idle offset more than 1 away from 0 is left over from an interrupted
					// turn, so it is reset and the direction cleared.
					if (abs(animOffset.value) > 1f) {
						animOffset.snapTo(0f)
						activeDirection.value = ScrollDirection.Undefined
					}
				} else if (activeDirection.value == ScrollDirection.Undefined || animOffset.targetValue == 0f) {
					// A running offset with no direction, or a rebound toward 0, has no page change to
					// commit, so it is only stopped and reset.
					animOffset.stop()
					animOffset.snapTo(0f)
					activeDirection.value = ScrollDirection.Undefined
				} else {
					// Finish the interrupted transition before starting the new one.
					val target = if (activeDirection.value == ScrollDirection.Next) 
						currentPage.intValue + 1
					else 
						currentPage.intValue - 1
					
					// Example: pageCount 10, currentPage 9 and direction Next give target 10,
					// clamped to 9.
					val clamped = target.coerceIn(0, state.pageCount - 1)
					Snapshot.withMutableSnapshot {
						currentPage.intValue = clamped
						activeDirection.value = ScrollDirection.Undefined
					}
					// This runs after the snapshot is applied, so the callback receives the
					// committed index.
					onPageChange(currentPage.intValue)
					animOffset.snapTo(0f)
				}
				
				when (value) {
					ScrollDirection.Prev -> {
						if (currentPage.intValue > 0) {
							activeDirection.value = ScrollDirection.Prev
							// Prev slides the offset toward +pageWidth over 200 ms, and the page
							// changes only if the animation reports Finished.
							val result = animOffset.animateTo(pageWidth.value, tween(200))
							if (result.endReason == AnimationEndReason.Finished) {
								// The coerce keeps the index at 0 or above even if currentPage
								// changed during the animation.
								val newPage = (currentPage.intValue - 1).coerceAtLeast(0)
								Snapshot.withMutableSnapshot {
									currentPage.intValue = newPage
									onPageChange(newPage)
									activeDirection.value = ScrollDirection.Undefined
									animOffset.snapTo(0f)
								}
							}
						}
					}
					ScrollDirection.Next -> {
						// At the last page this does nothing; for example, with pageCount 5 and
						// index 4, no animation starts.
						if (currentPage.intValue < state.pageCount - 1) {
							activeDirection.value = ScrollDirection.Next
							// Next moves the offset the opposite way, toward -pageWidth.
							val result = animOffset.animateTo(-pageWidth.value, tween(200))
							if (result.endReason == AnimationEndReason.Finished) {
								val newPage = (currentPage.intValue + 1).coerceAtMost(state.pageCount - 1)
								Snapshot.withMutableSnapshot {
									currentPage.intValue = newPage
									onPageChange(newPage)
									activeDirection.value = ScrollDirection.Undefined
									animOffset.snapTo(0f)
								}
							}
						}
					}
					else -> {}
				}
			} catch (e: Exception) {
			}
		}
	}
}
