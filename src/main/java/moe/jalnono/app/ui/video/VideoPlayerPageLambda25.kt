/*
 * Composable content lambda that shows a speed as text after "x ", so 1.0f renders "x 1.0".
 */
package moe.jalnono.app.ui.video

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** Label of a playback speed menu entry; [classId] picks the variant, both render the same. */
class VideoPlayerPageLambda25(val speed: Float, val classId: Byte) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                // If bits 0-1 of changed equal 2, the inputs are unchanged and the composer may
                // skip Text and jump to the group end. Bit 0 set forces it to run anyway. So
                // changed 2 skips, and changed 0 composes.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("x $speed")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("x $speed")
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
