/*
 * Emits one small piece of content chosen by classId, with index fixing its detail. ClassIds 0 and
 * 1 show the title at that position from mainRailNavTitles or mainExtRailNavTitles. ClassId 2
 * shows a category icon, and the remaining branches show a checkbox whose checked state is index
 * compared with -1, 0, 1 or 2. Each branch casts p1 to GapComposer and p2 to the changed mask, and
 * skips through skipToGroupEnd when allowed. NewMainPageComposableLambda uses the two title
 * variants as its rail labels.
 */
package moe.jalnono.app.ui

import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.unit.IntSizeKt

import coil3.network.ConnectivityCheckerKt

import org.slf4j.helpers.Util

/**
 * Composable content chosen by [index]: rail titles, a category icon, or a checkbox checked for a given index.
 */
class NewMainPageIndexedContentLambda(
    val index: Int,
    val classId: Byte,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val i2 = index
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // index must lie within mainRailNavTitles; an out-of-range index fails during
                    // composition.
                    TextKt.Text_Nvy7gAk(mainRailNavTitles[i2], null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer2 = p1 as Composer
                val changed = p2 as Int
                val gapComposer2 = composer2 as GapComposer
                if (gapComposer2.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Extra titles use the item's own list index, not the offset position used for
                    // selection.
                    TextKt.Text_Nvy7gAk(mainExtRailNavTitles[i2], null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262142)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer3 = p1 as Composer
                val changed = p2 as Int
                val gapComposer3 = composer3 as GapComposer
                if (gapComposer3.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Example: index 1 gives the icon from Util.getVrpano, while 3, 7 or -1 all
                    // fall to the filter icon.
                    val icon = when (i2) {
                        0 -> ConnectivityCheckerKt.getLiveTv()
                        1 -> Util.getVrpano()
                        2 -> ConnectivityCheckerKt.getMenuBook()
                        else -> IntSizeKt.getFilterAlt()
                    }
                    // The same description string is used for all four icons.
                    IconKt.Icon_ww6aTOc_2(icon, "筛选", null, 0L, gapComposer3, 48, 12)
                } else {
                    gapComposer3.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer4 = p1 as Composer
                val changed = p2 as Int
                val gapComposer4 = composer4 as GapComposer
                if (gapComposer4.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Checked only when index is -1. The sibling branches check for 0, 1 and 2, so
                    // a given index ticks at most one of these four boxes.
                    CardKt.Checkbox(i2 == -1, null, null, false, null, gapComposer4, 48)
                } else {
                    gapComposer4.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer5 = p1 as Composer
                val changed = p2 as Int
                val gapComposer5 = composer5 as GapComposer
                if (gapComposer5.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CardKt.Checkbox(i2 == 0, null, null, false, null, gapComposer5, 48)
                } else {
                    gapComposer5.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer6 = p1 as Composer
                val changed = p2 as Int
                val gapComposer6 = composer6 as GapComposer
                if (gapComposer6.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CardKt.Checkbox(i2 == 1, null, null, false, null, gapComposer6, 48)
                } else {
                    gapComposer6.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer7 = p1 as Composer
                val changed = p2 as Int
                val gapComposer7 = composer7 as GapComposer
                if (gapComposer7.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CardKt.Checkbox(i2 == 2, null, null, false, null, gapComposer7, 48)
                } else {
                    gapComposer7.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
