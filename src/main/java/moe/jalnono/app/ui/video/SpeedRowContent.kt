/*
 * Draws the playback-speed button content: a speed icon, plus the multiplier text only when the
 * player is not at normal speed.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

@Composable
internal fun RowScope.SpeedRowContent(
    state: VideoPlayerState,
) {
    Icon(
        imageVector = Icons.Default.Speed,
        contentDescription = "倍速播放设置",
        tint = Color.White
    )

    // At speed 1.5F this shows "x1.5". Because the comparison with 1F is exact, only a speed of
    // exactly 1F hides the label.
    if (state.speed != 1F) {
        Text(
            text = "x${state.speed}",
            color = Color.White
        )
    }
}
