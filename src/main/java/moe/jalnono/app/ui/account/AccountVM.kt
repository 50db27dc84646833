package moe.jalnono.app.ui.account

import androidx.room.immediateTransaction
import androidx.room.useWriterConnection
import moe.jalnono.app.api.server.ServerException
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.sync.LocalDataDecisionStore
import moe.jalnono.app.sync.SyncCursorStore

private suspend fun AccountVM.register(address: String, verifyCode: String, password: String) {
    val authApi = SyncApi.auth
    val sessionApi = SyncApi.session
    // A missing credentials response becomes server error 5000, so nothing is saved and the
    // session stays unchanged.
    val credentials = authApi.register(address, verifyCode, password) ?: throw ServerException(
        5000,
        "服务端没有返回凭证",
    )
    sessionApi.save(credentials)
    authApi.me()?.let { sessionApi.saveProfile(it) }
    sessionState.value = sessionApi.session()
    prepareLocalDataChoice()
}

private suspend fun AccountVM.logout(clearLocalData: Boolean) {
    val sessionApi = SyncApi.session
    val authApi = SyncApi.auth
    // Failures of the server-side logout are ignored; the local session is cleared anyway.
    runCatching {
        // The refresh token must be read here, before sessionApi.clear() below erases it.
        authApi.logout(sessionApi.refreshToken())
    }
    sessionApi.clear()
    sessionState.value = null
    LocalDataDecisionStore.clear()
    pendingLocalDataChoice.value = false
    if (clearLocalData) {
        // The sync cursor is reset only when local rows are wiped; kept data keeps its cursor.
        SyncCursorStore.reset()
        val database = getDatabase()
        val localDataDao = database.localDataDao
        database.useWriterConnection { transactor ->
            transactor.immediateTransaction { localDataDao.clearAll() }
        }
    }
}
