/*
 * Replays a call to SliderKt.Slider with every argument captured at construction, taking the
 * Composer from the first invoke argument.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import kotlin.ranges.ClosedFloatRange

class SliderLambda6(
    val sliderValue: Float,
    val onValueChange: (Float) -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val onValueChangeFinished: (() -> Unit)?,
    val colors: SliderColors,
    val interactionSource: MutableInteractionSourceImpl,
    val steps: Int,
    val thumb:  ComposableLambdaImpl,
    val track: Function3<SliderState, Composer, Int, Unit>,
    val valueRange: ClosedFloatRange,
    val `$changed`: Int,
    changed1: Int
) : (Any?, Any?) -> Any? {
    /**
     * Only the low 16 bits of changed1 survive; for example, 0x10005 becomes 5. This Short is what
     * Slider receives as its last argument.
     */
    val `$changed1`: Short = changed1.toShort()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first flag word is passed with bit 0 set through updateChangedFlags; the second is
        // passed as stored.
        SliderKt.Slider(
            sliderValue,
            onValueChange,
            modifier,
            enabled,
            onValueChangeFinished,
            colors,
            interactionSource,
            steps,
            thumb,
            track,
            valueRange,
            p1 as Composer,
            Updater.updateChangedFlags(`$changed` or 1),
            `$changed1`
        )
        return Unit
    }
}
