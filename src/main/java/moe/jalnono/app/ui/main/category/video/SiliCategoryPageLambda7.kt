/*
 * Draws the name of one silisili filter child item as text inside a row. All four classId branches
 * (0, 1, 2 and any other value) run identical code, so the byte has no effect on what appears.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.unit.TextUnitKt

import moe.jalnono.app.bean.silisili.SiliFilterChildItem

class SiliCategoryPageLambda7(
    val navItem: SiliFilterChildItem,
    val classId: Byte
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val composerImpl = composer as GapComposer
                // The first argument to shouldExecute is false only when changed masked with 0x11
                // equals 16, meaning bit 0x10 is set and 0x01 is clear. Example: changed 16 gives
                // 16, so recomposition may be skipped, while changed 17 gives 17 and the text is
                // drawn again.
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The name is drawn with the values 13 sp and 15 sp passed to Text.
                    TextKt.Text_Nvy7gAk(navItem.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                        TextUnitKt.getSp(15), 0, false, 0, 0, null, composerImpl, 24576, 48, 260078)
                } else {
                    // When skipped, the text from the previous composition stays.
                    composerImpl.skipToGroupEnd()
                }
            }
            // Identical to the classId 0 branch.
            1 -> {
                val composerImpl = composer as GapComposer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk(navItem.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                        TextUnitKt.getSp(15), 0, false, 0, 0, null, composerImpl, 24576, 48, 260078)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Identical to the classId 0 branch.
            2 -> {
                val composerImpl = composer as GapComposer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk(navItem.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                        TextUnitKt.getSp(15), 0, false, 0, 0, null, composerImpl, 24576, 48, 260078)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                val composerImpl = composer as GapComposer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk(navItem.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                        TextUnitKt.getSp(15), 0, false, 0, 0, null, composerImpl, 24576, 48, 260078)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
