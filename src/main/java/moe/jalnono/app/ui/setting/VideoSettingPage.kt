package moe.jalnono.app.ui.setting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.utils.OS
import moe.jalnono.app.VIDEO_DIRECTION_KEY
import moe.jalnono.app.VIDEO_PLAY_WHEN_LOSS_KEY

/**
 * 动漫设置: arrow-key seeking (VIDEO_DIRECTION_KEY, on while absent) and background play
 * (VIDEO_PLAY_WHEN_LOSS_KEY, while absent on only on desktop), read by the player. A null key goes
 * back.
 */
@Composable
fun VideoSettingPage(navigate: (NavKey?) -> Unit) {
    SettingPage("动漫设置", { navigate(null) }) {
        SettingGroupTitle("通用设置")
        SwitchSettingItem(
            VIDEO_DIRECTION_KEY, true,
            ThemeSettingPageContent.arrowKeyText, ThemeSettingPageContent.arrowKeySupportingText, ThemeSettingPageContent.arrowKeyIcon,
        )
        SwitchSettingItem(
            VIDEO_PLAY_WHEN_LOSS_KEY, OS.Android.isDesktop(),
            ThemeSettingPageContent.backgroundPlaybackText,
            { Text("不在前台时，继续播放视频。") },
            { Icon(Icons.Default.PlayCircle, "不在前台时，是否暂停播放。") },
        )
    }
}
