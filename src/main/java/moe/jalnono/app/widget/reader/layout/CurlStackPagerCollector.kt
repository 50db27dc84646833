/*
 * Turns each requested ScrollDirection into a CurlStackPagerAnimationJob launched in the given
 * scope and keeps that job in the shared job holder, so the next request can cancel it.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** 收到翻页指令时取消上一次动画任务，并启动新的翻页动画。 */
internal class CurlStackPagerCollector(
	private val job: Ref.ObjectRef<Job?>,
	private val scope: CoroutineScope,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val state: ReaderPagerState,
	private val isRtl: Boolean,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val pageWidth: MutableState<Float>,
) : FlowCollector<ScrollDirection> {
	override suspend fun emit(direction: ScrollDirection) {
		// The pointer handler also writes its finger-release settle job to this holder, so a new
		// request cancels either a previous programmatic turn or a settle before it starts.
		job.element?.cancel(null)
		job.element =
			scope.launch {
				CurlStackPagerAnimationJob(
					animOffset,
					onPageChange,
					direction,
					state,
					isRtl,
					activeDirection,
					currentPage,
					pageWidth,
				).run()
			}
	}
}
