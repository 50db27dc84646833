/*
 * Bundles the control and playback state, view model, a toast callback and the source-selection
 * dialog flag into one object whose references never change.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState

import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class StateListenerCaptures(
    val playerControlState: PlayerControlState,
    val videoState: VideoPlayerState,
    val vm: VideoPlayerVM,
    val toast: (String) -> Unit,
    val showSelectSourceDialog: MutableState<Boolean>
)
