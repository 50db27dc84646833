/*
 * Handles the pause-or-dispose half of a Compose lifecycle resume/pause effect, copying the
 * player's resumed flag into caller-owned state before stopping playback.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

// On pause or dispose, remembers whether playback should resume, pauses it and saves the progress.
class PlayerPauseEffect(
    scope: LifecycleResumePauseEffectScope,
    private val videoState: VideoPlayerState,
    private val vm: VideoPlayerVM,
    private val playWhenLoss: State<Boolean>,
    private val playWhenResume: MutableState<Boolean>
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // When playWhenLoss is true, the player is left untouched and no progress is saved.
        if (!playWhenLoss.value) {
            // Read before the next line clears isResumed; in the reverse order the stored flag
            // would always be false.
            playWhenResume.value = videoState.isResumed
            videoState.isResumed = false
            vm.savePlayerProgress(videoState.progress.value)
        }
    }
}
