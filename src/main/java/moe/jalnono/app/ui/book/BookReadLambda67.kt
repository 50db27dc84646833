/*
 * Three-argument composable callback that draws a slider thumb from a captured interaction source
 * and SliderColors. Every classId runs the same body, so the classId chosen does not change what
 * is drawn. p1 is not read; p2 must be a GapComposer and p3 the changed Int.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.GapComposer
import kotlin.math.MathKt

class BookReadLambda67 : Function3<Any?, Any?, Any?, Any?> {
    val state: MutableInteractionSourceImpl?
    val state2: SliderColors?

    private val classId: Byte

    constructor(state: MutableInteractionSourceImpl?, state2: SliderColors?, classId: Byte) {
        this.classId = classId

        this.state = state
        this.state2 = state2
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The composer is asked whether to run the body, given whether changed masked with
                // 0x11 differs from 16. When it declines, skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val thumbSize = MathKt.DpSize_YgX7TsA(4.0f, 24.0f)
                    // The thumb gets the captured interaction source and colors, null as the
                    // second argument, true as the fourth, and a thumbSize built from 4.0f and
                    // 24.0f.
                    SliderDefaults.Thumb_9LiSoMs(state, null, state2, true, thumbSize, composer, 224262, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same body as branch 0.
            1 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val thumbSize = MathKt.DpSize_YgX7TsA(4.0f, 24.0f)
                    SliderDefaults.Thumb_9LiSoMs(state, null, state2, true, thumbSize, composer, 224262, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val thumbSize = MathKt.DpSize_YgX7TsA(4.0f, 24.0f)
                    SliderDefaults.Thumb_9LiSoMs(state, null, state2, true, thumbSize, composer, 224262, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

}
