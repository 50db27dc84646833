/*
 * Handles a picked episode source for the video player by saving the current playback progress
 * through the view model, clearing the player's resumed flag and asking the view model to load the
 * chosen episode. Case 0 always does this, and every other case first ignores a source equal to
 * the current one.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageKtExternalSyntheticLambda6(
    val vm: VideoPlayerVM,
    val state: VideoPlayerState,
    val switchId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Any argument that is not an AnimeEpSource, null included, fails this cast and throws.
        val bangumiepBean = obj as AnimeEpSource
        // switchId picks one of the lambda bodies merged into this class
        when (switchId.toInt()) {
            0 -> {
                vm.savePlayerProgress(state.progress.value as Progress)
                state.isResumed = false
                vm.loadNewEp(bangumiepBean)
                return Unit
            }
            1 -> {
                // The comparison uses equals, so picking the source that is already playing does
                // nothing.
                if (vm.curEpSource != bangumiepBean) {
                    vm.savePlayerProgress(state.progress.value as Progress)
                    state.isResumed = false
                    vm.loadNewEp(bangumiepBean)
                }
                return Unit
            }
            else -> {
                if (vm.curEpSource != bangumiepBean) {
                    vm.savePlayerProgress(state.progress.value as Progress)
                    state.isResumed = false
                    vm.loadNewEp(bangumiepBean)
                }
                return Unit
            }
        }
    }
}
