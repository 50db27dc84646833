/*
 * Error callback that ignores its Throwable and sets the view model's refreshState (classId 0) or
 * chapterRefreshState (any other classId) to ERROR.
 */
package moe.jalnono.app.ui.manga.vm

import moe.jalnono.app.widget.PageLoadingState

class MangaInfoVMLambda0(
    private val vm: MangaInfoVM,
    private val classId: Byte
) : Function1<Throwable, Unit> {
    override fun invoke(void: Throwable) {
        if (classId == 0.toByte()) {
            vm.refreshState.value = PageLoadingState.ERROR
        } else {
            vm.chapterRefreshState.value = PageLoadingState.ERROR
        }
    }
}
