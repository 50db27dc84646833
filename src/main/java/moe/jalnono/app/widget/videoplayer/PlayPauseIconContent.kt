/*
 * Draws the play/pause icon from the player state: a pause symbol while the state reports resumed,
 * otherwise a play arrow; it handles no clicks itself.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 播放/暂停切换按钮内容。
 */
internal class PlayPauseIconContent(private val state: VideoPlayerState) {
    @Composable
    operator fun invoke() {
        Icon(
            if (state.isResumed) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            "播放与暂停"
        )
    }
}
