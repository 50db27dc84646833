/*
 * Provides ready-made Compose content for the manga reader's setting rows: short labels,
 * explanatory supporting lines and icons for reading direction, page-turn input and content source
 * options. Each member is a val holding a @Composable () -> Unit, so it fits any slot parameter of
 * that shape. Because the lambdas live in an object, the same instance is reused on every
 * composition instead of being rebuilt. A text item and its matching icon share one Chinese
 * string, which the icon passes as its accessibility content description.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SentimentSatisfied
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Swipe
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material.icons.filled._18UpRating
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_reader_continuous_vertical_24dp
import zenvalin.sharedui.generated.resources.ic_reader_ltr_24dp
import zenvalin.sharedui.generated.resources.ic_reader_rtl_24dp
import zenvalin.sharedui.generated.resources.ic_reader_vertical_24dp
import zenvalin.sharedui.generated.resources.ic_reader_webtoon_24dp
import org.jetbrains.compose.resources.painterResource

internal object MangaSettingPageContent {
    /**
     * The second Icon argument is the content description that accessibility services read out. It
     * repeats volumeKeyText's label, so the icon and the row announce the same thing.
     */
    val volumeKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.VolumeUp, "音量键翻页")
    }

    /**
     * Supporting line under the pinch-zoom option. It states that the feature works only with
     * touch input and needs a device with at least two-finger touch support.
     */
    val multiTouchZoomSupportingText: @Composable () -> Unit = {
        Text("仅支持触屏操作，且设备必须有至少两指触控支持。")
    }

    val multiTouchZoomIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ZoomOutMap, "双指捏合缩放")
    }

    val copyMangaIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SentimentSatisfied, "拷贝漫画")
    }

    val webtoonText: @Composable () -> Unit = {
        Text("条漫")
    }

    /**
     * painterResource loads the drawable through the generated Res class and may only be called
     * during composition. That is why it sits inside the lambda rather than in a field
     * initializer.
     */
    val webtoonIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_webtoon_24dp), "条漫")
    }

    val continuousVerticalText: @Composable () -> Unit = {
        Text("从上往下连续")
    }

    val continuousVerticalIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_continuous_vertical_24dp), "从上往下连续")
    }

    val verticalText: @Composable () -> Unit = {
        Text("从上往下")
    }

    val verticalIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_vertical_24dp), "从上往下")
    }

    val leftToRightText: @Composable () -> Unit = {
        Text("从左往右")
    }

    val leftToRightIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_ltr_24dp), "从左往右")
    }

    val rightToLeftText: @Composable () -> Unit = {
        Text("从右往左")
    }

    val rightToLeftIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_reader_rtl_24dp), "从右往左")
    }

    val hotMangaText: @Composable () -> Unit = {
        Text("热辣漫画")
    }

    /**
     * Warning line for the adult content source, advising against browsing it in public places.
     */
    val hotMangaSupportingText: @Composable () -> Unit = {
        Text("刺激！不建议在公众场合浏览！")
    }

    val hotMangaIcon: @Composable () -> Unit = {
        Icon(Icons.Default._18UpRating, "热辣漫画")
    }

    val swipeText: @Composable () -> Unit = {
        Text("触屏滑动")
    }

    val swipeSupportingText: @Composable () -> Unit = {
        Text("适用于触屏设备")
    }

    val swipeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Swipe, "触屏滑动")
    }

    val volumeKeyText: @Composable () -> Unit = {
        Text("音量键翻页")
    }

    val upDownKeyText: @Composable () -> Unit = {
        Text("上下键翻页")
    }

    /**
     * Spells out the key mapping: the up arrow goes to the previous page and the down arrow to the
     * next.
     */
    val upDownKeySupportingText: @Composable () -> Unit = {
        Text("↑: 上一页, ↓: 下一页")
    }

    /**
     * Uses the same SwapVert glyph as pageKeyIcon. Only the content description tells the two
     * apart for accessibility.
     */
    val upDownKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SwapVert, "上下键翻页")
    }

    val pageKeyText: @Composable () -> Unit = {
        Text("翻页键翻页")
    }

    /**
     * Mapping for dedicated paging keys: PageUp goes to the previous page and PageDown to the
     * next.
     */
    val pageKeySupportingText: @Composable () -> Unit = {
        Text("PageUp: 上一页, PageDown: 下一页")
    }

    val pageKeyIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SwapVert, "翻页键翻页")
    }

    val tapToTurnText: @Composable () -> Unit = {
        Text("点击翻页")
    }

    val touchSwipeText: @Composable () -> Unit = {
        Text("触屏滑动")
    }

    /**
     * Label describing the vertical scroll reading mode, where content is read by swiping up and
     * down.
     */
    val scrollReadingText: @Composable () -> Unit = {
        Text("上下滑动阅读内容")
    }
}
