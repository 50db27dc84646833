/*
 * Re-invokes one category page composable with the stored callbacks and selected flag, and classId
 * chooses which: 0 calls BookCategoryPageKt.VideoCategoryPage, 1 Fcdmp, 2 Sakura, 3 Sili and any
 * other value Xifan.
 */
package moe.jalnono.app.ui.main.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

import kotlin.random.RandomKt
import kotlin.text.CharsKt
import kotlin.text.HexFormatKt

import org.slf4j.MDC

class VideoCategoryPageLambda5(
    val onItemClick: Function1<Any?, Any?>,
    val selected: Boolean,
    val onRetry: Function0<Any?>,
    changed: Int,
    // Selects which category page this shared lambda class renders
    val classId: Byte
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored, and the changed constructor argument is not kept; each
     * branch passes a fixed value through updateChangedFlags, 385 for classId 0 and 1 for the
     * rest.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (classId.toInt()) {
            0 -> BookCategoryPageKt.VideoCategoryPage(this.onItemClick, this.selected, this.onRetry, composer, Updater.updateChangedFlags(385))
            1 -> CharsKt.FcdmpCategoryPage(this.onItemClick, this.selected, this.onRetry, composer, Updater.updateChangedFlags(1))
            2 -> HexFormatKt.SakuraCategoryPage(this.onItemClick, this.selected, this.onRetry, composer, Updater.updateChangedFlags(1))
            3 -> RandomKt.SiliCategoryPage(this.onItemClick, this.selected, this.onRetry, composer, Updater.updateChangedFlags(1))
            else -> MDC.XifanCategoryPage(this.onItemClick, this.selected, this.onRetry, composer, Updater.updateChangedFlags(1))
        }
    }
}
