/*
 * Adapts per-manga reader settings to the sync layer under "manga-configs", keyed only by the
 * manga's path word. Each config syncs its direction and custom-setting flag, and received records
 * become MangaConfig entities that keep the local id when a row already exists.
 */
package moe.jalnono.app.sync

import moe.jalnono.app.api.server.dto.MangaConfigKey
import moe.jalnono.app.api.server.dto.MangaConfigRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.MangaConfig

object MangaConfigsSync : TypedSyncResource<Any, Any, Any>() {
    override val name = "manga-configs"
    override val keySerializer = MangaConfigKey.serializer()
    override val recordSerializer = MangaConfigRecord.serializer()

    /**
     * Path word alone forms the key, so two configs with the same path word map to one key.
     */
    override fun keyOf(entity: Any) = MangaConfigKey((entity as MangaConfig).pathWord)
    override fun keyOfRecord(record: Any) = MangaConfigKey((record as MangaConfigRecord).pathWord)
    override suspend fun findLocal(database: AppDatabase, key: Any) = database.mangaConfigDao
        .getByPathWord((key as MangaConfigKey).pathWord)

    override suspend fun saveLocal(database: AppDatabase, entity: Any) {
        database.mangaConfigDao.save(entity as MangaConfig)
    }

    override suspend fun allLocal(database: AppDatabase): List<MangaConfig> = database.mangaConfigDao.allConfigs()
    override suspend fun deleteLocal(database: AppDatabase, key: Any) {
        // Deletion goes straight by path word with no prior lookup.
        database.mangaConfigDao.deleteByPathWord((key as MangaConfigKey).pathWord)
    }

    override fun toRecord(entity: Any) = (entity as MangaConfig).run {
        MangaConfigRecord(pathWord = pathWord, direction = direction, useCustom = useCustom)
    }

    override fun toEntity(record: Any, existing: Any?) = (record as MangaConfigRecord).run {
        // A null existing gives id 0, while a non-null existing of another type throws
        // ClassCastException at the cast.
        MangaConfig(id = (existing as MangaConfig?)?.id ?: 0, pathWord = pathWord, direction = direction, useCustom = useCustom)
    }
}
