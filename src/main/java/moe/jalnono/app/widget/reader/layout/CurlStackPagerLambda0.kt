/*
 * Measures the pager's SubcomposeLayout. Every page index is composed under its item key inside a
 * SaveableStateProvider, so a page's saved state follows its key rather than its position. Only
 * pages listed in visibleIndices are measured. The measured placeables, each tagged with its page
 * index, go to CurlStackPagerLambda2, which decides during placement which are shown and which one
 * curls.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import moe.jalnono.app.widget.reader.types.ScrollDirection

/**
 * SubcomposeLayout 的测量 lambda。
 * 对所有 indices 中的页进行子组合，但只测量并放置 visibleIndices 中的页。
 */
internal class CurlStackPagerLambda0(
	private val indices: List<Int>,
	private val itemKey: (Int) -> Any,
	private val visibleIndices: List<Int>,
	private val holder: SaveableStateHolder,
	private val containerColor: Color,
	private val contentPadding: PaddingValues,
	private val content: @Composable (Int) -> Unit,
	private val pageWidthPx: Float,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val isRtl: Boolean,
	private val animOffset: Animatable<Float, AnimationVector1D>,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
	override fun invoke(
		scope: SubcomposeMeasureScope,
		constraints: Constraints,
	): MeasureResult {
		val placeables = ArrayList<Pair<Placeable, Int>>()
		for (index in indices) {
			val key = itemKey(index)
			val measurables =
				scope.subcompose(key) {
					holder.SaveableStateProvider(key) {
						Box(
							modifier =
								Modifier
									.fillMaxSize()
									.background(containerColor)
									.padding(contentPadding),
						) {
							content(index)
						}
					}
				}
			// 仅可见页参与测量（用于占位），其余不占布局
			if (visibleIndices.contains(index)) {
				// A page may emit several measurables; each is measured with the full incoming
				// constraints and recorded under the same index, so placement treats them as one
				// page.
				for (measurable in measurables) {
					val placeable = measurable.measure(constraints)
					placeables.add(placeable to index)
				}
			}
		}

		// The layout always takes the maximum size offered, whatever size the pages measured to.
		val layoutWidth = constraints.maxWidth
		val layoutHeight = constraints.maxHeight
		return scope.layout(layoutWidth, layoutHeight) {
			CurlStackPagerLambda2(
				placeables,
				pageWidthPx,
				activeDirection,
				currentPage,
				isRtl,
				animOffset,
			).invoke(this)
		}
	}
}
