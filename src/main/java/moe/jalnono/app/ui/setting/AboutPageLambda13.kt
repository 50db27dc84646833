/*
 * Draws the collapsing top app bar for one of three settings pages; the title depends on id, and
 * navIsCompact chooses between two bar composables. Every branch reads the composer and flag Int
 * from invoke's two arguments, and calls skipToGroupEnd when shouldExecute returns false.
 * Otherwise it opens a replace group, draws one bar with the shared
 * ExitUntilCollapsedScrollBehavior, and closes the group with end(false). Only the large bar
 * receives navIcons; the medium bar is given status-bar insets instead.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.AndroidWindowInsets
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.ExitUntilCollapsedScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import moe.jalnono.app.widget.LargePageTopAppBar
import moe.jalnono.app.widget.MediumMainTopAppBar

/**
 * Top bar of a settings page: a medium bar limited to the status bar insets in
 * compact navigation, a large bar with navigation otherwise. The id picks the title.
 */
class AboutPageLambda13(
    z: Boolean,
    exitUntilCollapsedScrollBehavior: ExitUntilCollapsedScrollBehavior,
    function1: Function1<*, *>,
    b: Byte
) : Function2<Any?, Any?, Any?> {
    val id: Byte = b
    val navIsCompact: Boolean = z
    /**
     * This is passed unchanged to whichever bar is shown, so both bars read the same collapse
     * state object.
     */
    val scrollBehavior: ExitUntilCollapsedScrollBehavior = exitUntilCollapsedScrollBehavior
    val navIcons: Function1<*, *> = function1

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val unit = Unit
        val z = navIsCompact
        when (id.toInt()) {
            0 -> {
                val composer = p0 as Composer
                val iIntValue = p1 as Int
                val gapComposer = composer as GapComposer
                // Here the mask is 3. Bit 0 forces a run, and a masked value of 2 lets
                // shouldExecute skip; for example, p1 = 2 makes the first argument false, while p1
                // = 3 gives 3 and a forced run.
                if (gapComposer.shouldExecute((iIntValue and 3) != 2, 1 and iIntValue)) {
                    val exitUntilCollapsedScrollBehavior = scrollBehavior
                    if (z) {
                        // Each branch uses its own group key, so when navIsCompact flips, the
                        // composer sees a different group and replaces one bar with the other
                        // instead of reusing its slots. Every startReplaceGroup is matched by
                        // end(false) before the branch returns.
                        gapComposer.startReplaceGroup(924360741)
                        val statusBars: AndroidWindowInsets = OffsetKt.current(gapComposer).statusBars
                        // The status-bar insets read from OffsetKt.current are wrapped in
                        // LimitInsets before the medium bar receives them.
                        MediumMainTopAppBar("关于", null, 0L, exitUntilCollapsedScrollBehavior, LimitInsets(statusBars, 16), null, gapComposer, 6, 38)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(924607904)
                        // The large bar gets navIcons as its first argument, along with the same
                        // title and scroll behavior.
                        LargePageTopAppBar(navIcons, "关于", null, 0L, exitUntilCollapsedScrollBehavior, null, null, gapComposer, 48, 108)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            // This has the same structure as id 0, with the title 账号 and its own pair of group
            // keys.
            1 -> {
                val composer = p0 as Composer
                val iIntValue = p1 as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((iIntValue and 3) != 2, 1 and iIntValue)) {
                    val exitUntilCollapsedScrollBehavior = scrollBehavior
                    if (z) {
                        gapComposer.startReplaceGroup(-1992053739)
                        val statusBars: AndroidWindowInsets = OffsetKt.current(gapComposer).statusBars
                        MediumMainTopAppBar("账号", null, 0L, exitUntilCollapsedScrollBehavior, LimitInsets(statusBars, 16), null, gapComposer, 6, 38)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1991809955)
                        LargePageTopAppBar(navIcons, "账号", null, 0L, exitUntilCollapsedScrollBehavior, null, null, gapComposer, 48, 108)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = p0 as Composer
                val iIntValue = p1 as Int
                val gapComposer = composer as GapComposer
                // Any id other than 0 or 1 lands here and draws the 外观设置 title.
                if (gapComposer.shouldExecute((iIntValue and 3) != 2, 1 and iIntValue)) {
                    val exitUntilCollapsedScrollBehavior = scrollBehavior
                    if (z) {
                        gapComposer.startReplaceGroup(-1056772852)
                        val statusBars: AndroidWindowInsets = OffsetKt.current(gapComposer).statusBars
                        MediumMainTopAppBar("外观设置", null, 0L, exitUntilCollapsedScrollBehavior, LimitInsets(statusBars, 16), null, gapComposer, 6, 38)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1056523798)
                        LargePageTopAppBar(navIcons, "外观设置", null, 0L, exitUntilCollapsedScrollBehavior, null, null, gapComposer, 48, 108)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
