/*
 * Supplies slider track content as three-argument functions of SliderState, Composer and changed
 * flags. Each one draws SliderDefaults.Track with the captured SliderColors. classId 0 calls Track
 * unconditionally with true as its third argument. The other branches first work out whether the
 * state changed and skip the call when the composer allows it, passing false and 4.0f instead.
 * Branch 1 and the else branch run identical code.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

class SliderLambda5(
    val colors: SliderColors,
    val classId: Byte
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(classId.toInt()) {
            0 -> {
                val rangeSliderState = p1 as SliderState
                val composer = p2 as Composer
                val i = p3 as Int

                // Only bits 1–3 of the incoming flags (mask 0xe) are kept and combined with a
                // fixed flag set; 242 is passed as the last Int argument.
                SliderDefaults.INSTANCE.Track_4EFweAY(
                    rangeSliderState,
                    null,
                    true,
                    colors,
                    null,
                    null,
                    0.0f,
                    0.0f,
                    composer,
                    (i and 0xe) or 0x6000000,
                    242
                )
            }

            1 -> {
                val rangeSliderState = p1 as SliderState
                val composer = p2 as Composer
                var i = p3 as Int
                // Record whether the slider state changed since the last composition.
                if ((i and 6) == 0) {
                    // Bit 3 (value 8) selects changedInstance instead of changed. The result is
                    // stored as 4 when the state differs and 2 when it matches, so the flags
                    // passed on already carry the answer.
                    i = i or (if (if ((i and 8) == 0) (composer as GapComposer).changed(rangeSliderState)
                        else (composer as GapComposer).changedInstance(rangeSliderState)) 4 else 2)
                }
                // 0x13 keeps bits 0, 1 and 4, and skipping is allowed only when they equal 18
                // (bits 1 and 4 set, bit 0 clear). Example: flags 2 or 16 = 18 give shouldRun
                // false; flags 4 or 16 = 20 mask to 16 and give true.
                val shouldRun = (i and 0x13) != 18
                val gapComposer = composer as GapComposer
                // shouldExecute also receives bit 0 of the flags. When it returns false,
                // skipToGroupEnd skips this group and the previously composed track remains.
                if (gapComposer.shouldExecute(shouldRun, i and 1)) {
                    SliderDefaults.INSTANCE.Track_4EFweAY(
                        rangeSliderState,
                        null,
                        false,
                        colors,
                        null,
                        null,
                        4.0f,
                        0.0f,
                        gapComposer,
                        0x6180008 or (i and 0xe),
                        182
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val rangeSliderState = p1 as SliderState
                val composer = p2 as Composer
                var i = p3 as Int
                // Same flag handling and Track call as branch 1.
                if ((i and 6) == 0) {
                    i = i or (if (if ((i and 8) == 0) (composer as GapComposer).changed(rangeSliderState)
                        else (composer as GapComposer).changedInstance(rangeSliderState)) 4 else 2)
                }
                val shouldRun = (i and 0x13) != 18
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(shouldRun, i and 1)) {
                    SliderDefaults.INSTANCE.Track_4EFweAY(
                        rangeSliderState,
                        null,
                        false,
                        colors,
                        null,
                        null,
                        4.0f,
                        0.0f,
                        gapComposer,
                        0x6180008 or (i and 0xe),
                        182
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
