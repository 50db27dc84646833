/*
 * Keeps track of which works the user has favorited and which named collections they sit in. Each
 * membership is one FavoriteItem row, keyed by collection name plus the work's name, dataType and
 * sourceType. A work's built-in status is found by checking which of its rows falls under a
 * FavoriteStatus name. The status changes, toggles and progress hooks all work out a target status
 * and then go through setStatus, which calls ensureStatusCollections before adding or removing
 * memberships by name. The custom-collection calls check names against the built-in names first,
 * and report problems as returned strings instead of throwing.
 */
package moe.jalnono.app.favorite

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.delete
import moe.jalnono.app.db.insert
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem

/**
 * 收藏相关读写。
 *
 * 「收藏状态」与「自定义收藏夹」统一在 [FavoriteCollection] 里管理：
 *
 * - 内置状态走固定名字（[FavoriteStatus.names]）；
 * - 自定义收藏夹走用户起名。
 *
 * Membership 只有一张表 [FavoriteItem]，「状态」是其中某一行 `collectionName` 落在
 * 内置状态名字里的语义，没有 enum 列；`statusOf` / 自定义 membership / 进度联动
 * 全部按名字查询。
 *
 * The changes of several steps (setStatus, setCustomCollections, clearProgress) run to their end once
 * begun: the item leaves the list it was changed from on the way, which cancels that row's scope.
 */
object FavoriteStore {

    // ---- 状态展示（内置状态名 → 状态实体）-------------------------------------------
    // DB 行存的是 collection_name；UI 想看「对应哪个内置状态」就在这里反查；
    // 自定义收藏夹名字落不进 [FavoriteStatus.names] 自然返回 null。
    fun of(collectionName: String): FavoriteStatus? =
        FavoriteStatus.entries.firstOrNull { it.collectionName == collectionName }

    // ---- 列表页 / Detail 顶部用的 Flow --------------------------------------------
    /**
     * 该作品所在的「内置状态名」的 Flow；没在任何状态里返回 null（可能本就没收藏，
     * 也可能仅在自定义收藏夹里）。一个作品可同时挂多个收藏夹，底层用 `IN (...)` 取第一个。
     */
    fun statusFlow(database: AppDatabase, target: FavoriteTarget): Flow<FavoriteStatus?> =
        database.getFavoriteItemDao().observeStatus(
            name = target.name,
            dataType = target.dataType,
            sourceType = target.sourceType,
            statusNames = FavoriteStatus.names,
        ).map { it?.let(::of) }

    /** 该作品所在的全部收藏夹名字（一个作品可同时在多个收藏夹里）。 */
    suspend fun collectionsOf(database: AppDatabase, target: FavoriteTarget): Set<String> =
        database.getFavoriteItemDao().collectionsOf(target.name, target.dataType, target.sourceType).toSet()

    /** 一次性读取作品当前所在的内置状态；不在任何状态里返回 null。 */
    suspend fun statusOf(database: AppDatabase, target: FavoriteTarget): FavoriteStatus? =
        database.getFavoriteItemDao()
            .statusOf(
                name = target.name,
                dataType = target.dataType,
                sourceType = target.sourceType,
                statusNames = FavoriteStatus.names,
            )
            ?.let(::of)

    // ---- 状态切换 -------------------------------------------------------------------
    /**
     * 把作品放进指定「内置状态名」并移出其它内置状态；传 `null` 表示移出所有状态。
     * 开头先调一次 [ensureStatusCollections] 补齐内置状态的收藏夹行。
     */
    suspend fun setStatus(
        database: AppDatabase,
        target: FavoriteTarget,
        status: FavoriteStatus?,
    ): Unit = withContext(NonCancellable) {
        // This runs first, so the collection row for every status exists before any item row is
        // written under a status name.
        ensureStatusCollections(database)
        // The chosen status is skipped here, so an existing row there is not deleted.
        // addMembershipByName then writes it again with its old id and addedAt. For example, an
        // item in WANT set to WATCHING loses its WANT row and gains a WATCHING row; removing it
        // from the other statuses finds no row and does nothing.
        FavoriteStatus.entries.forEach { s ->
            if (s != status) removeMembershipByName(database, target, s.collectionName)
        }
        // With a null status, the loop above has already removed every status row, so the item is
        // left only in custom collections, if any.
        if (status != null) addMembershipByName(database, target, status.collectionName)
    }

    /** 已在某个内置状态里就移出该状态；否则按 `isAnime` 收进 WATCHING 或 WANT。 */
    suspend fun toggleStar(database: AppDatabase, target: FavoriteTarget, isAnime: Boolean) {
        ensureStatusCollections(database)
        // Only the single status that statusOf reports is removed below. The other statuses are
        // not swept the way setStatus sweeps them.
        val s = statusOf(database, target)
        if (s != null) removeMembershipByName(database, target, s.collectionName)
        else {
            // Example: a work in no status, starred with isAnime = true, lands in WATCHING; with
            // isAnime = false it lands in WANT.
            val newStatus = if (isAnime) FavoriteStatus.WATCHING else FavoriteStatus.WANT
            addMembershipByName(database, target, newStatus.collectionName)
        }
    }

    /**
     * Only DROPPED goes back to WATCHING or WANT. Any other state, including no status or a
     * custom-only membership, becomes DROPPED, which setStatus makes the sole status.
     */
    suspend fun toggleDropped(database: AppDatabase, target: FavoriteTarget, isAnime: Boolean) {
        ensureStatusCollections(database)
        val newStatus = if (statusOf(database, target) == FavoriteStatus.DROPPED) {
            if (isAnime) FavoriteStatus.WATCHING else FavoriteStatus.WANT
        } else {
            FavoriteStatus.DROPPED
        }
        setStatus(database, target, newStatus)
    }

    // ---- 进度联动（仅作用于内置状态名）-----------------------------------------------
    suspend fun onProgressRecorded(database: AppDatabase, target: FavoriteTarget) {
        // Only WANT is promoted. A work in no status, or in any other status, is left as it is.
        if (statusOf(database, target) != FavoriteStatus.WANT) return
        ensureStatusCollections(database) // 确保内置状态的收藏夹行存在
        setStatus(database, target, FavoriteStatus.WATCHING)
    }

    /**
     * This mirrors onProgressRecorded: only WATCHING falls back to WANT, and every other state is
     * left unchanged.
     */
    suspend fun afterProgressCleared(database: AppDatabase, target: FavoriteTarget) {
        if (statusOf(database, target) != FavoriteStatus.WATCHING) return
        ensureStatusCollections(database) // 同上
        setStatus(database, target, FavoriteStatus.WANT)
    }

    /** Deletes the item's play/read record, then lets its status follow as [afterProgressCleared] says. */
    suspend fun clearProgress(database: AppDatabase, target: FavoriteTarget) = withContext(NonCancellable) {
        // The play-history row is found by the same name, dataType and sourceType triple. The
        // status step below runs even when no record was found.
        database.getPlayHistoryDao().getByName(target.name, target.dataType, target.sourceType)?.let { database.delete(it) }
        afterProgressCleared(database, target)
    }

    // ---- 自定义收藏夹（与内置状态名共用 [FavoriteCollection] 表）-------------------------------
    /**
     * 自定义收藏夹名校验：禁止与内置状态名（[FavoriteStatus.names]）冲突。
     * 成功返回 `null`，失败返回错误描述字符串。
     */
    suspend fun createCollection(
        database: AppDatabase,
        name: String,
    ): String? {
        // The trimmed value is used both for the checks and for the stored name, so " A " and "A"
        // count as the same name.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return "请输入名称"
        // of matches names exactly, so only a trimmed name that equals a built-in status name is
        // rejected.
        if (of(trimmed) != null) return "「$trimmed」是内置状态，不能用作自定义名称"
        val dao = database.getFavoriteCollectionDao()
        if (dao.getByName(trimmed) != null) return "已存在同名收藏夹"
        database.insert(
            FavoriteCollection(
                0,
                trimmed,
                dao.nextSortOrder(),
                0,
            ),
        )
        return null
    }

    /** 重命名自定义收藏夹并迁移其中的条目。成功返回 `null`，失败返回错误描述字符串。 */
    suspend fun renameCollection(
        database: AppDatabase,
        oldName: String,
        newName: String,
    ): String? {
        // 内置状态不能重命名
        if (of(oldName) != null) return "「$oldName」是内置状态，不能重命名"
        val trimmed = newName.trim()
        if (trimmed.isEmpty()) return "请输入名称"
        // The trimmed new name is compared with the untrimmed oldName. Renaming to the same name
        // succeeds without touching the database.
        if (trimmed == oldName) return null
        // 新名字同样不能与内置状态名冲突
        if (of(trimmed) != null) return "「$trimmed」是内置状态，不能用作名称"
        val dao = database.getFavoriteCollectionDao()
        if (dao.getByName(trimmed) != null) return "已存在同名收藏夹"
        // This lookup comes after the clash checks, so a missing old collection is reported only
        // for names that passed them.
        val old = dao.getByName(oldName) ?: return "收藏夹不存在"
        // 顺序：先建新夹，再把旧夹里的条目逐条删掉并以新名重新插入，最后删旧夹。
        database.insert(FavoriteCollection(0, trimmed, old.sortOrder, 0))
        // The rows are read once before the loop changes anything. Each row is deleted and then
        // re-inserted with id 0 under the new name; copy keeps its other fields, such as addedAt
        // and cover.
        val rows = database.getFavoriteItemDao().getByCollectionName(oldName)
        rows.forEach { item ->
            database.delete(item)
            database.insert(item.copy(id = 0, collectionName = trimmed))
        }
        // The old collection row goes last, once its items already carry the new name; the new row
        // reuses its sortOrder.
        database.delete(old)
        return null
    }

    /** 删除自定义收藏夹；内置状态不能删除。成功返回 `null`，失败返回错误描述字符串。 */
    suspend fun deleteCollection(
        database: AppDatabase,
        name: String,
    ): String? {
        if (of(name) != null) return "「$name」是内置状态，不能删除"
        val dao = database.getFavoriteCollectionDao()
        // Only the collection row found by this name is deleted in this method.
        val row = dao.getByName(name) ?: return "收藏夹不存在"
        database.delete(row)
        return null
    }

    /**
     * 让作品所在的自定义收藏夹与 `targetCollections` 一致：
     * 当前在、本轮未勾的移出；本轮勾了、之前不在的加入。内置状态名不参与移出。
     */
    suspend fun setCustomCollections(
        database: AppDatabase,
        target: FavoriteTarget,
        targetCollections: Set<String>,
    ): Unit = withContext(NonCancellable) {
        val statusNames = FavoriteStatus.names.toSet()
        // This one snapshot is the baseline for both the removals and the additions, so rows added
        // in this call do not change what is removed.
        val currentCollections = collectionsOf(database, target)
        // 当前所在的非内置状态收藏夹——同一轮 remove + add 都读这份基准。
        // minus(targetCollections)：当前在自定义里、本轮未勾的 —— 移出
        // minus(nonStatusCurrent)：本轮要勾进去、之前没在的 —— 加入
        // 两者集合互斥，不会同一名字同时收到 removeMembership + addMembership。
        val nonStatusCurrent = currentCollections.filterNot(statusNames::contains).toSet()
        // Example: the current collections are a status name, A and B, and targetCollections is
        // {B, C}. Then nonStatusCurrent is {A, B}, toRemove is {A} and toAdd is {C}; B and the
        // status row stay as they are.
        val toRemove = nonStatusCurrent.minus(targetCollections)
        val toAdd = targetCollections.minus(nonStatusCurrent)
        toRemove.forEach { name -> removeMembershipByName(database, target, name) }
        toAdd.forEach { name -> addMembershipByName(database, target, name) }
    }

    // ---- 兜底与 membership 助手 -----------------------------------------------------
    /** 为每个内置状态补上缺失的收藏夹行。 */
    suspend fun ensureStatusCollections(database: AppDatabase) {
        // Each status is looked up by name and inserted only when missing, so repeated calls add
        // no duplicate collection rows.
        FavoriteStatus.entries.forEach { status ->
            if (database.getFavoriteCollectionDao().getByName(status.collectionName) == null) {
                database.insert(
                    FavoriteCollection(
                        0,
                        status.collectionName,
                        status.sortOrder,
                        0,
                    ),
                )
            }
        }
    }

    /** 把作品收进名为 `collectionName` 的收藏夹；已有同一行时沿用其 id 与 addedAt。 */
    suspend fun addMembershipByName(
        database: AppDatabase,
        target: FavoriteTarget,
        collectionName: String,
    ) {
        // The lookup uses the full key: collection name, work name, dataType and sourceType. A
        // match means the work is already in this collection.
        val existing = database.getFavoriteItemDao().getByKey(
            collectionName, target.name, target.dataType, target.sourceType,
        )
        // target 的 cover / infoPageUrl 为空时沿用已有行的值
        database.insert(
            FavoriteItem(
                id = existing?.id ?: 0,
                collectionName = collectionName,
                name = target.name,
                cover = target.cover.ifBlank { existing?.cover.orEmpty() },
                infoPageUrl = target.infoPageUrl.ifBlank { existing?.infoPageUrl.orEmpty() }.let {
                    // For dataType 0, the URL goes through sourcePath, including a value carried
                    // over from the existing row. Other data types store the URL as given.
                    if (target.dataType == 0) it.sourcePath() else it
                },
                dataType = target.dataType,
                sourceType = target.sourceType,
                addedAt = existing?.addedAt ?: curTime,
            ),
        )
    }

    /** 从 `collectionName` 移除；本就不在时什么也不做。 */
    suspend fun removeMembershipByName(
        database: AppDatabase,
        target: FavoriteTarget,
        collectionName: String,
    ) {
        // This uses the same four-part key as addMembershipByName, so only the row in this exact
        // collection is deleted.
        database.getFavoriteItemDao().getByKey(
            collectionName, target.name, target.dataType, target.sourceType,
        )?.let { database.delete(it) }
    }
}
