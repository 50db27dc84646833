/*
 * Draws the text label of a week tab from bean.name, coloring it with the current content color
 * when bean.isToday holds and with the theme's tertiary color otherwise. The five classId branches
 * run the same logic and differ only in the group keys they give the composer. Within a branch the
 * order is fixed: check shouldExecute, open a replace group, read one composition local, close the
 * group, then emit the Text; when the composer skips, none of this runs.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.Color
import com.ixtenia.shared.bean.video.WeekNewsListBean

// Week day tab label: today uses the content color, other days the tertiary color.
class XFVideoPageLambda20(val bean: WeekNewsListBean, val classId: Byte) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, i: Int) {
        // A classId outside 0..3, such as 5, takes the else branch, which behaves like the others
        // apart from its group keys.
        when (classId.toInt()) {
            0 -> {
                // The cast requires a GapComposer; another Composer implementation throws
                // ClassCastException.
                val composer1 = composer as GapComposer
                // Only the low two bits of i matter here: i = 2 gives i and 3 == 2, so false is
                // passed and the composer may skip, while i = 0, 1 or 3 passes true and asks for
                // the body to run.
                if (composer1.shouldExecute(i and 3 != 2, i and 1)) {
                    // The color is held as a raw Long so both sides of the isToday choice feed the
                    // same Text call.
                    val value: Long
                    if (bean.isToday) {
                        // Each side of the isToday choice opens its own replace group with a
                        // distinct key, so when isToday flips between compositions the composer
                        // replaces the old content instead of matching it against the other side's
                        // slots.
                        composer1.startReplaceGroup(-427908689)
                        // LocalContentColor is the color provided by the enclosing content, so
                        // today's tab follows whatever the surrounding component sets.
                        value = (composer1.consume(ContentColorKt.LocalContentColor) as Color).value
                        // The group has to be closed before Text is emitted; left open, the Text
                        // would sit inside the color-reading group and the composer's groups would
                        // no longer balance.
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-427814170)
                        // Other days read tertiary from the provided MaterialTheme values, so they
                        // follow the color scheme rather than the local content color.
                        value = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        composer1.end(false)
                    }
                    // Only the text and the color vary; the other arguments and the trailing masks
                    // are the same constants in every branch.
                    TextKt.Text_Nvy7gAk(
                        bean.name, null, value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        0, 0, 262138
                    )
                } else {
                    // When skipped, the label emitted earlier is kept as it was.
                    composer1.skipToGroupEnd()
                }
            }
            1 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 3 != 2, i and 1)) {
                    val value: Long
                    if (bean.isToday) {
                        // Same steps as branch 0, only with different group keys.
                        composer1.startReplaceGroup(2014585832)
                        value = (composer1.consume(ContentColorKt.LocalContentColor) as Color).value
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(2014680351)
                        value = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        composer1.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        bean.name, null, value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        0, 0, 262138
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            2 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 3 != 2, i and 1)) {
                    val value: Long
                    if (bean.isToday) {
                        composer1.startReplaceGroup(-1660851184)
                        value = (composer1.consume(ContentColorKt.LocalContentColor) as Color).value
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-1660756665)
                        value = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        composer1.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        bean.name, null, value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        0, 0, 262138
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            3 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 3 != 2, i and 1)) {
                    val value: Long
                    if (bean.isToday) {
                        composer1.startReplaceGroup(792916598)
                        value = (composer1.consume(ContentColorKt.LocalContentColor) as Color).value
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(793011117)
                        value = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        composer1.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        bean.name, null, value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        0, 0, 262138
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 3 != 2, i and 1)) {
                    val value: Long
                    if (bean.isToday) {
                        composer1.startReplaceGroup(-78688873)
                        value = (composer1.consume(ContentColorKt.LocalContentColor) as Color).value
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-78594354)
                        value = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        composer1.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        bean.name, null, value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        0, 0, 262138
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
