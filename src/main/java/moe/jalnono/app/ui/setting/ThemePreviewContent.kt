/*
 * Renders one theme color preview entry. It is checked when the configured current theme color
 * equals this color's value, and its click handler is a ThemePreviewAction.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.utils.theme.ThemeColor

class ThemePreviewContent(
    private val themeConfig: ThemeConfigData,
    private val color: ThemeColor,
    private val scope: CoroutineScope
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        ThemePreviewItem(
            isChecked = themeConfig.curThemeColor == color.color,
            title = color.name,
            colorScheme = MaterialTheme.colorScheme,
            onClick = remember(scope, color) { ThemePreviewAction(scope, color, 5) }
        )
    }
}
