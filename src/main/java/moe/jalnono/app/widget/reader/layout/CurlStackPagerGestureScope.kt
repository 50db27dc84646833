/*
 * Sets up the gesture machinery for one pointer input session. It creates a VelocityTracker reused
 * by every gesture and a conflated offset channel. A consumer coroutine snaps the animated offset
 * to each value it receives, and a loop hands each gesture to a new CurlStackPagerPointerHandler.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/**
 * pointerInput 内的手势协程。
 *
 * - 创建速度跟踪器与 offset 通道
 * - 启动 offset 应用协程
 * - 逐个处理手势：拖拽时跟手产生 offset，抬手后翻页或回弹
 */
internal class CurlStackPagerGestureScope(
	private val pointerInput: PointerInputScope,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val state: ReaderPagerState,
	private val width: Float,
	private val isRtl: Boolean,
	private val job: Ref.ObjectRef<Job?>,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val prevPageFollowFinger: Boolean,
) {
	suspend fun run(scope: CoroutineScope) {
		val velocityTracker = VelocityTracker()
		// CONFLATED keeps only the newest offset, so fast drags never queue stale positions, and
		// trySend from the drag code never fails for lack of room.
		val offsetChannel = Channel<Float>(Channel.CONFLATED)
		// The consumer is a child of the caller's scope, so it lives exactly as long as the
		// pointer input coroutine.
		scope.launch { CurlStackPagerOffsetLoop(offsetChannel, animOffset).run() }

		pointerInput.awaitEachGesture {
			CurlStackPagerPointerHandler(
				velocityTracker,
				animOffset,
				onPageChange,
				scope,
				state,
				width,
				isRtl,
				job,
				activeDirection,
				currentPage,
				prevPageFollowFinger,
				offsetChannel,
			).run(this)
		}
	}
}
