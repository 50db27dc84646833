/*
 * Recomposes a single filter tag for child with the stored onSelect callback: classId 0 calls
 * FilterTagsItem and any other value calls XifanFilterTagsItem. The incoming flags are ignored,
 * and updateChangedFlags(1) is passed instead.
 */
package moe.jalnono.app.ui.main.category.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

import kotlin.random.RandomKt

import moe.jalnono.app.bean.silisili.SiliFilterChildItem

import org.slf4j.MDC

class SiliCategoryPageLambda10(
    val child: SiliFilterChildItem,
    val onSelect: Function1<Any?, Any?>,
    changed: Int,
    // 0: silisili filter tag, otherwise: xifan filter tag
    val classId: Byte
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (classId.toInt()) {
            0 -> RandomKt.FilterTagsItem(this.child, this.onSelect, composer, Updater.updateChangedFlags(1))
            else -> MDC.XifanFilterTagsItem(this.child, this.onSelect, composer, Updater.updateChangedFlags(1))
        }
    }
}
