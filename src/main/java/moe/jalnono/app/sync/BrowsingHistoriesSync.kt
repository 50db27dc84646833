/*
 * Adapts browsing-history rows to the record format used under the "browsing-histories" name for
 * TypedSyncResource. A history entry is keyed by name, dataType and sourceType. keyOf and
 * keyOfRecord must build that triple identically so that entities and records match. Conversion
 * copies fields one to one, except that the entity's describe field is carried as the record's
 * description. Writes use browsingDao.upsert, and lookups by key go through getByName with all
 * three key parts.
 */
package moe.jalnono.app.sync

import kotlinx.serialization.KSerializer
import moe.jalnono.app.api.server.dto.BrowsingHistoryKey
import moe.jalnono.app.api.server.dto.BrowsingHistoryRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.BrowsingHistory

object BrowsingHistoriesSync : TypedSyncResource<BrowsingHistoryKey, BrowsingHistoryRecord, BrowsingHistory>() {
    override val name: String = "browsing-histories"
    override val keySerializer: KSerializer<BrowsingHistoryKey> = BrowsingHistoryKey.serializer()
    override val recordSerializer: KSerializer<BrowsingHistoryRecord> = BrowsingHistoryRecord.serializer()

    /**
     * describe becomes description here and toEntity maps it back, so a field rename on either
     * side must change both converters together.
     */
    override fun toRecord(entity: BrowsingHistory): BrowsingHistoryRecord = BrowsingHistoryRecord(
        name = entity.name,
        cover = entity.cover,
        description = entity.describe,
        pageUrl = entity.pageUrl,
        times = entity.times,
        createTime = entity.createTime,
        updateTime = entity.updateTime,
        dataType = entity.dataType,
        sourceType = entity.sourceType
    )

    /**
     * Reuses the matched local row's id so the upsert targets that row; with no local row the id
     * is 0.
     */
    override fun toEntity(record: BrowsingHistoryRecord, entity: BrowsingHistory?): BrowsingHistory = BrowsingHistory(
        id = entity?.id ?: 0,
        dataType = record.dataType,
        sourceType = record.sourceType,
        times = record.times,
        createTime = record.createTime,
        updateTime = record.updateTime,
        name = record.name,
        cover = record.cover,
        describe = record.description,
        pageUrl = record.pageUrl
    )

    /**
     * pageUrl, cover, times and the timestamps are not part of identity, so a record that differs
     * from a row only in those fields refers to the same entry.
     */
    override fun keyOf(entity: BrowsingHistory): BrowsingHistoryKey = BrowsingHistoryKey(
        name = entity.name,
        dataType = entity.dataType,
        sourceType = entity.sourceType
    )

    override fun keyOfRecord(record: BrowsingHistoryRecord): BrowsingHistoryKey = BrowsingHistoryKey(
        name = record.name,
        dataType = record.dataType,
        sourceType = record.sourceType
    )

    override suspend fun allLocal(database: AppDatabase): List<BrowsingHistory> = database.browsingDao.getAll()

    override suspend fun findLocal(database: AppDatabase, key: BrowsingHistoryKey): BrowsingHistory? =
        database.browsingDao.getByName(key.name, key.dataType, key.sourceType)

    override suspend fun saveLocal(database: AppDatabase, entity: BrowsingHistory) {
        database.browsingDao.upsert(entity)
    }

    /**
     * A missing row ends the call early, so deleting an unknown key is a no-op.
     */
    override suspend fun deleteLocal(database: AppDatabase, key: BrowsingHistoryKey) {
        val local = database.browsingDao.getByName(key.name, key.dataType, key.sourceType) ?: return
        database.browsingDao.delete(local)
    }
}
