/*
 * Places the measured pages according to the active direction. The current page and its neighbour
 * in that direction are placed at the origin. The one that curls is lifted to zIndex 1 in a
 * graphics layer that applies the curl effect, and every other page is moved out of view.
 * Direction and page are state reads, so changes to them redo the placement.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** 测量后的放置 lambda。 */
internal class CurlStackPagerLambda2(
	private val items: List<Pair<Placeable, Int>>,
	private val pageWidthPx: Float,
	private val activeDirection: MutableState<ScrollDirection>,
	private val currentPage: MutableIntState,
	private val isRtl: Boolean,
	private val animOffset: Animatable<Float, AnimationVector1D>,
) : Function1<Placeable.PlacementScope, Unit> {
	override fun invoke(scope: Placeable.PlacementScope) {
		for ((placeable, index) in items) {
			// 决定该 page 是否在屏幕可见范围（当前页，及滑动方向上的相邻页）
			val visible =
				when (activeDirection.value) {
					ScrollDirection.Prev -> {
						index == currentPage.intValue - 1 || index == currentPage.intValue
					}

					ScrollDirection.Next -> {
						index == currentPage.intValue || index == currentPage.intValue + 1
					}

					else -> {
						index == currentPage.intValue
					}
				}
			// For current page 5, Next shows 5 and 6 with 5 curling on top to reveal 6; Prev shows
			// 4 and 5 with 4 on top; with no direction only 5 is at the origin.
			val isUnderBottomPage =
				when (activeDirection.value) {
					ScrollDirection.Next -> {
						index == currentPage.intValue
					}

					ScrollDirection.Prev -> {
						index == currentPage.intValue - 1
					}

					else -> {
						false
					}
				}
			if (visible) {
				with(scope) {
					placeable.placeRelativeWithLayer(0, 0, zIndex = if (isUnderBottomPage) 1f else 0f) {
						CurlStackPagerLambda4(
							isUnderBottomPage,
							isRtl,
							animOffset,
							pageWidthPx,
							activeDirection,
						).invoke(this)
					}
				}
			} else {
				with(scope) {
					// Hidden pages are still placed, but three page widths away, outside the
					// layout's bounds.
					placeable.placeRelative(pageWidthPx.toInt() * 3, 0)
				}
			}
		}
	}
}
