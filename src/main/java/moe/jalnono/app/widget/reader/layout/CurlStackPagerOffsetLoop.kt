/*
 * Snaps the animated offset to each value received from the drag channel, ending only when the
 * channel closes or the coroutine is cancelled.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.channels.Channel

/** 拖拽 offset 通道触发的 offset 应用协程；每次通道收到 offset 时立即 snap。 */
internal class CurlStackPagerOffsetLoop(
	private val channel: Channel<Float>,
	private val animOffset: Animatable<Float, AnimationVector1D>,
) {
	suspend fun run() {
		for (value in channel) animOffset.snapTo(value)
	}
}
