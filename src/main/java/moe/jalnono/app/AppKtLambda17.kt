/*
 * Handles one of two AppVM callbacks picked by classId: dismissing a list of announcement ids, or
 * recording a failed update check and reporting its message.
 */
package moe.jalnono.app

import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.AppVMDismissAnnouncements1
import moe.jalnono.app.widget.PageLoadingState

class AppKtLambda17(
    private val vm: AppVM,
    private val classId: Byte
) : (Any) -> Unit {
    // classId selects which of the merged lambda bodies runs
    override fun invoke(p1: Any) {
        when (classId.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val announcementIds = p1 as List<String>
                // An empty list returns early, leaving the dismissed ids untouched and launching
                // nothing.
                if (announcementIds.isEmpty()) return
                vm.dismissedAnnouncementIds.value = vm.dismissedAnnouncementIds.value +
                        announcementIds
                vm.launch(
                    null,
                    AppVMDismissAnnouncements1(0, announcementIds, null)
                )
            }

            else -> {
                val throwable = p1 as Throwable
                vm.checkUpdateState = PageLoadingState.ERROR
                // A null or blank message, such as "  ", falls back to the fixed text below.
                vm.sendUiEvent(
                    false,
                    throwable.message?.takeIf
                     { it.isBlank().not() }
                    ?: "获取版本信息失败"
                )
            }
        }
    }
}
