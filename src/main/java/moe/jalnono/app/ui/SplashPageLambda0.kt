/*
 * Implements one-argument callbacks for Compose effects. Branch 0 hides the captured activity's
 * system bars and returns a SplashPageOnDispose. Branch 1 ignores its Int and returns the captured
 * value. The other branches wrap a lifecycle start/stop scope in a BookReadPageOnStopOrDispose.
 */
package moe.jalnono.app.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import moe.jalnono.app.ui.book.BookReadPageOnStopOrDispose

// Several lambda bodies share this class; classId selects which one runs.
class SplashPageLambda0(
    val captured: Any,
    val classId: Byte,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                input as DisposableEffectScope
                val window =
                    (captured as? ComponentActivity)?.window ?: return SplashPageOnDispose(captured, 0)
                WindowCompat.getInsetsController(window, (window.decorView)).apply {
                    // Transient behaviour lets a swipe from the screen edge show the bars briefly
                    // while they stay hidden otherwise.
                    systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(WindowInsetsCompat.Type.systemBars())
                }
                return SplashPageOnDispose(captured, 0)
            }
            1 -> {
                input as Int
                return captured
            }
            2 -> {
                input as LifecycleStartStopEffectScope
                return BookReadPageOnStopOrDispose(input, captured, 0)
            }
            else -> {
                // Every classId other than 0, 1 or 2 lands here and picks variant 1 of
                // BookReadPageOnStopOrDispose, where branch 2 picks variant 0.
                input as LifecycleStartStopEffectScope
                return BookReadPageOnStopOrDispose(input, captured, 1)
            }
        }
    }
}
