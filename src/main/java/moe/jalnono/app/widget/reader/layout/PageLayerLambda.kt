/*
 * Applies a sliding-page transform to a graphics layer when enabled, reading the shared offset
 * animation and scroll direction each time the layer block runs; when disabled it leaves the
 * layer's defaults untouched.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape

import moe.jalnono.app.widget.reader.types.ScrollDirection

class PageLayerLambda(
    private val enabled: Boolean,
    private val offsetAnimatable: Animatable<Float, *>,
    private val pageWidthPx: Float,
    private val directionState: androidx.compose.runtime.MutableState<ScrollDirection>
) : Function1<GraphicsLayerScope, Unit> {
    override operator fun invoke(scope: GraphicsLayerScope) {
        if (enabled) {
            scope.apply {
                // 向后翻时直接跟随偏移，向前翻时从左侧一整页宽处滑入
                translationX = (if (directionState.value == ScrollDirection.Next) {
                    // Example: with pageWidthPx 1080 and offset 300, Next gives 300 and any other
                    // direction gives -780.
                    offsetAnimatable.value
                } else {
                    (offsetAnimatable.value - pageWidthPx)
                })
                // Elevation is 8 dp converted with the layer's density, so a density of 3 gives 24
                // px.
                shadowElevation = 8f * density
                shape = RectangleShape
                clip = false
            }
        }
    }
}
