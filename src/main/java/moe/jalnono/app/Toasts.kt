package moe.jalnono.app

import kotlinx.coroutines.flow.MutableSharedFlow
import moe.jalnono.app.base.BaseMsgData
import moe.jalnono.app.base.BaseViewModel

/** Messages waiting for the app's snackbar; AppContent shows them in order. */
val toastMessages = MutableSharedFlow<String>(extraBufferCapacity = 16)

/** Queues this message for the snackbar. */
suspend fun BaseMsgData.toast(vm: BaseViewModel) {
    toastMessages.emit(msg)
}
