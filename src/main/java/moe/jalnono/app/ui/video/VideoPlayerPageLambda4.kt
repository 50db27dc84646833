package moe.jalnono.app.ui.video

import moe.jalnono.app.ui.video.vm.VideoPlayerVM

/** Reloads the pending episode when it differs from the current one; both variants behave the same. */
class VideoPlayerPageLambda4(val vm: VideoPlayerVM, val classId: Byte) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // Nothing happens when no episode is pending or when the pending one already
                // equals the current one, so a repeat call doesn't reload.
                if (vm.loadEpInfo != null && vm.loadEpInfo != vm.curEpInfo) {
                    val loadEpInfo = vm.loadEpInfo!!
                    vm.getVideoInfo(loadEpInfo)
                }
            }
            else -> {
                if (vm.loadEpInfo != null && vm.loadEpInfo != vm.curEpInfo) {
                    val loadEpInfo = vm.loadEpInfo!!
                    vm.getVideoInfo(loadEpInfo)
                }
            }
        }
    }
}
