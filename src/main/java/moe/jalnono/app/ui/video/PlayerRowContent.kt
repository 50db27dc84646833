/*
 * Supplies composable content for the player's controls: a source-switch label, the current
 * episode name, and an error panel. The first two read curEpSource from the view model when they
 * compose. The error panel takes both its button action and its button content from the caller.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import moe.jalnono.app.ui.video.vm.VideoPlayerVM

@Composable
internal fun RowScope.PlayerRowContent(
    vm: VideoPlayerVM,
) {
    Icon(
        imageVector = Icons.Default.FilterList,
        contentDescription = null,
        tint = Color.White
    )
    val curEpSource = vm.curEpSource
    Text(
        text = curEpSource?.sourceName ?: "切换线路",
        color = Color.White
    )
}

@Composable
internal fun RowScope.EpNameRowContent(
    vm: VideoPlayerVM,
) {
    val curEpSource = vm.curEpSource
    Text(
        text = curEpSource?.epName ?: ""
    )
}

// 播放地址获取失败时的提示与操作按钮
@Composable
internal fun ColumnScope.PlayErrorContent(
    onClick: () -> Unit,
    buttonContent: @Composable RowScope.() -> Unit,
) {
    // Stacks the red failure message above the caller's button, centered, with 12dp padding and
    // 12dp spacing.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "获取播放地址失败！",
            color = Color.Red,
            fontWeight = FontWeight.Bold
        )
        Button(
            onClick = onClick,
            content = buttonContent
        )
    }
}
