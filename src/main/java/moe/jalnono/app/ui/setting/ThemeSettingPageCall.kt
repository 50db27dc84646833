/*
 * Adapts ThemeSettingPage into a composable lambda that renders it with the flag and change
 * callback captured at construction.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ThemeSettingPageCall(
    private val flag: Boolean,
    private val onChange: (Any?) -> Unit
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        ThemeSettingPage(flag, onChange)
    }
}
