/*
 * Three no-argument actions on the player's isResumed flag: classId 0 always pauses, while 1 and
 * any other value flip the flag between playing and paused.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageLambda49(
    private val progress: VideoPlayerState,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                progress.isResumed = false
                return Unit
            }
            1 -> {
                progress.isResumed = !progress.isResumed
                return Unit
            }
            else -> {
                progress.isResumed = !progress.isResumed
                return Unit
            }
        }
    }
}
