/*
 * Draws the content of a row. A classId of 0 shows only a system proxy label, and any other
 * classId shows a 16 dp swap icon, a 4 dp gap and a sort-order label, with reverse choosing the
 * text in both cases.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AppSettingPageLambda15 (
    private val classId: Byte,
    private val reverse: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (this.classId) {
            0.toByte()-> Text(if (this.reverse) "关闭系统代理" else "开启系统代理")
            else -> {
                Icon(Icons.Default.SwapVert, null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    if (this.reverse) "倒序" else "正序",
                    style = MaterialTheme.typography.labelLarge,
                    maxLines = 1
                )
            }
        }
    }
}
