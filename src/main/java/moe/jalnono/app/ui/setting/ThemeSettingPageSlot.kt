/*
 * Packs two unrelated callbacks behind one untyped two-argument function. Correctness rests on
 * callers passing the argument types that each branch casts to, because a mismatch throws
 * ClassCastException when the function is invoked.
 */
package moe.jalnono.app.ui.setting

import android.os.Build
import android.view.SoundEffectConstants
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.Api31Impl

// classId 0 renders the target string as a text label; any other id plays the
// focus-navigation sound effect on the target view.
internal class ThemeSettingPageSlot(private val classId: Byte, private val target: Any) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?): Unit =
        when (classId) {
            0.toByte() -> {
                val label: @Composable () -> Unit = { Text(target as String) }
                @Suppress("UNCHECKED_CAST")
                (label as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
            }
            else -> {
                val cmp = target as AndroidComposeView
                val direction = p1 as FocusDirection
                val repeating = p2 as Boolean
                // A direction with no Android equivalent yields null, and the method returns
                // without playing any sound.
                val androidDirection = direction.toAndroidFocusDirection() ?: return Unit
                val sound =
                    if (Build.VERSION.SDK_INT >= 31) {
                        Api31Impl.getConstantForFocusDirection(androidDirection, repeating)
                    } else {
                        SoundEffectConstants.getContantForFocusDirection(androidDirection)
                    }
                cmp.playSoundEffect(sound)
            }
        }
}
