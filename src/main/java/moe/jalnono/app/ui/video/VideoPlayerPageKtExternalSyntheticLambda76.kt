/*
 * Reads a value out of a Compose State and converts it according to switchId. The result is a
 * progress fraction, an Offset, a float, a float clamped below at zero, a positive test, a float
 * with a default when the state is null, or the buffered share of the duration.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import moe.jalnono.app.widget.videoplayer.Progress

class VideoPlayerPageKtExternalSyntheticLambda76(
    val state: State<*>?,
    val switchId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        // switchId picks one of the lambda bodies merged into this class
        when (switchId.toInt()) {
            // Cases that use state!! throw when no state was given, while cases 10 to 14 fall back
            // to a default instead.
            0 -> return (state!!.value as Progress).fraction
            1 -> return state!!.value as Offset
            2 -> return state!!.value as Offset
            3 -> return (state!!.value as Number).toFloat()
            4 -> return (state!!.value as Number).toFloat()
            5 -> return (state!!.value as Number).toFloat()
            6 -> {
                val floatValue = (state!!.value as Number).toFloat()
                // Negative values become 0.0, so -0.5 gives 0.0 and 2.3 stays 2.3, while NaN fails
                // the < test and is returned unchanged.
                return if (!(floatValue < 0.0f)) floatValue else 0.0f
            }
            7 -> {
                val floatValue = (state!!.value as Number).toFloat()
                return if (!(floatValue < 0.0f)) floatValue else 0.0f
            }
            8 -> return (state!!.value as Number).toFloat()
            9 -> return (state!!.value as Number).toFloat()
            10 -> return (if (state != null) (state.value as Number).toFloat() else 0.0f) > 0.0f
            11 -> return (if (state != null) (state.value as Number).toFloat() else 0.0f) > 0.0f
            12 -> return if (state != null) (state.value as Number).toFloat() else 1.0f
            13 -> return if (state != null) (state.value as Number).toFloat() else 0.0f
            14 -> return if (state != null) (state.value as Number).toFloat() else 0.0f
            else -> {
                // The duration check prevents division by zero. A bufferPosition of 30000 with a
                // duration of 120000 gives 0.25, and a duration of 0 gives 0.0.
                if ((state!!.value as Progress).duration > 0L) {
                    return (state.value as Progress).bufferPosition.toFloat() / (state.value as Progress).duration
                } else {
                    return 0.0f
                }
            }
        }
    }
}
