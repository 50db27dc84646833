/*
 * Adapts locally stored play histories to a generic sync resource named "play-histories". Rows are
 * looked up, saved and deleted through the play history DAO, keyed by name, data type and source
 * type. Outgoing data passes through toRecord and incoming records through toEntity, which takes
 * the matching local row, if any, so that its id carries over.
 */
package moe.jalnono.app.sync

import kotlinx.serialization.KSerializer
import moe.jalnono.app.api.server.dto.PlayHistoryKey
import moe.jalnono.app.api.server.dto.PlayHistoryRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.PlayHistory

/**
 * All type arguments are Any?, so each override casts its argument to the concrete type and fails
 * with an exception when handed anything else.
 */
object PlayHistoriesSync : TypedSyncResource<Any?, Any?, Any?>() {
    override val name: String = "play-histories"
    override val keySerializer: KSerializer<*> = PlayHistoryKey.serializer()
    override val recordSerializer: KSerializer<*> = PlayHistoryRecord.serializer()

    override suspend fun allLocal(database: AppDatabase): List<PlayHistory> =
        database.playHistoryDao.getAll()

    override suspend fun findLocal(database: AppDatabase, key: Any?): PlayHistory? {
        val k = key as PlayHistoryKey
        return database.playHistoryDao.getByName(k.name, k.dataType, k.sourceType)
    }

    override suspend fun saveLocal(database: AppDatabase, value: Any?) {
        database.playHistoryDao.insert(value as PlayHistory)
    }

    override suspend fun deleteLocal(database: AppDatabase, key: Any?) {
        val k = key as PlayHistoryKey
        // A key with no matching row is ignored rather than treated as an error.
        database.playHistoryDao.getByName(k.name, k.dataType, k.sourceType)?.let {
            database.playHistoryDao.delete(it)
        }
    }

    override fun keyOf(value: Any?): Any? {
        val entity = value as PlayHistory
        // Built from the same three fields as keyOfRecord, so an entity and a record with equal
        // fields yield keys made from identical values.
        return PlayHistoryKey(entity.dataType, entity.name, entity.sourceType)
    }

    override fun keyOfRecord(record: Any?): Any? {
        val it = record as PlayHistoryRecord
        return PlayHistoryKey(it.dataType, it.name, it.sourceType)
    }

    override fun toRecord(value: Any?): Any? {
        val history = value as PlayHistory
        return PlayHistoryRecord(
            name = history.name,
            cover = history.cover,
            infoPageUrl = history.infoPageUrl,
            playingPageUrl = history.playingPageUrl,
            epName = history.epName,
            epData = history.epData,
            progressStr = history.progressStr,
            progress = history.progress,
            lastViewTime = history.dateTime,
            createTime = history.createTime,
            dataType = history.dataType,
            sourceType = history.sourceType
        )
    }

    override fun toEntity(record: Any?, existing: Any?): Any? {
        val history = record as PlayHistoryRecord
        val existingHistory = existing as PlayHistory?
        return PlayHistory(
            id = existingHistory?.id ?: 0,
            name = history.name,
            cover = history.cover,
            infoPageUrl = history.infoPageUrl,
            playingPageUrl = history.playingPageUrl,
            epName = history.epName,
            epData = history.epData,
            progressStr = history.progressStr,
            progress = history.progress,
            dateTime = history.lastViewTime,
            createTime = history.createTime,
            dataType = history.dataType,
            sourceType = history.sourceType
        )
    }
}
