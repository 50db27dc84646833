/*
 * Measure policy for the page stack: each page in pageIndices is subcomposed under the slot id
 * from pageKeyOf and wrapped in a saveable-state provider. Only pages also in selectedPages are
 * measured and placed. Each is measured with the incoming constraints unchanged and placed at x 0,
 * with a y from computeY using the current page, scroll direction and animated offset. The layout
 * itself takes the maximum width and height of the constraints.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

import moe.jalnono.app.widget.reader.types.ScrollDirection

/**
 * 对 pageIndices 中的每一页做子合成，只测量 selectedPages 中的页，并按当前偏移摆放。
 */
class PageMeasureLambda(
    private val pageIndices: List<Int>,
    private val pageKeyOf: (Int) -> Any,
    private val selectedPages: List<Int>,
    private val saveableStateHolder: SaveableStateHolder,
    private val pageKey: Long,
    private val contentPadding: androidx.compose.foundation.layout.InsetsPaddingValues,
    private val pageContent: ComposableLambda,
    private val pageWidthPx: Float,
    private val directionState: androidx.compose.runtime.MutableState<ScrollDirection>,
    private val currentPageState: androidx.compose.runtime.MutableIntState,
    private val offsetAnimatable: Animatable<Float, *>,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    override fun invoke(
        scope: androidx.compose.ui.layout.SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        // Example: pageIndices [3, 4, 5] with selectedPages [4, 5] subcomposes all three pages, so
        // page 3 keeps its composition, but only pages 4 and 5 yield placeables, in that order.
        val placeables = pageIndices.flatMap { page ->
            val slotId = pageKeyOf(page)
            // 以 slotId 子合成：同一 slotId 沿用已有的组合。
            @Suppress("UNCHECKED_CAST")
            val subcomposed = scope.subcompose(
                slotId,
                composableLambdaInstance(
                    778697197,
                    true,
                    PageSaveableLambda(saveableStateHolder, slotId, pageKey, contentPadding, page, pageContent, 0),
                ) as @Composable () -> Unit,
            )

            val isSelected = selectedPages.contains(page)
            if (!isSelected) return@flatMap emptyList()
            // A subcomposition can return several measurables; each is measured with the same
            // constraints and paired with its page for placement.
            subcomposed.map { measurable ->
                val placeable = measurable.measure(constraints)
                placeable to page
            }
        }

        val w = constraints.maxWidth
        val h = constraints.maxHeight
        return scope.layout(w, h) {
            // Placeables placed later draw over earlier ones. The state values are read inside
            // this placement block, so a change of offset or current page is picked up when
            // placement runs again.
            placeables.forEach { (placeable, page) ->
                placeable.placeRelative(
                    x = 0,
                    y = computeY(
                        pageWidthPx = pageWidthPx,
                        currentPage = currentPageState.value,
                        targetPage = page,
                        direction = directionState.value,
                        offsetPx = offsetAnimatable.value,
                    ),
                )
            }
        }
    }
}
