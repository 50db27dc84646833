/*
 * Draws one of three composables chosen by classId, casting target to the type each case needs: a
 * tinted icon, caller content under LocalContentColor set to color, or a share button. Any other
 * classId draws nothing, and a target of the wrong type throws ClassCastException.
 */
package moe.jalnono.app.ui.account

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import moe.jalnono.app.widget.GlobalShareButton

private class AccountPageComposableLambda(
    private val classId: Int,
    private val color: Color,
    private val target: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (classId) {
            0 -> Icon(target as ImageVector, contentDescription = null, tint = color)
            2 -> CompositionLocalProvider(
                LocalContentColor provides color,
                content = target as @Composable () -> Unit,
            )
            3 -> GlobalShareButton(color, target as () -> Unit)
        }
    }
}
