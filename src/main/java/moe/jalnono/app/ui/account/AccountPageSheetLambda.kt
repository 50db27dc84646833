/*
 * Picks the sheet by passwordSheet: false shows BindEmailSheet, true shows ChangePasswordSheet,
 * and both receive the same email, dismiss and confirm callbacks.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.Composable

private class AccountPageSheetLambda(
    private val email: String,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String, String) -> Unit,
    private val passwordSheet: Boolean,
) {
    @Composable
    fun Content() {
        if (!passwordSheet) {
            BindEmailSheet(email, onDismiss, onConfirm)
        } else {
            ChangePasswordSheet(email, onDismiss, onConfirm)
        }
    }
}
