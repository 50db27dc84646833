/*
 * Runs one of three BookReadVM actions selected by event, returning Any so that event 1 can yield
 * an Int while the other events yield Unit.
 */
package moe.jalnono.app.ui.book

import moe.jalnono.app.ui.NaviAnimeLambda0
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.BookReadVMLambda0
import moe.jalnono.app.ui.book.vm.BookReadVMAddPageData2
import moe.jalnono.app.widget.PageLoadingState

class BookReadPageLambda25(
    private val vm: BookReadVM,
    private val event: Int
) : Function0<Any> {

    override fun invoke(): Any {

        when (event) {
            0 -> {
                // Launches only when no info is held and no refresh is already LOADING, so
                // repeated calls don't start duplicate requests.
                if (vm.infoData == null && vm.refreshBookInfoState != PageLoadingState.LOADING) {
                    vm.launch(BookReadVMLambda0(vm, 0), BookReadVMAddPageData2(vm, null, 1))
                }
                return Unit
            }
            1 -> return vm.bookPageList.size
            else -> {
                if (vm.volumeList.isEmpty()) {
                    vm.launch(NaviAnimeLambda0(20), BookReadVMAddPageData2(vm, null, 2))
                }
                // Called whether or not the launch above happened, using curVolumeId as it stands
                // at this moment.
                vm.getVolumesChapters(vm.curVolumeId)
                return Unit
            }
        }

    }

}
