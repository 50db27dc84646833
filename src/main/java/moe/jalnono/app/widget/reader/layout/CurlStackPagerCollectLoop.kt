/*
 * Collects the pager state's runAnimationType flow for as long as run is suspended. A single
 * CurlStackPagerCollector, built from the shared offset, page and direction state, handles every
 * emitted ScrollDirection, so run returns only when that flow completes or the calling coroutine
 * ends.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

internal class CurlStackPagerCollectLoop(
	private val state: ReaderPagerState,
	private val job: Ref.ObjectRef<Job?>,
	private val scope: CoroutineScope,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val isRtl: Boolean,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val pageWidth: MutableState<Float>,
) {
	suspend fun run() {
		state.runAnimationType.collect(
			CurlStackPagerCollector(
				job,
				scope,
				animOffset,
				onPageChange,
				state,
				isRtl,
				activeDirection,
				currentPage,
				pageWidth,
			),
		)
	}
}
