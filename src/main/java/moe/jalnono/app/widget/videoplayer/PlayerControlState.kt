/*
 * Holds the video player controller's UI flags as Compose snapshot state, so any composable that
 * reads a property recomposes when it is reassigned; the constructor arguments only set the
 * starting values.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ixtenia.shared.AppOrientation

class PlayerControlState(
    isVisible: Boolean,
    isFullscreen: Boolean,
    onBuffer: Boolean,
    holdVisible: Boolean,
    lockUiState: Boolean,
    visibleTimeOut: Int,
    changeFromUser: Boolean
) {
    var visibleTimeOut by mutableStateOf(visibleTimeOut)
    var isVisible by mutableStateOf(isVisible)
    var isFullscreen by mutableStateOf(isFullscreen)

    var changeFromUser by mutableStateOf(changeFromUser)

    var onBuffer by mutableStateOf(onBuffer)
    //长时间按住时保持显示不隐藏
    var holdVisible by mutableStateOf(holdVisible)

    //锁定控制器状态
    var lockUiState by mutableStateOf(lockUiState)

    private var lastInteractionTime by mutableStateOf(0L)

    /**
     * Not a constructor parameter, so every instance starts as UNSPECIFIED until it is assigned.
     */
    var lastOrientation by mutableStateOf(AppOrientation.UNSPECIFIED)
}
