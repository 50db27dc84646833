package moe.jalnono.app.ui.account

import kotlinx.coroutines.flow.MutableStateFlow
import moe.jalnono.app.api.server.ServerException
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.userMessage
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.sync.LocalDataDecisionStore

class AccountVM : BaseViewModel() {

    val sessionState = MutableStateFlow<UserSession?>(null)
    val busy = MutableStateFlow(false)
    val pendingLocalDataChoice = MutableStateFlow(false)

    init {
        launch(
            onError = { sendUiEvent(false, "读取登录状态失败：${it.userMessage()}") },
        ) {
            sessionState.value = SyncApi.session()
            prepareLocalDataChoice()
        }
    }

    suspend fun prepareLocalDataChoice() {
        // A failed lookup counts as "no local data".
        val hasData = runCatching { hasLocalUserData(database) }.getOrDefault(false)
        if (!hasData) return
        LocalDataDecisionStore.markPending()
        pendingLocalDataChoice.value = true
    }

    fun resolveLocalDataChoice(
        openCloudSync: Boolean,
        onSnapshotUploaded: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // A second call while an operation runs is dropped, not queued.
        if (busy.value) return
        busy.value = true
        launch(
            onError = { throwable ->
                busy.value = false
                onError(throwable)
            },
        ) {
            // The pending flag is cleared only after resolve returns, so a throw here keeps the
            // choice pending and offered again.
            LocalDataDecisionStore.resolve(openCloudSync, cloudSessionProvider = { SyncApi.session() })
            pendingLocalDataChoice.value = false
            if (openCloudSync) {
                // The change is signalled only when a cloud session exists, but onSnapshotUploaded
                // runs either way.
                if (SyncApi.session() != null) {
                    SyncApiChanged.emitChanged()
                }
                onSnapshotUploaded()
            }
            busy.value = false
        }
    }

    fun runOp(onSuccess: () -> Unit, action: suspend () -> Unit) {
        if (busy.value) return
        busy.value = true
        launch(
            onError = {
                busy.value = false
                sendUiEvent(false, it.userMessage())
            },
        ) {
            action()
            // Busy is cleared before onSuccess, so the callback may start another operation.
            busy.value = false
            onSuccess()
        }
    }

    fun sendEmailCode(email: String, purpose: String, onCooldown: (Long) -> Unit) {
        val target = email.trim()
        if (!target.looksLikeEmail()) {
            sendUiEvent(false, "请输入正确的邮箱")
            return
        }
        // Cooldown in seconds handed to the caller once the code was sent.
        var remaining = 60L
        runOp(onSuccess = { onCooldown(remaining) }) {
            SyncApi.sendEmailCode(target, purpose)
        }
    }

    fun sendUserEmailCode(purpose: String, target: String?, onCooldown: (Long) -> Unit) {
        val cleanTarget = target?.trim()
        // Only bind_email needs a valid target; other purposes may send a null target.
        if (purpose == "bind_email" && !cleanTarget.orEmpty().looksLikeEmail()) {
            sendUiEvent(false, "请输入正确的邮箱")
            return
        }
        // Cooldown in seconds handed to the caller once the code was sent.
        var remaining = 60L
        runOp(onSuccess = { onCooldown(remaining) }) {
            SyncApi.sendUserEmailCode(purpose, cleanTarget)
        }
    }

    fun login(name: String, password: String, onSuccess: () -> Unit) {
        runOp(onSuccess) {
            val tokens = SyncApi.login(name, password)
                ?: throw ServerException(5000, "服务端没有返回凭证")
            SyncApi.save(tokens)
            SyncApi.me()?.let { SyncApi.saveProfile(it) }
            sessionState.value = SyncApi.session()
            prepareLocalDataChoice()
        }
    }

    fun bindEmail(email: String, code: String, onSuccess: () -> Unit) {
        runOp(onSuccess) {
            SyncApi.bindEmail(email, code)
            SyncApi.me()?.let { SyncApi.saveProfile(it) }
            sessionState.value = SyncApi.session()
        }
    }

    fun logout(clearLocal: Boolean, onDone: () -> Unit = {}) {
        runOp(onDone) {
            // If the server logout throws, stored credentials and session state stay untouched.
            SyncApi.logout()
            SyncApi.clear()
            if (clearLocal) {
                clearLocalAccountData()
            }
            sessionState.value = null
            LocalDataDecisionStore.clear()
            pendingLocalDataChoice.value = false
        }
    }

    fun changePassword(oldPassword: String, newPassword: String, onDone: () -> Unit) {
        runOp({}) {
            SyncApi.changePassword(oldPassword, newPassword)
            SyncApi.clear()
            sessionState.value = null
            LocalDataDecisionStore.clear()
            pendingLocalDataChoice.value = false
            // This runs inside the action, only after credentials are cleared; a throw here shows
            // an error event.
            onDone()
        }
    }
}
