/*
 * Settles the pending choice about local data, optionally wiping it first, then sends the outcome
 * through the shared success or failure handlers on the UI side.
 */
package moe.jalnono.app.ui.account

import androidx.room3.immediateTransaction
import androidx.room3.useWriterConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.api.server.userMessage
import moe.jalnono.app.db.database
import moe.jalnono.app.sync.LocalDataDecisionStore
import moe.jalnono.app.sync.SyncCursorStore

/**
 * resolveLocalDataChoice：discard 为 true 时重置同步游标并在写事务中清理本地数据；随后清除本地数据决定，
 * 在主线程清 busy 与 pendingLocalDataChoice 并回调 onDone；失败时清 busy 并回调 onError。
 */
class AccountVMResolveLocalDataChoice(
    private val discard: Boolean,
    private val vm: AccountVM,
    private val onError: (String) -> Unit,
    private val onDone: () -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (discard) {
                // The cursor is reset outside the transaction below, so it stays reset even if
                // clearing ownership then fails.
                SyncCursorStore.reset()
                val localDataDao = database.localDataDao
                // An immediate transaction takes the write lock at begin, so the ownership clear
                // runs as one atomic write.
                database.useWriterConnection { transactor ->
                    transactor.immediateTransaction { localDataDao.clearLocalEntityOwnership() }
                }
            }
            LocalDataDecisionStore.clear()
            vm.onUI { AccountVMRunOpSuccess(vm, onSuccess = onDone, clearPendingLocalDataChoice = true)(this) }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            vm.onUI { AccountVMRunOpFailure(vm)(this) }
            onError(t.userMessage())
        }
    }

}
