/*
 * Drives the offset animatable from an integer type code: 0 and 3 jump straight to zero, 1
 * animates back to zero, 2 spins toward 360 without end, and any other code stops the current
 * animation.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

internal suspend fun runStackPagerAnimation(
    type: Int,
    animOffset: Animatable<Float, AnimationVector1D>,
) {
    when (type) {
        0 -> animOffset.snapTo(0f)
        1 -> animOffset.animateTo(0f)
        // Endless linear rotation.
        2 -> animOffset.animateTo(
            360f,
            infiniteRepeatable(tween(4666, easing = LinearEasing)),
        )
        3 -> animOffset.snapTo(0f)
        else -> animOffset.stop()
    }
}
