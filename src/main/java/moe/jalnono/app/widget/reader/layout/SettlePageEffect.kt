/*
 * Resets the shared page index to its starting value, but only when the offset animation is idle
 * and no swipe direction is active, so that a transition still in progress is not overridden.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.widget.reader.types.ScrollDirection

// Moves back to the initial page once no transition is running.
internal class SettlePageEffect(
	private val initialPage: Int,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val currentPage: MutableIntState,
	private val activeDirection: MutableState<ScrollDirection>
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		// Example: initialPage 3, currentPage 5, offset idle and direction Undefined gives 5 back
		// to 3; if any check fails, the call leaves the index alone.
		if (currentPage.intValue != initialPage && 
			!animOffset.isRunning &&
			activeDirection.value == ScrollDirection.Undefined
		) {
			currentPage.intValue = initialPage
		}
	}
}
