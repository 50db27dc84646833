/*
 * Launches a coroutine in the given scope running a VideoPlayerVMCoroutine over vm, with 1 for id
 * 0 and 2 for any other id.
 */
package moe.jalnono.app.ui.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVMCoroutine

internal class VideoPlayerPageKtLambda92(
    private val id: Byte,
    private val vm: VideoPlayerVM,
    private val `$scope`: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        when (id.toInt()) {
            0 -> {
                // launch returns immediately without waiting for the block.
                `$scope`.launch(block = VideoPlayerVMCoroutine(1, vm))
            }
            else -> {
                `$scope`.launch(block = VideoPlayerVMCoroutine(2, vm))
            }
        }
    }
}
