/*
 * Redraws a bangumi item by calling one of the BangumiItem composables chosen by classId, passing
 * function1, bean and the composer straight through.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import com.ixtenia.shared.bean.video.HomeBangumiListBean

// Recompose callback for a bangumi item; classId picks which item variant is redrawn.
class XFVideoPageLambda16(
    val function1: (Any) -> Unit,
    val bean: HomeBangumiListBean,
    i: Int,
    val classId: Byte
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, i: Int) {
        // Each branch derives its flags from the constant 1, not from the incoming i; classId 0
        // maps to BangumiItem4, 1 to BangumiItem, 2 to BangumiItem1, 3 to BangumiItem2, and any
        // other value, such as 4 or -1, to BangumiItem3.
        when (classId.toInt()) {
            0 -> XFVideoPageKt.BangumiItem4(function1, bean, composer, Updater.updateChangedFlags(1))
            1 -> XFVideoPageKt.BangumiItem(function1, bean, composer, Updater.updateChangedFlags(1))
            2 -> XFVideoPageKt.BangumiItem1(function1, bean, composer, Updater.updateChangedFlags(1))
            3 -> XFVideoPageKt.BangumiItem2(function1, bean, composer, Updater.updateChangedFlags(1))
            else -> XFVideoPageKt.BangumiItem3(function1, bean, composer, Updater.updateChangedFlags(1))
        }
    }
}
