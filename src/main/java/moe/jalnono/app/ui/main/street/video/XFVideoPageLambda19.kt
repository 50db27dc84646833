/*
 * Starts OneWeekNewListTask in scope with vm and the stored index i each time it is invoked,
 * forwarding a variant number derived from classId.
 */
package moe.jalnono.app.ui.main.street.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

// Launches the week-list coroutine for index i; classId is passed on to select its variant.
class XFVideoPageLambda19(
    val scope: CoroutineScope,
    val vm: VideoPagesVM,
    val i: Int,
    val classId: Byte
) : Function0<Unit> {
    override operator fun invoke() {
        // classId 0 through 3 pass through unchanged and any other value, such as 6 or -2, becomes
        // 4; each call launches a new coroutine, and the returned Job is not kept here.
        when (classId.toInt()) {
            0 -> scope.launch(block = OneWeekNewListTask(vm, i, null, 0))
            1 -> scope.launch(block = OneWeekNewListTask(vm, i, null, 1))
            2 -> scope.launch(block = OneWeekNewListTask(vm, i, null, 2))
            3 -> scope.launch(block = OneWeekNewListTask(vm, i, null, 3))
            else -> scope.launch(block = OneWeekNewListTask(vm, i, null, 4))
        }
    }
}
