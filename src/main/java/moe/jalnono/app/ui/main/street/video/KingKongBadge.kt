/*
 * Supplies the badge slot of one grid tile. Only the tile at index 0 whose todayNews is not blank
 * shows a Material Badge, and that badge's content is a KingKongBadgeLabel holding the same text.
 * Every other tile opens and closes an empty replace group, so both paths emit one group each
 * time. The two classId variants differ only in their group keys and the id passed to the label.
 * KingKongGridItem uses this as the badge of its BadgedBox.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt

import kotlin.Unit
import kotlin.jvm.functions.Function3

class KingKongBadge(
    val index: Int,
    val todayNews: String,
    val classId: Byte
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changedFlags: Int) {
        val kind = classId
        val position = index
        val text = todayNews
        when (kind) {
            0.toByte() -> {
                // mustRun is false only when bit 4 is set and bit 0 is clear. For example, flags
                // 16 may skip, while 0 or 17 must run. shouldExecute makes the final choice.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    // Text made only of whitespace, such as "  ", counts as blank, so no badge is
                    // shown.
                    if (position == 0 && !text.isBlank()) {
                        gapComposer.startReplaceGroup(-854276430)
                        // rememberComposableLambda keeps the label lambda under its key, so the
                        // badge reuses it across recompositions.
                        CardKt.Badge_eopBjH0(
                            null,
                            0L,
                            0L,
                            Expect_jvmKt.rememberComposableLambda(
                                -1475138060,
                                KingKongBadgeLabel(text, 0),
                                gapComposer
                            ),
                            gapComposer,
                            3072
                        )
                        gapComposer.end(false)
                    } else {
                        // This empty group stands in for the badge. Moving between the two paths
                        // then swaps one group for another instead of changing the group
                        // structure.
                        gapComposer.startReplaceGroup(-854118826)
                        gapComposer.end(false)
                    }
                } else {
                    // When skipping is allowed, the output from the previous composition is kept
                    // unchanged.
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // Same logic as variant 0, with different group keys and label id 1.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    if (position == 0 && !text.isBlank()) {
                        gapComposer.startReplaceGroup(-815856361)
                        CardKt.Badge_eopBjH0(
                            null,
                            0L,
                            0L,
                            Expect_jvmKt.rememberComposableLambda(
                                1846635551,
                                KingKongBadgeLabel(text, 1),
                                gapComposer
                            ),
                            gapComposer,
                            3072
                        )
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-815698757)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
