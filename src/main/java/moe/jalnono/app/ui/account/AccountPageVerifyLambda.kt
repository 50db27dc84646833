/*
 * Checks input from the email or password sheet, then starts the server call through vm.runOp or
 * reports a problem through vm.sendUiEvent. On success the flag in state is set false and
 * onDone(true) is called.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.MutableState
import moe.jalnono.app.api.server.SyncApi

private class AccountPageVerifyLambda(
    private val vm: AccountVM,
    private val onDone: (Boolean) -> Unit,
    private val state: MutableState<Boolean>,
    // false: binds an email from (email, code); true: changes the password from (code, new password)
    private val resetMode: Boolean,
) : (String, String) -> Unit {
    override fun invoke(account: String, code: String) {
        // Shared success step for both modes; it closes the flag before notifying onDone.
        val onSuccess = {
            state.value = false
            onDone(true)
        }
        if (!resetMode) {
            val email = account.trim()
            val emailCode = code.trim()
            val checked = email.trim()
            val at = checked.indexOf('@')
            val dot = checked.lastIndexOf('.')
            // needs a local part, a dot after the domain start and something after the last dot
            if (at > 0 && dot > at + 1 && dot < checked.length - 1 && !checked.contains(' ')) {
                // The trimmed code must be exactly six characters, each accepted by Char.isDigit.
                if (emailCode.length == 6 && emailCode.all { it.isDigit() }) {
                    vm.runOp(onSuccess) { SyncApi.bindEmail(email, emailCode) }
                    return
                }
                vm.sendUiEvent(false, "请输入 6 位验证码")
            } else {
                vm.sendUiEvent(false, "请输入正确的邮箱")
            }
        } else {
            val passwordCode = account.trim()
            if (passwordCode.length == 6 && passwordCode.all { it.isDigit() }) {
                // The new password is not trimmed, so its length counts surrounding spaces.
                if (code.length < 8) {
                    vm.sendUiEvent(false, "新密码至少 8 位")
                    return
                }
                // runOp gets an empty success callback here; onSuccess runs inside the operation
                // after changePassword returns, so it is skipped if that call throws.
                vm.runOp({}) {
                    SyncApi.changePassword(passwordCode, code)
                    onSuccess()
                }
                return
            }
            vm.sendUiEvent(false, "请输入 6 位验证码")
        }
    }
}
