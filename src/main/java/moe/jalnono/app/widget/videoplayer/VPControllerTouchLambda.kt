/*
 * Two coroutine helpers for the player controls. One waits out the visibility timeout, then hides
 * the controls if nothing holds them. The other drains a channel of target values, animating to
 * each in its own coroutine.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 超时后自动隐藏控制栏。
 */
internal suspend fun hideControllerAfterTimeout(
    controlState: PlayerControlState,
    playerState: VideoPlayerState,
    isTouchProgress: MutableState<Boolean>,
    onUserTouch: MutableState<Boolean>,
    holdSpeed: MutableState<Boolean>,
    lockProgress: MutableState<Boolean>,
) {
    if (!controlState.isFullscreen) controlState.lockUiState = false
    // visibleTimeOut is in seconds: a value of 5 waits 5000 ms.
    delay(controlState.visibleTimeOut * 1000L)
    // Rechecked after the wait, so a pause, hold or progress touch during the delay keeps the
    // controls. holdSpeed overrides a set onUserTouch.
    if (controlState.isVisible
        && !controlState.holdVisible
        && playerState.isResumed
        && !isTouchProgress.value
        && (!onUserTouch.value || holdSpeed.value)
    ) {
        controlState.isVisible = false
        lockProgress.value = false
    }
}

/**
 * 逐条处理通道消息；取出一条后若还能立即再取到一条，则以后者为准。
 */
internal suspend fun Channel<Float>.consumeChannel(
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    isTouchProgress: MutableState<Boolean>,
    onUserTouch: MutableState<Boolean>,
) {
    for (flow in this) {
        // If another value is already queued, it replaces the one just taken. With 0.2 and 0.5
        // queued, only 0.5 is animated.
        val value = tryReceive().getOrNull() ?: flow
        // Sets isTouchProgress before animating; onUserTouch is cleared only once animateTo
        // returns.
        scope.launch {
            isTouchProgress.value = true
            animatable.animateTo(value)
            onUserTouch.value = false
        }
    }
}
