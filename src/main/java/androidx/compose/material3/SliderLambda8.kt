/*
 * Replays a call to SliderKt.Thumb_9LiSoMs with the captured interaction source, Modifier, colors,
 * enabled flag and Long color. It takes the Composer from the first invoke argument and sets bit 0
 * of the stored changed flags.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class SliderLambda8(
    val interactionSource: MutableInteractionSourceImpl,
    val thumb: Modifier,
    val colors: SliderColors,
    val enabled: Boolean,
    val color: Long,
    val `$changed`: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SliderKt.Thumb_9LiSoMs(
            interactionSource,
            thumb,
            colors,
            enabled,
            color,
            p1 as Composer,
            Updater.updateChangedFlags(`$changed` or 1)
        )
        return Unit
    }
}
