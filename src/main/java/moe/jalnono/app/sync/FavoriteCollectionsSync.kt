/*
 * Syncs favorite collections under the "favorite-collections" name and identifies each one only by
 * its name. The local entity stores isDefault as an integer, while the record carries a boolean,
 * so the two converters translate between them. Deleting a collection also removes its favorite
 * items by collection name. This ties the resource to the items that FavoriteItemsSync keys by
 * collectionName.
 */
package moe.jalnono.app.sync

import kotlinx.serialization.KSerializer
import moe.jalnono.app.api.server.dto.FavoriteCollectionKey
import moe.jalnono.app.api.server.dto.FavoriteCollectionRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.FavoriteCollection

object FavoriteCollectionsSync : TypedSyncResource<FavoriteCollectionKey, FavoriteCollectionRecord, FavoriteCollection>() {
    override val name: String = "favorite-collections"
    override val keySerializer: KSerializer<FavoriteCollectionKey> = FavoriteCollectionKey.serializer()
    override val recordSerializer: KSerializer<FavoriteCollectionRecord> = FavoriteCollectionRecord.serializer()

    /**
     * Any nonzero isDefault counts as true, so a stored 2 goes out as true and comes back as 1.
     */
    override fun toRecord(entity: FavoriteCollection): FavoriteCollectionRecord = FavoriteCollectionRecord(
        sortOrder = entity.sortOrder,
        name = entity.name,
        isDefault = entity.isDefault != 0
    )

    override fun toEntity(record: FavoriteCollectionRecord, entity: FavoriteCollection?): FavoriteCollection = FavoriteCollection(
        id = entity?.id ?: 0,
        sortOrder = record.sortOrder,
        isDefault = if (record.isDefault) 1 else 0,
        name = record.name
    )

    /**
     * Only the name identifies a collection; sortOrder and isDefault can differ between sides and
     * still refer to the same entry.
     */
    override fun keyOf(entity: FavoriteCollection): FavoriteCollectionKey = FavoriteCollectionKey(entity.name)

    override fun keyOfRecord(record: FavoriteCollectionRecord): FavoriteCollectionKey = FavoriteCollectionKey(record.name)

    override suspend fun allLocal(database: AppDatabase): List<FavoriteCollection> =
        database.favoriteCollectionDao.getAll()

    override suspend fun findLocal(database: AppDatabase, key: FavoriteCollectionKey): FavoriteCollection? =
        database.favoriteCollectionDao.getByName(key.name)

    override suspend fun saveLocal(database: AppDatabase, entity: FavoriteCollection) {
        database.favoriteCollectionDao.upsert(entity)
    }

    /**
     * Runs both deletes without first checking for a collection row, so items carrying that
     * collection name are removed even when the collection itself is already gone.
     */
    override suspend fun deleteLocal(database: AppDatabase, key: FavoriteCollectionKey) {
        database.favoriteCollectionDao.deleteByName(key.name)
        database.favoriteItemDao.deleteByCollectionName(key.name)
    }
}
