/*
 * Keeps the local database in step with a server: it pushes queued outbox entries and applies the
 * changes it pulls, and keeps a cursor (millis plus id) for each resource in SyncCursorStore. sync
 * is the full pass. It re-enqueues local data after an account change or an old bootstrap, tries
 * one snapshot only when no resource has local rows, and otherwise runs syncOneResource over each
 * resource in order. quickPush is a lighter path over resources that have pending outbox rows, and
 * hands off to sync when account or bootstrap state needs it. One Stats instance is shared by
 * every step of a pass and becomes its SyncSummary.
 */
package moe.jalnono.app.sync

import androidx.room3.immediateTransaction
import androidx.room3.useWriterConnection
import com.ixtenia.shared.utils.logD

import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.dto.SyncChange
import moe.jalnono.app.api.server.dto.SyncPushReq
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.utils.curTime

/**
 * 客户端同步引擎：[sync] = 一次全量同步
 * （快照优先 + 按资源分页兜底），[quickPush] = 只处理有待推送 outbox 条目的资源。
 */
class SyncEngine(
    val resources: List<TypedSyncResource<*, *, *>>,
) {

    /**
     * 默认使用应用内 [SyncResources.ordered] 注册顺序。
     */
    constructor() : this(SyncResources.ordered)

    /** 同步过程累计计数，循环结束后转成 [SyncSummary]。 */
    class Stats {
        // pulled counts records applied locally; pushed adds up the server's applied counts;
        // snapshotTruncated is set only by pullSnapshot.
        var pulled = 0
        var pushed = 0
        var rejected = 0
        var snapshotTruncated = false

        // Arguments are positional in the order pushed, pulled, rejected, truncated, so the order
        // must match SyncSummary's constructor.
        fun toSummary(): SyncSummary = SyncSummary(
            pushed,
            pulled,
            rejected,
            snapshotTruncated,
        )
    }

    /**
     * Any non-negative time returns the whole resource list; for example -1 gives an empty list.
     */
    fun getCues(timeUs: Long): List<TypedSyncResource<*, *, *>> =
        if (timeUs >= 0) resources else emptyList()

    /**
     * Always one event, matching getEventTime below.
     */
    fun getEventTimeCount(): Int = 1

    fun getEventTime(index: Int): Long {
        // There is one event, at index 0 with time 0. Any other index fails require.
        require(index == 0)
        return 0L
    }

    /**
     * A negative time gives 0 because the single event at time 0 is still ahead; any time from 0
     * up gives -1.
     */
    fun getNextEventTimeIndex(timeUs: Long): Int =
        if (timeUs < 0) 0 else -1

    /**
     * 快照首次水合。快照不可用或被截断时不写游标，返回 false 让调用方走分页同步。
     */
    suspend fun pullSnapshot(db: AppDatabase, stats: Stats): Boolean {
        // A null snapshot means none is available, so the caller falls back to paged sync without
        // any cursor being touched.
        val snapshot = SyncApi.snapshot() ?: return false
        if (snapshot.truncated) {
            // 单个资源超过快照上限 → 不用这次快照，回退到分页同步
            stats.snapshotTruncated = true
            logD("快照被截断（单资源超过上限），回退到分页同步")
            return false
        }
        // Every resource gets the snapshot cursor, even one with no records in it, so later paged
        // pulls start after the snapshot point.
        resources.forEach { res ->
            snapshot.resources[res.name].orEmpty().forEach { record ->
                res.applyPulled(db, record)
                stats.pulled++
            }
            // 把全量游标写入本地
            SyncCursorStore.put(res.name, SyncCursor(snapshot.cursor, snapshot.cursorId))
        }
        return true
    }

    /**
     * 只对 outbox 中有待推送条目的资源做推送（并应用返回的变更）；
     * 账号变更或引导版本过旧时改走完整 [sync]。
     */
    suspend fun quickPush(timeUs: Long, names: Collection<String>?): SyncSummary {
        val db = getDatabase()
        val stats = Stats()

        // outbox 空 → 无本地变更，不做任何网络请求。
        if (db.syncOutboxDao.countAll() == 0) return stats.toSummary()

        // 账号变更 / 旧版本未引导: 降级到完整 sync
        if (SyncCursorStore.isAccountChanged(timeUs) || SyncCursorStore.bootstrapVersion() < 2) {
            // Returns sync's summary directly, because only sync re-enqueues local data and bumps
            // the bootstrap version.
            return sync(timeUs)
        }

        // 清理不属于已注册资源的 outbox 条目
        db.syncOutboxDao.deleteByResourceNotIn(resources.map { it.name })

        // 只处理有 pending outbox 条目的资源
        val selectedResources = resources.filter { names == null || it.name in names }
        val activeResources = selectedResources.filter { db.syncOutboxDao.countByResource(it.name) > 0 }
        if (activeResources.isEmpty()) return stats.toSummary()
        activeResources.forEach { quickPushOne(db, it, stats) }

        return stats.toSummary()
    }

    /** 快速推送单个资源的 outbox 条目 */
    suspend fun quickPushOne(db: AppDatabase, res: TypedSyncResource<*, *, *>, stats: Stats) {
        // 从本地游标起步，最多 QUICK_PUSH_MAX_ROUNDS 轮；
        // 只有最后一轮已追平（hasMore=false）时才保存游标。
        var cursor = SyncCursorStore.get(res.name).cursor
        var cursorId = SyncCursorStore.get(res.name).cursorId
        // This stays false when the first round finds an empty outbox, when the server returns
        // null or when a full resync is demanded, so the stored cursor is left as it was.
        var localCaughtUp = false
        var rounds = 0
        // The post-increment lets the loop run at most QUICK_PUSH_MAX_ROUNDS (4) times.
        while (rounds++ < QUICK_PUSH_MAX_ROUNDS) {
            // 每轮重新读取该资源的 outbox 条目
            val entries = db.syncOutboxDao.fetch(res.name)
            // Breaking here keeps localCaughtUp from the previous round, so a round that drained
            // the outbox and was caught up still saves its cursor.
            if (entries.isEmpty()) break

            val pushChanges = mutableListOf<SyncChange>()
            val pushedKeys = mutableListOf<String>()
            val missingUpserts = mutableListOf<String>()
            for (e in entries) {
                // Op 1 builds a delete from the key alone; any other op reads the local row for an
                // upsert, and a null result means there is nothing to send.
                val change = if (e.op == 1) res.buildDelete(e.recordKey) else res.buildUpsert(db, e.recordKey)
                if (change == null) {
                    missingUpserts.add(e.recordKey)
                } else {
                    pushChanges.add(change)
                    pushedKeys.add(e.recordKey)
                }
            }
            if (missingUpserts.isNotEmpty()) {
                // Entries that yield no change are dropped so they are not rebuilt every round.
                db.syncOutboxDao.deletePushed(res.name, missingUpserts)
            }

            // Pages here hold 20 records, against LIMIT (500) in the full sync.
            val request = SyncPushReq(sinceMillis = cursor, sinceId = cursorId, limit = 20, changes = pushChanges)
            // A null response ends the loop; the unpushed entries stay in the outbox for a later
            // attempt.
            val result = SyncApi.pushAndPull(res.name, request) ?: break

            // Rejected indexes point into pushChanges, which lines up with pushedKeys because both
            // are appended together. For keys [a, b, c] with index 1 rejected, a and c leave the
            // outbox and b stays.
            val rejectedIdx = result.rejected.map { it.index }.toSet()
            val pushedKeepKeys = pushedKeys.filterIndexed { i, _ -> i !in rejectedIdx }
            if (pushedKeepKeys.isNotEmpty()) {
                db.syncOutboxDao.deletePushed(res.name, pushedKeepKeys)
            }

            if (result.rejected.isNotEmpty()) {
                stats.rejected += result.rejected.size
                logD("快速同步被拒(资源=${res.name})：${result.rejected.joinToString { "#${it.index}:${it.message}" }}")
            }
            for (rec in result.changes) {
                res.applyPulled(db, rec)
            }
            stats.pulled += result.changes.size
            // pushed takes the server's applied count, not the number of changes sent.
            stats.pushed += result.applied
            if (result.fullResyncRequired) {
                // 游标过旧：不保存本地游标，全量重拉交给下一次完整同步。
                logD("快速同步：游标过旧(资源=${res.name})，拉取交给下一次全量同步")
                localCaughtUp = false
                break
            }
            cursor = result.cursor
            cursorId = result.cursorId
            // If rounds run out while hasMore is still true, the cursor reached is thrown away and
            // the next run pulls again from the stored one.
            localCaughtUp = !result.hasMore
        }
        if (localCaughtUp) {
            SyncCursorStore.put(res.name, SyncCursor(cursor, cursorId))
        }
    }

    /**
     * Runs the full pass. The account and bootstrap steps run first so that re-enqueued rows are
     * in the outbox before any resource loop reads it.
     */
    suspend fun sync(timeUs: Long): SyncSummary {
        val db = getDatabase()
        val stats = Stats()

        // 账号变更：把全部本地数据重新登记进 outbox。
        if (SyncCursorStore.isAccountChanged(timeUs)) {
            resources.forEach { it.enqueueAllLocal(db) }
            // prepareFor runs after the re-enqueue, so isAccountChanged no longer fires on the
            // next call.
            SyncCursorStore.prepareFor(timeUs)
        }
        // 一次性引导：引导版本低于 2 时补登一次全部本地数据。
        val bootstrapVersion = SyncCursorStore.bootstrapVersion()
        if (bootstrapVersion < 2) {
            logD("同步引导版本 $bootstrapVersion -> 2，补推一次本地数据")
            resources.forEach { it.enqueueAllLocal(db) }
            SyncCursorStore.setBootstrapVersion(2)
        }

        // 仅当所有资源都没有本地数据时才尝试快照整体首次水合
        val bootstrapped = resources.any { it.hasLocalRows(db) }
        if (!bootstrapped) {
            if (pullSnapshot(db, stats)) {
                // On snapshot success the per-resource loops are skipped for this pass.
                SyncCursorStore.setLastSyncTime(curTime)
                return stats.toSummary()
            }
            // 快照不可用或被截断 → 走下面的分页同步。
        }

        // 按资源逐个推送 + 拉取
        resources.forEach { syncOneResource(db, it, stats) }

        SyncCursorStore.setLastSyncTime(curTime)
        return stats.toSummary()
    }

    /** 单资源的推送+拉取循环。 */
    suspend fun syncOneResource(db: AppDatabase, res: TypedSyncResource<*, *, *>, stats: Stats) {
        // 循环直到 hasMore=false 且该资源的 outbox 已清空，或达到 MAX_ROUNDS_PER_RESOURCE 上限；
        // 结束时总是保存游标，下次 sync 从这里续拉。
        var cursor = SyncCursorStore.get(res.name).cursor
        var cursorId = SyncCursorStore.get(res.name).cursorId
        var rounds = 0
        var restartedFromZero = false
        while (rounds++ < MAX_ROUNDS_PER_RESOURCE) {
            // Unlike quickPushOne, an empty outbox does not stop the loop, because the request
            // still serves as a pull.
            val entries = db.syncOutboxDao.fetch(res.name)
            val pushChanges = mutableListOf<SyncChange>()
            val pushedKeys = mutableListOf<String>()
            val missingUpserts = mutableListOf<String>()
            for (e in entries) {
                val change = if (e.op == 1) res.buildDelete(e.recordKey) else res.buildUpsert(db, e.recordKey)
                if (change == null) {
                    missingUpserts.add(e.recordKey)
                } else {
                    pushChanges.add(change)
                    pushedKeys.add(e.recordKey)
                }
            }
            if (missingUpserts.isNotEmpty()) {
                db.syncOutboxDao.deletePushed(res.name, missingUpserts)
            }

            val request = SyncPushReq(sinceMillis = cursor, sinceId = cursorId, limit = LIMIT, changes = pushChanges)
            // A null response ends the loop, but the cursor reached so far is still saved at the
            // end.
            val result = SyncApi.pushAndPull(res.name, request) ?: break

            // 按 rejected.index 保留被拒条目，其余 key 移出 outbox。
            val rejectedIdx = result.rejected.map { it.index }.toSet()
            val pushedKeepKeys = pushedKeys.filterIndexed { i, _ -> i !in rejectedIdx }
            if (pushedKeepKeys.isNotEmpty()) {
                db.syncOutboxDao.deletePushed(res.name, pushedKeepKeys)
            }

            if (result.rejected.isNotEmpty()) {
                stats.rejected += result.rejected.size
                logD("同步被拒(资源=${res.name})：${result.rejected.joinToString { "#${it.index}:${it.message}" }}")
            }
            for (rec in result.changes) {
                res.applyPulled(db, rec)
            }
            stats.pulled += result.changes.size
            stats.pushed += result.applied
            // 游标过旧：每次调用只从 0 重新拉一遍，避免死循环。
            if (result.fullResyncRequired && !restartedFromZero) {
                logD("游标过旧(资源=${res.name})，从 0 重新拉一遍")
                restartedFromZero = true
                // The restart round sends only the entries still in the outbox, because accepted
                // keys were deleted above.
                cursor = 0L
                cursorId = 0L
                continue
            }
            cursor = result.cursor
            cursorId = result.cursorId
            // When there is nothing more to pull, another round runs only if this round had
            // accepted keys and the outbox still holds entries, such as rejected ones or rows
            // added meanwhile.
            if (!result.hasMore) {
                // 本轮推送过条目且 outbox 仍有该资源的条目时再来一轮
                if (pushedKeepKeys.isEmpty()) break
                if (db.syncOutboxDao.countByResource(res.name) == 0) break
            }
        }
        // Reaching the limit is only logged; the cursor below is still saved so the next sync can
        // carry on.
        if (rounds >= MAX_ROUNDS_PER_RESOURCE) {
            logD("同步(资源=${res.name})达到轮次上限，本轮提前结束")
        }
        SyncCursorStore.put(res.name, SyncCursor(cursor, cursorId))
    }

    companion object {
        /**
         * Page size requested per round in syncOneResource.
         */
        private const val LIMIT = 500

        /**
         * 单资源同步轮次上限。到上限后本轮提前结束，下次 sync 续拉。
         */
        private const val MAX_ROUNDS_PER_RESOURCE = 200

        /** 快速推送单个资源的轮次上限。 */
        private const val QUICK_PUSH_MAX_ROUNDS = 4
    }
}

/** 清空本机的用户数据，并重置同步游标。 */
suspend fun clearLocalAccountData() {
    // Cursors are reset before the wipe, so the next sync starts from zero.
    SyncCursorStore.reset()
    val database = getDatabase()
    val localDataDao = database.localDataDao
    // An immediate transaction takes the write lock up front, so clearAll runs as one atomic
    // write.
    database.useWriterConnection { transactor ->
        transactor.immediateTransaction { localDataDao.clearAll() }
    }
}
