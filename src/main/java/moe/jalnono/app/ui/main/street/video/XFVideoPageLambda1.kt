/*
 * Renders one lazy-grid item of the video page by picking, from classId, one XFVideoPageKt
 * composable and handing it a slice of vm.homeDataInfo plus the shared function1 callback. Every
 * branch follows the same order: cast the composer, ask shouldExecute whether the body must run,
 * then either call the composable or skip to the end of its group.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

// Grid item content of the video page; classId picks which of the merged item bodies runs.
class XFVideoPageLambda1(
    val function1: (Any) -> Unit,
    val vm: VideoPagesVM,
    val classId: Byte
) : Function3<LazyGridItemScopeImpl, Composer, Int, Unit> {
    override operator fun invoke(item: LazyGridItemScopeImpl, composer: Composer, i: Int) {
        // Branches 0, 3, 4 and 5 all pass bannerData to different layouts, 1 passes hotList, and 2
        // and the else branch pass todayNews; any classId outside 0..5, for example 9, lands in
        // KingKongItem1.
        when (classId.toInt()) {
            0 -> {
                // The cast requires a GapComposer; any other Composer implementation throws
                // ClassCastException before anything is drawn.
                val composer1 = composer as GapComposer
                // With i = 16, i and 17 equals 16, so false is passed and the composer may skip; i
                // = 0 or i = 17 passes true and asks for the body to run.
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    // The !! makes this branch throw while homeDataInfo is still null, so it can
                    // only be composed once home data is present.
                    XFVideoPageKt.VideoBannerLayout4(0, composer1, vm.homeDataInfo!!.bannerData, function1)
                } else {
                    // Skipping to the group end keeps what was composed before and leaves the
                    // composer's group structure balanced.
                    composer1.skipToGroupEnd()
                }
            }
            1 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    XFVideoPageKt.VideoBannerLayout(0, composer1, vm.homeDataInfo!!.hotList, function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            2 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    // Unlike the banner branches, a null homeDataInfo or todayNews falls back to
                    // an empty string instead of throwing.
                    XFVideoPageKt.KingKongItem(0, composer1, vm.homeDataInfo?.todayNews ?: "", function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            3 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    XFVideoPageKt.VideoBannerLayout1(0, composer1, vm.homeDataInfo!!.bannerData, function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            4 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    XFVideoPageKt.VideoBannerLayout2(0, composer1, vm.homeDataInfo!!.bannerData, function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            5 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    XFVideoPageKt.VideoBannerLayout3(0, composer1, vm.homeDataInfo!!.bannerData, function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(i and 17 != 16, i and 1)) {
                    XFVideoPageKt.KingKongItem1(0, composer1, vm.homeDataInfo?.todayNews ?: "", function1)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
