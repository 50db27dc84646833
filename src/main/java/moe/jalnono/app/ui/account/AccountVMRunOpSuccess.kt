/*
 * Ends a successful operation, clearing busy before onSuccess runs so the callback sees the view
 * model idle.
 */
package moe.jalnono.app.ui.account

import kotlinx.coroutines.CoroutineScope

/** runOp 成功路径（清 busy + 可选清 pendingLocalDataChoice，然后触发 onSuccess）。 */
class AccountVMRunOpSuccess(
    private val vm: AccountVM,
    private val onSuccess: () -> Unit,
    private val clearPendingLocalDataChoice: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        vm.busy.value = false
        // Otherwise the pending local-data choice keeps its current value.
        if (clearPendingLocalDataChoice) vm.pendingLocalDataChoice.value = false
        onSuccess()
    }

}
