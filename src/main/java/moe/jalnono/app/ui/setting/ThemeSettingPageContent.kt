/*
 * Supplies the Compose labels, hints and icons for the reader's page-turn settings. These cover
 * the page-turn modes (cover, 3D curl, vertical scroll) and the follow-finger effect. They also
 * cover the input methods: tap, volume keys, up/down keys, PageUp/PageDown and arrow keys. Every
 * member is a @Composable () -> Unit held once in an object, so setting rows can take it as slot
 * content without a new lambda per recomposition. The only branching is in pageCurlSupportingText,
 * which picks its message from the result of isAboveVersion().
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdsClick
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Swipe
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_reader_curl_24dp
import zenvalin.sharedui.generated.resources.ic_reader_ltr_24dp
import zenvalin.sharedui.generated.resources.ic_reader_webtoon_24dp
import org.jetbrains.compose.resources.painterResource

internal object ThemeSettingPageContent {
    /**
     * Passing null as the content description marks the palette icon as decorative, so
     * accessibility services skip it.
     */
    val paletteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Palette, null)
    }

    val touchScreenSupportingText: @Composable () -> Unit = {
        Text("适用于触屏设备")
    }

    val verticalScrollIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_webtoon_24dp), "上下滑动阅读内容")
    }

    val pageCurlText: @Composable () -> Unit = {
        Text("3D翻页")
    }

    /**
     * isAboveVersion() is evaluated each time this slot composes. When it returns true, the row
     * describes enabling the 3D effect. Otherwise it says the effect cannot be enabled on systems
     * below Android 13.
     */
    val pageCurlSupportingText: @Composable () -> Unit = {
        if (isAboveVersion()) {
            Text("启用3D翻页效果")
        } else {
            // MaterialTheme.colorScheme.error reads the error color of the current theme, so the
            // warning follows any theme change.
            Text(
                "系统版本低于安卓13，无法启用该效果",
                color = MaterialTheme.colorScheme.error
            )
        }
    }

    val pageCurlIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_curl_24dp), "3D翻页效果")
    }

    val followFingerText: @Composable () -> Unit = {
        Text("翻页跟手效果")
    }

    /**
     * States that the follow-finger effect applies only in cover and 3D page-turn modes. When
     * turning back a page, the page edge appears directly at the finger's position.
     */
    val followFingerSupportingText: @Composable () -> Unit = {
        Text("翻页到上一页时，页面边缘直接出现在手指位置，仅限覆盖翻页和3D翻页模式有效")
    }

    val followFingerIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Swipe, "翻页跟手效果")
    }

    val swipeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Swipe, "触屏滑动")
    }

    val pageKeySupportingText: @Composable () -> Unit = {
        Text("PageUp: 上一页, PageDown: 下一页")
    }

    val volumeKeyText: @Composable () -> Unit = {
        Text("音量键翻页")
    }

    /**
     * Mapping: volume up goes to the previous page and volume down to the next.
     */
    val volumeKeySupportingText: @Composable () -> Unit = {
        Text("音量+: 上一页, 音量-: 下一页")
    }

    val volumeKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.VolumeUp, "音量键翻页")
    }

    val upDownKeyText: @Composable () -> Unit = {
        Text("上下键翻页")
    }

    val upDownKeySupportingText: @Composable () -> Unit = {
        Text("↑: 上一页, ↓: 下一页")
    }

    val upDownKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SwapVert, "上下键翻页")
    }

    val pageKeyText: @Composable () -> Unit = {
        Text("翻页键翻页")
    }

    val pageKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SwapVert, "翻页键翻页")
    }

    val tapToTurnText: @Composable () -> Unit = {
        Text("点击翻页")
    }

    /**
     * Explains that tapping specific screen regions turns the page, whether by touch or by mouse
     * click.
     */
    val tapToTurnSupportingText: @Composable () -> Unit = {
        Text("触屏/鼠标皆可点击特定区域翻页")
    }

    val tapToTurnIcon: @Composable () -> Unit = {
        Icon(Icons.Default.AdsClick, "通过鼠标或者触屏点击特定区域翻页")
    }

    val coverPageText: @Composable () -> Unit = {
        Text("覆盖翻页")
    }

    val coverPageSupportingText: @Composable () -> Unit = {
        Text("左右覆盖翻页阅读内容")
    }

    val coverPageIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_ltr_24dp), "左右覆盖翻页阅读内容")
    }

    val verticalScrollText: @Composable () -> Unit = {
        Text("上下滑动")
    }

    val arrowKeyText: @Composable () -> Unit = {
        Text("启用方向键")
    }

    /**
     * The left and right arrow keys rewind or fast-forward on devices with a keyboard. This is
     * separate from the up/down and PageUp/PageDown page-turn keys.
     */
    val arrowKeySupportingText: @Composable () -> Unit = {
        Text("对于有键盘的设备，启用方向键(←，→)实现快退或快进")
    }

    val arrowKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Keyboard, "方向键快进或快退")
    }

    /**
     * Bare label, with no supporting text or icon defined alongside it in this object.
     */
    val backgroundPlaybackText: @Composable () -> Unit = {
        Text("后台播放")
    }
}
