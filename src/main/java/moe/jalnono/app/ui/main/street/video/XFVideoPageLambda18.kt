/*
 * Redraws a today-update list by calling one of the TodayUpdateList composables chosen by classId,
 * passing function1, bean and the composer straight through.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import com.ixtenia.shared.bean.video.DayNewsListBean

// Recompose callback for a today-update list; classId picks which list variant is redrawn.
class XFVideoPageLambda18(
    val function1: (Any) -> Unit,
    val bean: DayNewsListBean,
    i: Int,
    val classId: Byte
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, i: Int) {
        // Each branch derives its flags from the constant 1, not from the incoming i; classId 0
        // maps to TodayUpdateList4, 1 to TodayUpdateList, 2 to TodayUpdateList1, 3 to
        // TodayUpdateList2, and any other value, such as 5, to TodayUpdateList3.
        when (classId.toInt()) {
            0 -> XFVideoPageKt.TodayUpdateList4(function1, bean, composer, Updater.updateChangedFlags(1))
            1 -> XFVideoPageKt.TodayUpdateList(function1, bean, composer, Updater.updateChangedFlags(1))
            2 -> XFVideoPageKt.TodayUpdateList1(function1, bean, composer, Updater.updateChangedFlags(1))
            3 -> XFVideoPageKt.TodayUpdateList2(function1, bean, composer, Updater.updateChangedFlags(1))
            else -> XFVideoPageKt.TodayUpdateList3(function1, bean, composer, Updater.updateChangedFlags(1))
        }
    }
}
