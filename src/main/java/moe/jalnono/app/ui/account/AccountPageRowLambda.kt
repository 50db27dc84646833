/*
 * Composable holder that renders AccountRow with an icon, two strings, a color and a click action,
 * in constructor order.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private class AccountPageRowLambda(
    private val vector: ImageVector,
    private val s: String,
    private val label: String,
    private val value: Color,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Content() {
        AccountRow(vector, s, label, value, onClick)
    }
}
