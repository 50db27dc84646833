/*
 * Configures the graphics layer of the curling page. It turns the animated offset into a
 * horizontal position. On API 33 and later it sets a render effect built from the ShaderCache
 * shader, using the layer size, that position as a fraction of the width, and a curl side chosen
 * by isRtl. Older versions get no render effect.
 */
package moe.jalnono.app.widget.reader.layout

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.asComposeRenderEffect
import moe.jalnono.app.widget.reader.PageCurlDirection
import moe.jalnono.app.widget.reader.ShaderCache
import moe.jalnono.app.widget.reader.types.ScrollDirection

/** 上层 page 的 renderEffect 描述。 */
internal class CurlStackPagerLambda4(
	private val isPrev: Boolean,
	private val isRtl: Boolean,
	private val animOffset: Animatable<Float, AnimationVector1D>,
	private val pageWidthPx: Float,
	private val activeDirection: MutableState<ScrollDirection>,
) : Function1<GraphicsLayerScope, Unit> {
	override fun invoke(scope: GraphicsLayerScope) {
		if (!isPrev) return
		val base =
			if (activeDirection.value == ScrollDirection.Next) {
				animOffset.value
			} else {
				animOffset.value - pageWidthPx
			}
		// With page and layer width 1000: LTR Next at offset -300 gives offsetX -300 and a shader
		// offset of 0.3; LTR Prev at 400 gives -600 and 0.6; RTL Next at 300 and RTL Prev at -400
		// give the same two results.
		val offsetX = if (isRtl) -(if (activeDirection.value == ScrollDirection.Next) animOffset.value else animOffset.value + pageWidthPx) else base

		val direction =
			if (isRtl) {
				PageCurlDirection.Right
			} else {
				PageCurlDirection.Left
			}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			val w = scope.size.width
			val h = scope.size.height
			// A layer of 1px or less on either side gets no effect, which also keeps the division
			// by w away from zero.
			if (w > 1f && h > 1f) {
				val directionFloat =
					when (direction) {
						PageCurlDirection.Left -> 0f
						PageCurlDirection.Right -> 1f
						else -> 2f
					}
				val shader = ShaderCache.shader
				shader.setShaderSize(w)
				shader.setShaderHeight(h)
				shader.setShaderOffset(-offsetX / w)
				shader.setShaderDirection(directionFloat)
				scope.renderEffect = shader.toRenderEffect().asComposeRenderEffect()
			}
		}
	}
}
