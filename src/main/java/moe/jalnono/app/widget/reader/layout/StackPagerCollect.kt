/*
 * Feeds each value from the pager state's animation-type stream to the collector built by
 * stackPagerPageCollector. That collector shares the job holder, scope, offset animatable, page
 * callback, and the mutable direction, page and width state with the other stack pager code.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection
import kotlin.jvm.internal.Ref

internal suspend fun collectStackPagerState(
    state: ReaderPagerState,
    job: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    animOffset: Animatable<Float, AnimationVector1D>,
    onPageChange: (Int) -> Unit,
    activeDirection: MutableState<ScrollDirection>,
    currentPage: MutableIntState,
    pageWidth: MutableState<Float>,
) {
    // The call suspends while collecting, so the caller does not continue past it until collection
    // stops.
    state.runAnimationType.collect(stackPagerPageCollector(job, scope, animOffset, onPageChange, state, activeDirection, currentPage, pageWidth))
}
