/*
 * Runs account sign-in, registration, email binding, password and nickname changes and logout, and
 * decides whether data already on the device needs the user to choose between uploading it and
 * using the cloud copy. Most actions go through runOp, which lets one operation run at a time
 * through the busy flag, clears the flag on success or failure and shows server errors as UI
 * events. After calls that may set up a session, sessionState is re-read from SyncApi and
 * prepareLocalDataChoice checks again whether to raise pendingLocalDataChoice.
 */
package moe.jalnono.app.ui.account

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import moe.jalnono.app.api.server.ServerException
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.userMessage
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.sync.LocalDataDecisionStore
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.database
import moe.jalnono.app.sync.SyncCursorStore
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.sync.clearLocalAccountData

class AccountVM : BaseViewModel() {

    /**
     * Refreshed from SyncApi.session() after login, register, email binding and nickname changes;
     * set to null by logout and password change.
     */
    val sessionState = MutableStateFlow<Session?>(null)
    /**
     * When this is already true, runOp, resolveLocalDataChoice and settleLocalDataChoice return at
     * once, so a second tap is dropped rather than queued.
     */
    val busy = MutableStateFlow(false)
    /**
     * Only prepareLocalDataChoice raises this; a successful resolveLocalDataChoice, logout or
     * password change lowers it.
     */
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
        // Returning early leaves an already raised flag as it is, so this method never lowers
        // pendingLocalDataChoice.
        if (!hasData) return
        // The store is marked first, so later hasLocalUserData calls see the choice as pending
        // through LocalDataDecisionStore.isPending().
        LocalDataDecisionStore.markPending()
        pendingLocalDataChoice.value = true
    }

    fun resolveLocalDataChoice(
        openCloudSync: Boolean,
        onSnapshotUploaded: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        if (busy.value) return
        busy.value = true
        launch(
            onError = { throwable ->
                busy.value = false
                onError(throwable)
            },
        ) {
            // If resolve throws, the next line is skipped and pendingLocalDataChoice stays true;
            // busy is then cleared by the error handler.
            LocalDataDecisionStore.resolve(openCloudSync, cloudSessionProvider = { SyncApi.session() })
            pendingLocalDataChoice.value = false
            if (openCloudSync) {
                // The change is signalled only if a session still exists, yet onSnapshotUploaded
                // runs either way once cloud sync was chosen.
                if (SyncApi.session() != null) {
                    SyncApiChanged.emitChanged()
                }
                onSnapshotUploaded()
            }
            busy.value = false
        }
    }

    /**
     * busy is reset before onSuccess, so a callback may start another operation at once; on
     * failure onSuccess is skipped and the error's userMessage() is sent as a failed UI event.
     */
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
            busy.value = false
            onSuccess()
        }
    }

    fun sendEmailCode(email: String, purpose: String, onCooldown: (Long) -> Unit) {
        val target = email.trim()
        if (!looksLikeEmail(target)) {
            sendUiEvent(false, "请输入正确的邮箱")
            return
        }
        // Cooldown in seconds handed to the caller once the code was sent.
        var remaining = 60L
        // onSuccess runs only after the action, so it reads the stored value: a reply with
        // retryAfterSeconds 45 gives onCooldown(45), a null reply gives 60.
        runOp(onSuccess = { onCooldown(remaining) }) {
            remaining = SyncApi.sendEmailCode(target, purpose)?.retryAfterSeconds ?: 60L
        }
    }

    fun sendUserEmailCode(purpose: String, target: String?, onCooldown: (Long) -> Unit) {
        val cleanTarget = target?.trim()
        // Only bind_email requires a well-formed target; for other purposes the trimmed target, or
        // null, goes to the server as it is.
        if (purpose == "bind_email" && !looksLikeEmail(cleanTarget.orEmpty())) {
            sendUiEvent(false, "请输入正确的邮箱")
            return
        }
        // Cooldown in seconds handed to the caller once the code was sent.
        var remaining = 60L
        runOp(onSuccess = { onCooldown(remaining) }) {
            remaining = SyncApi.sendUserEmailCode(purpose, cleanTarget)?.retryAfterSeconds ?: 60L
        }
    }

    fun login(name: String, password: String, onSuccess: () -> Unit) {
        runOp(onSuccess) {
            // A null reply becomes ServerException(5000, ...), so runOp reports it like any server
            // error instead of saving nothing.
            val tokens = SyncApi.login(name, password)
                ?: throw ServerException(5000, "服务端没有返回凭证")
            SyncApi.save(tokens)
            SyncApi.me()?.let { SyncApi.saveProfile(it) }
            sessionState.value = SyncApi.session()
            prepareLocalDataChoice()
        }
    }

    fun bindEmail(email: String, code: String, onMessage: (String) -> Unit, onSuccess: () -> Unit) {
        runOp({ onMessage("邮箱已绑定"); onSuccess() }) {
            SyncApi.bindEmail(email, code)
            SyncApi.me()?.let { SyncApi.saveProfile(it) }
            sessionState.value = SyncApi.session()
        }
    }

    fun logout(clearLocal: Boolean = false, onDone: () -> Unit = {}) {
        runOp(onDone) {
            // Failures of the server-side logout are ignored; the local session is cleared anyway.
            runCatching { SyncApi.logout() }
            SyncApi.clear()
            if (clearLocal) {
                clearLocalAccountData()
            }
            sessionState.value = null
            LocalDataDecisionStore.clear()
            pendingLocalDataChoice.value = false
        }
    }

    fun changePassword(emailCode: String, newPassword: String, onMessage: (String) -> Unit, onDone: () -> Unit) {
        runOp({ onMessage("密码已修改，请重新登录") }) {
            SyncApi.changePassword(emailCode, newPassword)
            SyncApi.clear()
            sessionState.value = null
            LocalDataDecisionStore.clear()
            pendingLocalDataChoice.value = false
            // onDone runs inside the operation, after the session is cleared but before busy is
            // reset and the message is sent; if it throws, the error path runs instead.
            onDone()
        }
    }

    fun register(email: String, code: String, password: String, onSuccess: () -> Unit) {
        // With three arguments this call cannot match the four-parameter member, so it resolves to
        // the file-level AccountVM.register extension.
        runOp(onSuccess) { register(email, code, password) }
    }

    fun resetPassword(email: String, code: String, newPassword: String, onSuccess: () -> Unit) {
        runOp(onSuccess) { AccountVMResetPassword(email, code, newPassword)() }
    }

    fun sendRegisterCode(email: String, onCooldown: (Long) -> Unit) = sendEmailCode(email, "register", onCooldown)

    fun sendResetCode(email: String, onCooldown: (Long) -> Unit) = sendEmailCode(email, "reset_password", onCooldown)

    fun sendBindCode(email: String, onCooldown: (Long) -> Unit) = sendUserEmailCode("bind_email", email, onCooldown)

    fun updateNickname(nickname: String, onMessage: (String) -> Unit, onSuccess: () -> Unit) {
        runOp({ onMessage("昵称已修改"); onSuccess() }) {
            SyncApi.updateProfile(nickname)?.let { SyncApi.saveProfile(it) }
            sessionState.value = SyncApi.session()
        }
    }

    /** 本地数据面板「使用云端数据」：丢弃本机已同步的数据，再同步。 */
    fun dismissLocalDataChoice(syncVM: SyncVM, scope: CoroutineScope, snackbarHostState: MutableState<SnackbarHostState>) =
        settleLocalDataChoice(true, syncVM, scope, snackbarHostState)

    /** 本地数据面板「上传本地数据」：保留本机数据，同步时合并到云端。 */
    fun confirmLocalDataChoice(syncVM: SyncVM, scope: CoroutineScope, snackbarHostState: MutableState<SnackbarHostState>) =
        settleLocalDataChoice(false, syncVM, scope, snackbarHostState)

    /**
     * discard is true for the cloud-data choice and false for uploading local data; the sync is
     * passed on as a lambda calling syncVM.runSync(true).
     */
    private fun settleLocalDataChoice(discard: Boolean, syncVM: SyncVM, scope: CoroutineScope, snackbarHostState: MutableState<SnackbarHostState>) {
        if (busy.value) return
        busy.value = true
        val onError: (String) -> Unit = { scope.launch { snackbarHostState.value.showSnackbar(it) } }
        launch { AccountVMResolveLocalDataChoice(discard, this@AccountVM, onError) { syncVM.runSync(true) }(this) }
    }
}

/**
 * Same steps as login: a missing credential becomes ServerException(5000, ...), then tokens and
 * profile are saved, the session re-read and the local-data check repeated.
 */
private suspend fun AccountVM.register(address: String, verifyCode: String, password: String) {
    val authApi = SyncApi
    val sessionApi = SyncApi
    val credentials = authApi.register(address, verifyCode, password) ?: throw ServerException(
        5000,
        "服务端没有返回凭证",
    )
    sessionApi.save(credentials)
    authApi.me()?.let { sessionApi.saveProfile(it) }
    sessionState.value = sessionApi.session()
    prepareLocalDataChoice()
}

/**
 * Unlike the logout inside the class, this sends the refresh token to the server and nulls the
 * session state before deleting local account data.
 */
private suspend fun AccountVM.logout(clearLocalData: Boolean) {
    val sessionApi = SyncApi
    val authApi = SyncApi
    // Failures of the server-side logout are ignored; the local session is cleared anyway.
    runCatching {
        authApi.logout(sessionApi.refreshToken())
    }
    sessionApi.clear()
    sessionState.value = null
    LocalDataDecisionStore.clear()
    pendingLocalDataChoice.value = false
    if (clearLocalData) {
        clearLocalAccountData()
    }
}

/**
 * 有没有要登录的账号处理的本地数据：未登录时没有（待处理的选择只对已登录的账号显示，没有登录就丢掉）；
 * 上次启动留下的选择还待处理时有；否则看本机有没有用户数据（书架、历史、收藏等）且还不属于这个账号
 * （同步游标属于别的账号或还没有主人：下一次同步会把它们都推给这个账号）。
 */
private suspend fun hasLocalUserData(database: AppDatabase): Boolean {
    val session = SyncApi.session()
    if (session == null) {
        if (LocalDataDecisionStore.isPending()) LocalDataDecisionStore.clear()
        return false
    }
    // A pending choice answers true before any rows are counted; otherwise, with a cursor
    // belonging to another account, 3 user rows give true and 0 rows give false.
    return LocalDataDecisionStore.isPending() ||
        (SyncCursorStore.isAccountChanged(session.userId) && database.localDataDao.countUserRows() > 0)
}
