/*
 * Renders one page of a pager of video category tabs: the page index picks an entry from the video
 * street tab list, and that source object decides which category page composable runs. The item
 * click and retry callbacks pass through unchanged, and the stored selected flag is narrowed to
 * whether this page is the pager's current one.
 */
package moe.jalnono.app.ui.main.category

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.ui.main.street.VideoPageKt

import kotlin.random.RandomKt
import kotlin.text.CharsKt
import kotlin.text.HexFormatKt

import org.slf4j.MDC

class VideoCategoryPageLambda4(
    val onItemClick: Function1<Any?, Any?>,
    val selected: Boolean,
    state: DefaultPagerState,
    val onRetry: Function0<Any?>
) : Function4<PagerScopeImpl, Int, Composer, Int, Unit> {
    val state: PagerState = state

    override fun invoke(scope: PagerScopeImpl, page: Int, composer: Composer, changed: Int) {
        var flags = changed
        // Record whether the page index changed unless the caller already did
        if ((flags and 0x30) == 0) {
            // 32 marks the page index as changed since the last composition and 16 as unchanged;
            // the skip test below reads these bits.
            flags = flags or if ((composer as GapComposer).changed(page)) 32 else 16
        }
        val composerImpl = composer as GapComposer
        // The first argument is false only when flags masked with 0x91 equal 144, meaning bits
        // 0x80 and 0x10 are set and 0x01 is clear; for example, an unchanged page (16) plus 0x80
        // gives 144.
        if (composerImpl.shouldExecute((flags and 0x91) != 144, flags and 1)) {
            val anime = VideoPageKt.getVideoStreetPageTabs().get(page) as AnimeSourceImpl
            // With selected true, current page 1 and page 2, this gives false.
            val isSelected = this.selected && this.state.getCurrentPage() == page

            // Each branch uses its own replace group key; a source matching none of the four gets
            // an empty group and draws nothing.
            if (anime == FcdmpSource.SILI_INSTANCE) {
                composerImpl.startReplaceGroup(1489757854)
                RandomKt.SiliCategoryPage(this.onItemClick, isSelected, this.onRetry, composerImpl, 0)
                composerImpl.end(false)
            } else if (anime == XifanSource.INSTANCE) {
                composerImpl.startReplaceGroup(1489764447)
                MDC.XifanCategoryPage(this.onItemClick, isSelected, this.onRetry, composerImpl, 0)
                composerImpl.end(false)
            } else if (anime == FcdmpSource.SAKURA_INSTANCE) {
                composerImpl.startReplaceGroup(1489771104)
                HexFormatKt.SakuraCategoryPage(this.onItemClick, isSelected, this.onRetry, composerImpl, 0)
                composerImpl.end(false)
            } else if (anime == FcdmpSource.INSTANCE) {
                composerImpl.startReplaceGroup(1489777759)
                CharsKt.FcdmpCategoryPage(this.onItemClick, isSelected, this.onRetry, composerImpl, 0)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-1061348623)
                composerImpl.end(false)
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
