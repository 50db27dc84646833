/*
 * Runs one of three no-argument actions chosen by classId. Branch 0 picks the status-bar theme
 * from the player width and whether video info is loaded. Branches 1 and 2 push a size value into
 * a MutableSharedFlow, and launch a coroutine when the immediate emit fails. The vm and extra
 * fields are untyped and are cast in each branch, so a mismatched construction throws
 * ClassCastException.
 */
package moe.jalnono.app.ui.video

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tracing.Trace

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import moe.jalnono.app.ui.manga.`MangaReaderPageKt$MangaReadPage$11$1$2$1`
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.utils.theme.StatusBarUtils
import moe.jalnono.app.utils.theme.StatusTheme
import moe.jalnono.app.utils.theme.Theme

class VideoPlayerPageLambda50(
    private val classId: Byte,
    private val size: Float,
    private val vm: Any?,
    private val extra: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val playerVm = vm as VideoPlayerVM
                val key = extra as String
                // Logs that the player size changed and that a colour check follows.
                Trace.logD("播放器大小改变触发检查颜色")
                // Light status bar content while info is shown on a narrow layout, else follow dark mode
                val light =
                    if (playerVm.infoData != null)
                        // Example: with info loaded, 400 dp gives 400 < 720, so Light(key) is
                        // used; 800 dp gives Dark(key).
                        Dp(size) < 720.dp
                    else
                        Theme.getAppInDarkMode()
                StatusBarUtils.setCurStatusTheme(
                    if (light) {
                        StatusTheme.Light(key)
                    } else {
                        StatusTheme.Dark(key)
                    }
                )
                return Unit
            }
            1 -> {
                val flow = vm as MutableSharedFlow<Float>
                val scope = extra as CoroutineScope
                // tryEmit returns false when the flow cannot take the value without suspending. In
                // that case the launched block receives the flow, the size and mode 1.
                if (!flow.tryEmit(size)) {
                    scope.launch(
                        block = `MangaReaderPageKt$MangaReadPage$11$1$2$1`(flow, size, null, 1)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }
            else -> {
                val flow = vm as MutableSharedFlow<Float>
                val scope = extra as CoroutineScope
                // This branch emits the negated size. Its fallback block receives the unnegated
                // size with mode 2.
                if (!flow.tryEmit(-size)) {
                    scope.launch(
                        block = `MangaReaderPageKt$MangaReadPage$11$1$2$1`(flow, size, null, 2)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }
        }
    }
}
