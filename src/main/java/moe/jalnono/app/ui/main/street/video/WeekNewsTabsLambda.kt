/*
 * Composable content for a weekly news section, where classId decides what is drawn. It is either
 * one Material3 Tab per weekNewsList entry or one of five OneWeekNewList variants, each given the
 * same scope, view model and bean. Tab clicks and labels are handed to WeekNewsTabClickLambda and
 * WeekNewsTabContentLambda, which carry this classId.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ixtenia.shared.bean.video.DayOfWeekNewsBean

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

class WeekNewsTabsLambda(
    private val bean: DayOfWeekNewsBean,
    private val vm: VideoPagesVM,
    private val scope: CoroutineScope,
    private val classId: Byte,
) : @Composable () -> Unit {

    /**
     * Takes scope, view model and bean in reverse order and forwards them to the primary
     * constructor.
     */
    constructor(
        scope: CoroutineScope,
        vm: VideoPagesVM,
        bean: DayOfWeekNewsBean,
        changed: Int,
        classId: Byte,
    ) : this(bean, vm, scope, classId)

    @Composable
    override fun invoke() {
        when (classId) {
            0.toByte(),1.toByte(),3.toByte(),5.toByte(),7.toByte() -> {
                // A null weekNewsList draws no tabs. A tab is selected only when its index equals
                // vm.videoTodayNewsIndex, so with a value of 2 only the third tab is selected.
                bean.weekNewsList?.forEachIndexed { index, weekNews ->
                    val selected = vm.videoTodayNewsIndex == index
                    Tab(
                        selected = selected,
                        onClick = remember(scope, vm, index) {
                            // Keyed on scope, vm and index, so the same click handler object is
                            // kept across recompositions until one of these changes.
                            WeekNewsTabClickLambda(scope, vm, index, classId)
                        },
                        modifier = Modifier,
                        text = WeekNewsTabContentLambda(weekNews, classId),
                    )
                }
            }
            // Even ids 2, 4, 6 and 8 each pick their own list variant. Any other id, such as 9 or
            // -1, uses OneWeekNewList4.
            2.toByte() -> OneWeekNewList(scope, vm, bean)
            4.toByte() -> OneWeekNewList1(scope, vm, bean)
            6.toByte() -> OneWeekNewList2(scope, vm, bean)
            8.toByte() -> OneWeekNewList3(scope, vm, bean)
            else -> OneWeekNewList4(scope, vm, bean)
        }
    }

}
