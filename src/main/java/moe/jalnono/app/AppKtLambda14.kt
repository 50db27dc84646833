/*
 * Calls accountVm.resolveLocalDataChoice with a Boolean picked by classId, passing a sync callback
 * and a toast callback built from the stored view models, scope and state.
 */
package moe.jalnono.app

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.account.AccountVM

class AppKtLambda14(
    private val accountVm: AccountVM,
    private val syncVm: SyncVM,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val classId: Byte
) : () -> Unit {
    // classId selects which of the merged lambda bodies runs
    override fun invoke() {
        when (classId.toInt()) {
            // The state must hold a SnackbarHostState, since the AppKtLambda13 variants used here,
            // 3 and 2, cast it to one when invoked.
            0 -> accountVm.resolveLocalDataChoice(
                false,
                AppKtLambda25(syncVm, classId = 1),
                AppKtLambda13(scope, state, 3)
            )

            else -> accountVm.resolveLocalDataChoice(
                true,
                AppKtLambda25(syncVm, classId = 0),
                AppKtLambda13(scope, state, 2)
            )
        }
    }
}
