/*
 * Advances playback to the next episode, and both classId branches run the same steps.
 * vm.findNextEpItem yields an episode info and a source. A source is loaded in place; otherwise
 * the episode info is written to externalRouteId. With neither, the callback receives a message
 * saying there is no next episode.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState

import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageLambda58(
    private val vm: VideoPlayerVM,
    private val progress: VideoPlayerState,
    private val cacheHotTagsSelectedIndex: (String) -> Unit,
    private val externalRouteId: MutableState<AnimeEpInfo?>,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val (first: AnimeEpInfo?, second: AnimeEpSource?) = vm.findNextEpItem()
                if (second != null) {
                    // Progress is saved and playback paused before loadNewEp, so the recorded
                    // position belongs to the episode being left.
                    vm.savePlayerProgress(progress.progress.value)
                    progress.isResumed = false
                    vm.loadNewEp(second)
                } else if (first != null) {
                    // No source was found, so only the episode info is published for observers of
                    // externalRouteId.
                    externalRouteId.value = first
                } else {
                    cacheHotTagsSelectedIndex(
                        "没有下一集了",
                    )
                }
                return Unit
            }
            else -> {
                val (first: AnimeEpInfo?, second: AnimeEpSource?) = vm.findNextEpItem()
                if (second != null) {
                    vm.savePlayerProgress(progress.progress.value)
                    progress.isResumed = false
                    vm.loadNewEp(second)
                } else if (first != null) {
                    externalRouteId.value = first
                } else {
                    cacheHotTagsSelectedIndex(
                        "没有下一集了",
                    )
                }
                return Unit
            }
        }
    }
}
