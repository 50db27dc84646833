/*
 * Builds the pager body inside BoxWithConstraints. It converts the available width to pixels and
 * installs a SubcomposeLayout whose measure policy, a CurlStackPagerLambda0, is remembered across
 * recompositions. When the pager has no pages, it overlays the caller's empty content.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Density
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** BoxWithConstraints 内容。 */
internal class CurlStackPagerLambda6(
	private val density: Density,
	private val itemKey: (Int) -> Any,
	private val indices: List<Int>,
	private val holder: SaveableStateHolder,
	private val containerColor: Color,
	private val contentPadding: PaddingValues,
	private val content: @Composable (Int) -> Unit,
	private val visibleIndices: List<Int>,
	private val isRtl: Boolean,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val state: ReaderPagerState,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val emptyContent: @Composable BoxScope.() -> Unit,
) : @Composable BoxWithConstraintsScope.() -> Unit {
	@Composable
	override fun invoke(scope: BoxWithConstraintsScope) {
		// This constraint-based width drives the placement offsets and the curl effect; the
		// gesture code reads its width from the pointer input size instead.
		val pageWidthPx =
			with(density) {
				scope.maxWidth
					.toPx()
			}
		// The policy is rebuilt only when a listed key changes; activeDirection and currentPage
		// are passed as state holders and read during placement, so their new values reach the
		// layout without a new policy.
		SubcomposeLayout(
			measurePolicy =
				remember(
					indices,
					itemKey,
					holder,
					containerColor,
					contentPadding,
					content,
					visibleIndices,
					isRtl,
					animOffset,
					pageWidthPx,
				) {
					CurlStackPagerLambda0(
						indices,
						itemKey,
						visibleIndices,
						holder,
						containerColor,
						contentPadding,
						content,
						pageWidthPx,
						activeDirection,
						currentPage,
						isRtl,
						animOffset,
					)
				},
		)

		// The empty view is emitted after the layout, so it draws on top of it and covers the
		// whole area with containerColor.
		if (state.pageCount == 0) {
			Box(
				modifier = Modifier.fillMaxSize().background(containerColor),
				contentAlignment = Alignment.TopStart,
			) {
				emptyContent()
			}
		}
	}
}
