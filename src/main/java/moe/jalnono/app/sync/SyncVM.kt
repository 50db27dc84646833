package moe.jalnono.app.sync

import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.utils.logD
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.userMessage
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.db.localWrites
import moe.jalnono.app.ui.account.SyncApiChanged

/** 云同步：全量同步、进度快速推送、退出登录前的同步与本机数据清除。 */
class SyncVM : BaseViewModel() {

    /** 是否正在全量同步 */
    val syncing = MutableStateFlow(false)

    /** 上次全量同步完成的时间（毫秒），0 表示还没同步过 */
    val lastSyncTime = MutableStateFlow(0L)

    // Readers pause auto sync while open; nested pauses are counted.
    private var pausedCount = 0

    init {
        launch { lastSyncTime.value = SyncCursorStore.lastSyncTime() }
        // The two watches end with this view model (BaseViewModel.launch outlives it), or every
        // cleared SyncVM would go on syncing.
        viewModelScope.launch { SyncApiChanged.changed.collect { runSync(true) } }
        // A burst of local writes (a status change writes several rows) is pushed once.
        viewModelScope.launch { localWrites.collectLatest { delay(500); onSyncProgress() } }
    }

    /**
     * 全量同步一次；未登录时什么都不做。force 为 false 的自动同步在暂停期间跳过，
     * 同步进行中时不会再开始一次。
     */
    fun runSync(force: Boolean) {
        if (syncing.value || (!force && pausedCount > 0)) return
        syncing.value = true
        launch({
            syncing.value = false
            sendUiEvent(false, "同步失败：${it.userMessage()}")
        }) {
            syncOnce(quick = false)
            syncing.value = false
        }
    }

    fun sync() = runSync(true)

    fun syncNow() = runSync(true)

    /** 只推送本地待同步的改动（阅读、播放进度等），完成后回调 onDone。 */
    fun syncAIO(onDone: () -> Unit) {
        launch({ logD("快速同步失败：${it.userMessage()}") }) {
            syncOnce(quick = true)
            onDone()
        }
    }

    fun flushProgress() = syncAIO {}

    fun pauseAutoSync() {
        pausedCount++
    }

    fun resumeAutoSync() {
        if (pausedCount > 0) pausedCount--
    }

    /** 本地进度有变化时调用；自动同步暂停期间不推送。 */
    fun onSyncProgress() {
        if (pausedCount == 0) flushProgress()
    }

    /** 退出登录前全量同步一次，返回仍未同步的条数（同步失败时条目留在 outbox 里）。 */
    suspend fun syncBeforeLogout(): Int {
        runCatching { syncOnce(quick = false) }.onFailure { logD("退出前同步失败：${it.userMessage()}") }
        return getDatabase().syncOutboxDao.countAll()
    }

    /** 清除本机的用户数据与同步游标。 */
    suspend fun clearLocalData() = clearLocalAccountData()

    private suspend fun syncOnce(quick: Boolean) {
        val userId = SyncApi.session()?.userId ?: return
        // While the local-data choice is pending nothing syncs: a first sync for the account would
        // push every local row before the user has chosen (上传本地数据 syncs once it is settled).
        if (LocalDataDecisionStore.isPending()) return
        if (quick) {
            SyncEngine().quickPush(userId, null)
        } else {
            SyncEngine().sync(userId)
            lastSyncTime.value = SyncCursorStore.lastSyncTime()
        }
    }
}
