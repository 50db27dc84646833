/*
 * Sets the dialog flag false first, then calls vm.logout(false).
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.MutableState

private class AccountPageLogoutLambda(
    private val vm: AccountVM,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        vm.logout(false)
    }
}
