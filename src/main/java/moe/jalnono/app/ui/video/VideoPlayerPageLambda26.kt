package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

/** Applies the chosen playback speed and closes the menu; both variants behave the same. */
class VideoPlayerPageLambda26(
    val playerState: VideoPlayerState,
    val speed: Float,
    val expandedDelegate: MutableState<Boolean>,
    val classId: Byte,
) : () -> Unit {

    /**
     * The speed is applied first, and setting expandedDelegate to false then closes the menu that
     * holds this entry.
     */
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                playerState.speed = speed
                expandedDelegate.value = false
            }
            else -> {
                playerState.speed = speed
                expandedDelegate.value = false
            }
        }
    }
}
