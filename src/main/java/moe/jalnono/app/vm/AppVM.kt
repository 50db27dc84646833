/*
 * Holds app-wide UI state: the update-check status, announcements and the ids the user dismissed,
 * page indices, deep-link events and state to resume after the system killed the process. Server
 * data comes through getVersionInfoBody. getVersionInfo only stores the result, while checkUpdate
 * also hands the announcements to applyAnnouncements, which keeps the dismissed set in memory and
 * in DataStore in step. Source hosts are read from cache and then refreshed at startup, and
 * onResume refreshes them at most every three minutes. Saved resume data is read back from
 * DataStore, and resumableMeta returns it only when isSystemKill is true.
 */
package moe.jalnono.app.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import moe.jalnono.app.ANNOUNCEMENT_DISMISSED_IDS
import moe.jalnono.app.AppStartupTask
import moe.jalnono.app.LAST_RESUMABLE_META_DATA
import moe.jalnono.app.LAST_RESUMABLE_ROUTE_DATA
import moe.jalnono.app.RESUME_LOGIC_ENABLED
import moe.jalnono.app.api.server.dto.AppConfigResp
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.handleInitialDeepLink
import moe.jalnono.app.sync.SyncVM
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.utils.logD
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.dto.AnnouncementInfo
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.parseAnnouncementIdsCsv
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.widget.PageLoadingState

/** What the account server's app-config answers: the newest version and the announcements. */
typealias UpdateInfo = AppConfigResp

/** Asks the account server for this build's app config; null when it can't be had. */
suspend fun getVersionInfoBody(): UpdateInfo? = SyncApi.appConfig("android", 232, "stable")

class AppVM : BaseViewModel() {

    // Read by resumableMeta; while this is false, no saved state is offered for resuming.
    var isSystemKill = false

    var checkUpdateState by mutableStateOf(PageLoadingState.IDLE)
    var lastCheckTime = 0L //避免频繁点击引起的重复访问

    // 上次刷新源域名的时间
    var lastSourceHostRefresh = 0L
    // 刷新源域名的任务
    var sourceHostsJob: Job? = null

    // 主页面页码
    val mainPageIndex = mutableIntStateOf(1)
    // 追番和收藏页码
    var watchingAndFavoritePageIndex = 0

    // 版本更新信息
    val updateInfo = mutableStateOf<UpdateInfo?>(null)

    // 检测到新版本后发送的通知
    val updateNotify = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // 全局公告列表
    val announcements = mutableStateOf<List<AnnouncementInfo>>(emptyList())
    // 用户已关闭的公告 id 集合（持久化到 DataStore）
    val dismissedAnnouncementIds = mutableStateOf<Set<Int>>(emptySet())

    /**
     * deep link 跳转事件。replay=1 保证新订阅者能拿到最近一次事件。
     */
    val deepLinkEvent = MutableSharedFlow<NavKey>(replay = 1, extraBufferCapacity = 1)

    /**
     * 用最新公告刷新内存列表，并重算"已关闭"集合：
     * 已不在列表中的 id 被丢弃（列表为空时保留原集合），集合有变化时写回 DataStore。
     */
    suspend fun applyAnnouncements(list: List<AnnouncementInfo>) {
        val active = list.map { it.id }
        // Reads one snapshot of the preferences; the stored value is null when nothing was saved
        // yet.
        val stored = dataStore.data.first()[ANNOUNCEMENT_DISMISSED_IDS]
        val current = parseAnnouncementIdsCsv(stored)
        // Example: stored "1,2,5" and active ids [2,3] give current {1,2,5} and next {2}; the sets
        // differ, so "2" is written back.
        val next = if (active.isEmpty()) current else current.intersect(active.toSet())
        if (next != current) dataStore.edit { it[ANNOUNCEMENT_DISMISSED_IDS] = next.joinToString(",") }
        // Memory is updated only after the DataStore write, so a failing write leaves both
        // in-memory values unchanged.
        dismissedAnnouncementIds.value = next
        announcements.value = list
    }

    /**
     * 拉取源域名清单，获取成功时交给 SourceHosts 应用。
     */
    suspend fun fetchAndApplySourceHosts() {
        SyncApi.sourceHosts()?.let { SourceHosts.applyRemote(it) }
    }

    // fromMenu skips the 3-minute debounce but not the LOADING check: with the last check at t, an
    // automatic call at t+120000 ms returns early, while a menu call at that time goes ahead.
    fun getVersionInfo(fromMenu: Boolean = false) {
        val now = curTime

        //防抖（3分钟）
        if (checkUpdateState == PageLoadingState.LOADING ||
            (!fromMenu && now - lastCheckTime < 1000L * 60 * 3)) return

        //更新上次检测时间
        lastCheckTime = now

        checkUpdateState = PageLoadingState.LOADING
        // The first lambda is the error handler given to launch. lastCheckTime was already
        // advanced, so a failed automatic check still waits 3 minutes before the next try.
        launch({ checkUpdateState = PageLoadingState.ERROR }) {
            val info = getVersionInfoBody()
            checkUpdateState = PageLoadingState.IDLE
            updateInfo.value = info

            // 有新版本时发送通知
            if (info?.version != null) {
                updateNotify.emit(Unit)
            }
        }
    }

    fun saveResumableState(key: NavKey, meta: ResumableMeta) {
        // Runs in a coroutine, so this returns before handleDeepLink finishes.
        launch { handleDeepLink(key, meta) }
    }

    /** 启动时执行一次：记录是否被系统杀死，并开始拉取源域名 */
    fun load(isSystemKill: Boolean) {
        // The flag goes to AppStartupTask together with this view model; this method does not
        // assign the isSystemKill field.
        AppStartupTask(this, isSystemKill).launchSourceHosts()
    }

    /** 处理启动或 onNewIntent 带来的深层链接 */
    suspend fun refresh(deepLinkUrl: String?, timestamp: Long) {
        handleInitialDeepLink(deepLinkUrl, this, timestamp)
    }

    /** The cached hosts first, so they stay in use when the refresh (capped at 1500 ms) can't finish. */
    suspend fun loadHostList() {
        SourceHosts.loadCache()
        // On timeout the fetch is cancelled and its result dropped; loadHostList still returns
        // normally.
        withTimeoutOrNull(1500L) { fetchAndApplySourceHosts() }
    }

    /** 每次回到前台：检查版本；源域名最多每 3 分钟刷新一次；未在同步且距上次同步满 5 分钟时同步 */
    fun onResume(syncVM: SyncVM) {
        getVersionInfo(false)
        val now = curTime
        // The timestamp is set before the fetch starts, so a failed refresh is not retried until
        // another 3 minutes pass.
        if (now - lastSourceHostRefresh >= 3 * 60_000L) {
            lastSourceHostRefresh = now
            launch({ logD("刷新源域名失败：${it.message}") }) { fetchAndApplySourceHosts() }
        }
        if (!syncVM.syncing.value) {
            val last = syncVM.lastSyncTime.value
            // last <= 0 means no sync has happened yet. Otherwise sync runs once 300000 ms have
            // passed: last 1000 and now 301000 trigger runSync(false).
            if (last <= 0L || curTime - last >= 5 * 60_000L) syncVM.runSync(false)
        }
    }

    /** 拉取版本与公告；公告交给 applyAnnouncements，返回最新版本（服务器不可达或拿不到时为 null） */
    suspend fun checkUpdate(): VersionInfo? {
        // Unlike getVersionInfo, request exceptions turn into null here, and announcements are
        // left untouched when nothing came back.
        val info = runCatching { getVersionInfoBody() }.getOrNull() ?: return null
        applyAnnouncements(info.announcements)
        return info.version
    }

    /** 关闭一条公告，并把已关闭的 id 写回 DataStore */
    fun dismissAnnouncement(announcement: AnnouncementInfo) {
        // Adding an id that is already dismissed leaves the set unchanged. The DataStore write
        // runs later in a coroutine, so memory changes first.
        val next = dismissedAnnouncementIds.value + announcement.id
        dismissedAnnouncementIds.value = next
        launch { dataStore.edit { it[ANNOUNCEMENT_DISMISSED_IDS] = next.joinToString(",") } }
    }

    /** 上次被系统杀死前可恢复的内容；未开启恢复、不是系统杀死或数据不完整时为 null */
    suspend fun resumableMeta(): ResumableMeta? {
        val prefs = dataStore.data.first()
        val routeData = prefs[LAST_RESUMABLE_ROUTE_DATA]
        val metaData = prefs[LAST_RESUMABLE_META_DATA]
        // RESUME_LOGIC_ENABLED counts as on when it was never set. Both route and meta must be
        // non-blank, even though only meta is decoded here.
        if (!(prefs[RESUME_LOGIC_ENABLED] ?: true) || !isSystemKill || routeData.isNullOrBlank() || metaData.isNullOrBlank()) return null
        // Malformed JSON yields null instead of throwing.
        return runCatching { json.decodeFromString<ResumableMeta>(metaData) }.getOrNull()
    }

    /** 与 resumableMeta 一同保存的路由；没有或无法解析时为 null */
    suspend fun resumableRoute(): NavKey? = dataStore.data.first()[LAST_RESUMABLE_ROUTE_DATA]
        ?.let { runCatching { json.decodeFromString<NavKey>(it) }.getOrNull() }

    /** 清除上次保存的可恢复内容 */
    suspend fun clearResumableState() {
        // Both keys are removed in one edit, so route and meta are cleared together.
        dataStore.edit {
            it.remove(LAST_RESUMABLE_ROUTE_DATA)
            it.remove(LAST_RESUMABLE_META_DATA)
        }
    }
}
