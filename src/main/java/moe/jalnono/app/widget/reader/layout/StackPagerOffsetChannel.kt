/*
 * Snaps the animatable to each offset received, in order, until the channel is closed and drained
 * or the coroutine is cancelled.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.channels.Channel

internal suspend fun runStackPagerOffsetChannel(
    channel: Channel<Float>,
    animOffset: Animatable<Float, AnimationVector1D>,
) {
    for (offsetVal in channel) {
        animOffset.snapTo(offsetVal)
    }
}
