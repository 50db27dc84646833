/*
 * Holds an address, verification code and new password, and passes all three to
 * SyncApi.resetPassword when invoked.
 */
package moe.jalnono.app.ui.account

import moe.jalnono.app.api.server.SyncApi

class AccountVMResetPassword(
    private val address: String,
    private val verifyCode: String,
    private val newPassword: String,
) {

    suspend operator fun invoke() {
        SyncApi.resetPassword(address, verifyCode, newPassword)
    }

}
