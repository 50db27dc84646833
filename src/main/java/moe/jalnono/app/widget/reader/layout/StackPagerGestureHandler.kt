/*
 * Runs pointer input for the stacked pager. When user scrolling is on, it stores the measured
 * width in the shared pageWidth and starts stackPagerOffsetAnimation as a child coroutine that
 * reads VelocityTracker values from a channel. It then hands every gesture to
 * stackPagerGestureBlock. That block gets the same channel, the offset animatable, the page state,
 * the job holder, the direction and the current page, so both coroutines work on shared state.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.widget.reader.state.ReaderPagerState

internal class StackPagerGestureHandler(
    private val userScrollEnabled: Boolean,
    private val pageWidth: MutableState<Float>,
    private val animOffset: Animatable<Float, AnimationVector1D>,
    private val onPageChange: (targetPage: Int) -> Unit,
    private val state: ReaderPagerState,
    private val job: Ref.ObjectRef<Job?>,
    private val activeDirection: MutableState<TurningDirection?>,
    private val currentPage: MutableIntState,
    private val prevPageFollowFinger: Boolean,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // With scrolling off, nothing is recorded or started, so pageWidth keeps its last value.
        if (!userScrollEnabled) return
        val width = size.width.toFloat()
        pageWidth.value = width

        // This scope ties the animation coroutine to this handler, so cancelling pointer input
        // cancels the animation too.
        coroutineScope {
            // One tracker is reused across every gesture.
            val velocityTracker = VelocityTracker()

            // Conflated: the offset animation only needs the latest value
            val channel = Channel<VelocityTracker>(Channel.CONFLATED)
            launch { stackPagerOffsetAnimation(channel, animOffset) }

            // The qualified receivers are needed here: awaitEachGesture belongs to the pointer
            // scope, while the gesture block gets the coroutine scope to launch its work in.
            this@invoke.awaitEachGesture(
                stackPagerGestureBlock(
                    velocityTracker,
                    animOffset,
                    onPageChange,
                    this@coroutineScope,
                    state,
                    width,
                    job,
                    activeDirection,
                    currentPage,
                    prevPageFollowFinger,
                    channel
                )
            )
        }
    }
}
