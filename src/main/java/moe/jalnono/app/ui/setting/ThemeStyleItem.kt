/*
 * Renders one row of a lazy list of theme style names as a bordered, clipped list item. Its border
 * color and checkbox both show whether the row index equals the configured current theme style.
 * Tapping the row triggers a SelectThemeStyle that is remembered per index and scope.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.bean.config.ThemeConfigData

class ThemeStyleItem(
    private val items: List<String>,
    private val themeConfig: ThemeConfigData,
    private val enableColor: Color,
    private val disableColor: Color,
    private val scope: CoroutineScope
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        ListItem(
            headlineContent = { Text(items[index]) },
            modifier = Modifier
                .border(
                    1.dp,
                    if (index == themeConfig.curThemeStyle) enableColor else disableColor,
                    RoundedCornerShape(6.dp)
                )
                .clip(MaterialTheme.shapes.small)
                .clickable(
                    onClick = remember(index, scope) { SelectThemeStyle(1, index, scope) }
                ),
            leadingContent = { Icon(Icons.Default.Settings, contentDescription = null) },
            trailingContent = { Checkbox(index == themeConfig.curThemeStyle, null) }
        )
    }
}
