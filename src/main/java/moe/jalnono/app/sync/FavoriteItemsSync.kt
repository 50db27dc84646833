/*
 * Syncs individual favorite entries under the "favorite-items" name, converting FavoriteItem rows
 * to records field for field. The key combines collectionName, name, dataType and sourceType, so
 * the same title saved in two collections counts as two separate entries. Items refer to their
 * collection by name rather than by id, which matches how FavoriteCollectionsSync deletes items
 * when a collection is removed. All database access goes through favoriteItemDao.
 */
package moe.jalnono.app.sync

import kotlinx.serialization.KSerializer
import moe.jalnono.app.api.server.dto.FavoriteItemKey
import moe.jalnono.app.api.server.dto.FavoriteItemRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.FavoriteItem

object FavoriteItemsSync : TypedSyncResource<FavoriteItemKey, FavoriteItemRecord, FavoriteItem>() {
    override val name: String = "favorite-items"
    override val keySerializer: KSerializer<FavoriteItemKey> = FavoriteItemKey.serializer()
    override val recordSerializer: KSerializer<FavoriteItemRecord> = FavoriteItemRecord.serializer()

    override fun toRecord(entity: FavoriteItem): FavoriteItemRecord = FavoriteItemRecord(
        collectionName = entity.collectionName,
        name = entity.name,
        cover = entity.cover,
        infoPageUrl = entity.infoPageUrl,
        dataType = entity.dataType,
        sourceType = entity.sourceType,
        addedAt = entity.addedAt
    )

    /**
     * Keeps the matched local row's id when one is supplied so the upsert targets that row;
     * otherwise the id is 0.
     */
    override fun toEntity(record: FavoriteItemRecord, entity: FavoriteItem?): FavoriteItem = FavoriteItem(
        id = entity?.id ?: 0,
        collectionName = record.collectionName,
        name = record.name,
        cover = record.cover,
        infoPageUrl = record.infoPageUrl,
        dataType = record.dataType,
        sourceType = record.sourceType,
        addedAt = record.addedAt
    )

    /**
     * cover, infoPageUrl and addedAt are left out of the key, so a record that differs only in
     * those fields refers to the same item.
     */
    override fun keyOf(entity: FavoriteItem): FavoriteItemKey = FavoriteItemKey(
        collectionName = entity.collectionName,
        name = entity.name,
        dataType = entity.dataType,
        sourceType = entity.sourceType
    )

    override fun keyOfRecord(record: FavoriteItemRecord): FavoriteItemKey = FavoriteItemKey(
        collectionName = record.collectionName,
        name = record.name,
        dataType = record.dataType,
        sourceType = record.sourceType
    )

    override suspend fun allLocal(database: AppDatabase): List<FavoriteItem> = database.favoriteItemDao.getAll()

    override suspend fun findLocal(database: AppDatabase, key: FavoriteItemKey): FavoriteItem? =
        database.favoriteItemDao.getByKey(key.collectionName, key.name, key.dataType, key.sourceType)

    override suspend fun saveLocal(database: AppDatabase, entity: FavoriteItem) {
        database.favoriteItemDao.upsert(entity)
    }

    /**
     * Resolves the key to a row first and returns early if nothing matches, then deletes that
     * exact entity.
     */
    override suspend fun deleteLocal(database: AppDatabase, key: FavoriteItemKey) {
        val local = database.favoriteItemDao.getByKey(
            key.collectionName,
            key.name,
            key.dataType,
            key.sourceType
        ) ?: return
        database.favoriteItemDao.delete(local)
    }
}
