/*
 * Composable holder that renders AccountPage, passing its two string callbacks and flag unchanged.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.Composable

private class AccountPageContentLambda(
    private val function: (String) -> Unit,
    private val function1: (String) -> Unit,
    private val affectsLayout: Boolean,
) {
    @Composable
    fun Content() {
        AccountPage(function, function1, affectsLayout)
    }
}
