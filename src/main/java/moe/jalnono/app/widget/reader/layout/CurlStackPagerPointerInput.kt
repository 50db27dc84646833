/*
 * Serves as the entry point of the pager's pointer input. When user scrolling is enabled, it
 * stores the input area's width in pageWidth, where programmatic turns read their target. It then
 * runs the gesture scope inside coroutineScope, which stays suspended until the pointer input is
 * cancelled.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** 手势协程主体。 */
internal class CurlStackPagerPointerInput(
	private val userScrollEnabled: Boolean,
	private val pageWidth: MutableState<Float>,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val onPageChange: (Int) -> Unit,
	private val state: ReaderPagerState,
	private val isRtl: Boolean,
	private val job: Ref.ObjectRef<Job?>,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val prevPageFollowFinger: Boolean,
) {
	suspend fun invoke(scope: PointerInputScope) {
		// With scrolling disabled, no gesture is handled and pageWidth keeps its previous value,
		// which programmatic turns still use.
		if (!userScrollEnabled) return
		val w =
			scope
				.size.width
				.toFloat()
		pageWidth.value = w
		kotlinx.coroutines.coroutineScope {
			CurlStackPagerGestureScope(
				scope,
				animOffset,
				onPageChange,
				state,
				w,
				isRtl,
				job,
				activeDirection,
				currentPage,
				prevPageFollowFinger,
			).run(this)
		}
	}
}
