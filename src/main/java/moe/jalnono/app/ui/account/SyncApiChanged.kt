/*
 * Carries a signal that SyncVM turns into a forced sync.
 */
package moe.jalnono.app.ui.account

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** 账号侧同步状态变化（开启云同步）的通知；SyncVM 收到后立即同步。 */
object SyncApiChanged {
    private val _changed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val changed: SharedFlow<Unit> = _changed

    fun emitChanged() {
        // Never suspends; if no collector is listening, the signal is lost.
        _changed.tryEmit(Unit)
    }
}
