/*
 * Draws the name of one Sakura filter child item as text inside a row; both classId branches run
 * the same code, so the byte does not change what is shown.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.unit.TextUnitKt

import moe.jalnono.app.bean.sakura.SakuraFilterChildItem

class SakuraCategoryPageLambda7(
    val navItem: SakuraFilterChildItem,
    val classId: Byte
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val composerImpl = composer as GapComposer
                // The first argument is false only when changed masked with 0x11 equals 16, that
                // is bit 0x10 set and bit 0x01 clear; in any other case the name is drawn, passing
                // 13 sp and 15 sp to Text.
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk(navItem.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                        TextUnitKt.getSp(15), 0, false, 0, 0, null, composerImpl, 24576, 48, 260078)
                } else {
                    // The text from the previous composition stays in place without running Text
                    // again.
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId other than 0 lands here and behaves exactly like the branch above.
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
