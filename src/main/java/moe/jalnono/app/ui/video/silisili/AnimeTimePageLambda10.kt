/*
 * Starts loading the anime timeline and records its state. Branch 0 sets loadState to LOADING and
 * calls vm.launch, passing a classId 1 instance of this class that sets loadState to ERROR.
 */
package moe.jalnono.app.ui.video.silisili

import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM
import moe.jalnono.app.vm.AppVMDismissAnnouncements1
import moe.jalnono.app.widget.PageLoadingState

class AnimeTimePageLambda10(
    val vm: AnimeTimeLineVM,
    val classId: Byte,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // This check keeps repeated calls from starting a second load while one is
                // running.
                if (vm.loadState != PageLoadingState.LOADING) {
                    vm.loadState = PageLoadingState.LOADING
                    // Errors of the load come back through the classId 1 branch
                    vm.launch(
                        AnimeTimePageLambda10(vm, 1.toByte()),
                        AppVMDismissAnnouncements1(3.toByte(), vm, null)
                    )
                }
            }
            else -> {
                vm.loadState = PageLoadingState.ERROR
            }
        }
        return Unit
    }
}
