/*
 * Draws a single Icon for the stored image vector with a null content description, and skips when
 * the changed flags allow it. All five classId branches run the same code, so classId only picks
 * which identical path runs. In every branch p1 must be a GapComposer and p2 the changed bitmask.
 */
package moe.jalnono.app.ui

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Composable content that draws [icon] without a content description.
 */
class NewMainPageIconLambda(
    val icon: ImageVector,
    val classId: Byte,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // Both parameters are cast before the branch, so a wrong type fails whichever classId is
        // set.
        val composer = p1 as Composer
        val changed = p2 as Int
        when (classId.toInt()) {
            0 -> {
                val gapComposer = composer as GapComposer
                // A changed value whose low two bits are 2 may skip the icon. skipToGroupEnd then
                // keeps the slot table in step with the previous composition.
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A null description leaves the icon without text for accessibility services.
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, gapComposer, 48, 12)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val gapComposer2 = composer as GapComposer
                if (gapComposer2.shouldExecute((changed and 3) != 2, changed and 1)) {
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, gapComposer2, 48, 12)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val gapComposer3 = composer as GapComposer
                if (gapComposer3.shouldExecute((changed and 3) != 2, changed and 1)) {
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, gapComposer3, 48, 12)
                } else {
                    gapComposer3.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val gapComposer4 = composer as GapComposer
                if (gapComposer4.shouldExecute((changed and 3) != 2, changed and 1)) {
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, gapComposer4, 48, 12)
                } else {
                    gapComposer4.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Any classId outside 0 to 3 lands here and behaves the same way.
                val gapComposer5 = composer as GapComposer
                if (gapComposer5.shouldExecute((changed and 3) != 2, changed and 1)) {
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, gapComposer5, 48, 12)
                } else {
                    gapComposer5.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
