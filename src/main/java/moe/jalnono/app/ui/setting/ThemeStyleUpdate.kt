/*
 * Suspend callback that applies the theme style at the stored index via Theme.setThemeStyle,
 * ignoring its scope argument.
 */
package moe.jalnono.app.ui.setting

import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.utils.theme.Theme

class ThemeStyleUpdate(
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Theme.setThemeStyle(index)
    }
}
