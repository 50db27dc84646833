/*
 * Restores the system bars when the reader stops or leaves composition. classId 0 passes the
 * context to DebugLogger helpers, which set the bar colour from the app's dark mode and show the
 * bars. Any other value builds an insets controller for the activity's window and shows the bars
 * through it. A context that is not a ComponentActivity leaves that branch doing nothing.
 */
package moe.jalnono.app.ui.book

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.view.`WindowInsetsControllerCompat$Impl23`
import androidx.core.view.`WindowInsetsControllerCompat$Impl26`
import androidx.core.view.`WindowInsetsControllerCompat$Impl35`
import androidx.lifecycle.WeakReference
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import coil3.util.DebugLogger
import io.ktor.util.TextKt
import moe.jalnono.app.utils.theme.Theme

class BookReadStopOrDisposeEffect(
    scope: LifecycleStartStopEffectScope,
    val context: Any,
    val classId: Byte
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        when(classId) {
            0.toByte() -> {
                //关闭页面还原UI
                DebugLogger.setSystemBarLightColor(context, Theme.getAppInDarkMode())
                DebugLogger.showSystemBar(context, true)
            }
            else -> {
                // 退出时恢复系统栏
                if (context is ComponentActivity) {
                    val window = context.window
                    // The decor view is held weakly, so the controller does not keep it alive.
                    val reference = WeakReference(window.decorView)
                    val sdkInt = Build.VERSION.SDK_INT
                    // 按系统版本选择系统栏控制器实现
                    val insetsController: TextKt = if (sdkInt >= 35) {
                        `WindowInsetsControllerCompat$Impl35`(window, reference, 1.toByte())
                    } else if (sdkInt >= 30) {
                        `WindowInsetsControllerCompat$Impl23`(window, reference, 1.toByte())
                    } else if (sdkInt >= 26) {
                        `WindowInsetsControllerCompat$Impl26`(window, reference, 0.toByte())
                    } else {
                        `WindowInsetsControllerCompat$Impl23`(window, reference, 0.toByte())
                    }
                    insetsController.apply {
                        // 设置系统栏行为
                        setSystemBarsBehavior()
                        show()
                    }
                }
            }
        }
    }}
