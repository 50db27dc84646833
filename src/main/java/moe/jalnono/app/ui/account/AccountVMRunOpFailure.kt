/*
 * Ends a failed operation by setting the view model's busy flag back to false, nothing more.
 */
package moe.jalnono.app.ui.account

import kotlinx.coroutines.CoroutineScope

/** runOp 失败路径（清 busy）；onError 由调用方回调。 */
class AccountVMRunOpFailure(
    private val vm: AccountVM,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        vm.busy.value = false
    }

}
