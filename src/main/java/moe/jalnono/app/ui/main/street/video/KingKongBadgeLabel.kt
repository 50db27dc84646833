/*
 * Draws the todayNews text inside the badge's row. Both classId variants run identical code. Each
 * recomposes only when shouldExecute allows it; otherwise it skips and keeps its earlier output.
 * KingKongBadge builds this with id 0 or 1 to match its own variant.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

import kotlin.Unit
import kotlin.jvm.functions.Function3

class KingKongBadgeLabel(
    val todayNews: String,
    val classId: Byte
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changedFlags: Int) {
        val kind = classId
        when (kind) {
            0.toByte() -> {
                // As in the badge, flags with bit 4 set and bit 0 clear, such as 16, make skipping
                // possible. Any other combination forces the text to be drawn again.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    // Only todayNews is a real argument. Every other slot gets a zero, false or
                    // null, so the text takes the look of the Badge around it.
                    TextKt.Text_Nvy7gAk(
                        todayNews,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        gapComposer,
                        0,
                        0,
                        262142
                    )
                } else {
                    // Skipping leaves the earlier text in place without reading todayNews again.
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // Identical to variant 0. Only the caller's classId picks this branch.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    TextKt.Text_Nvy7gAk(
                        todayNews,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        gapComposer,
                        0,
                        0,
                        262142
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
