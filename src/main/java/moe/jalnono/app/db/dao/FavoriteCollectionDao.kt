/*
 * Reads and writes favourite collections through Room. insert and upsert replace a row that
 * clashes with an existing key, so saving a collection again overwrites it. getAll and observeAll
 * use the same order: getAll gives a single list, and observeAll gives a Flow that emits again
 * after changes. nextSortOrder turns an empty table into 1, and orders 0, 1, 2 into 3.
 */
package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.FavoriteCollection

/**
 * Favourite collections in tb_favorite_collections, unique by name; lists come in sort order.
 */
@Dao
interface FavoriteCollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(collection: FavoriteCollection)

    suspend fun upsert(collection: FavoriteCollection) = insert(collection)

    @Delete
    suspend fun delete(collection: FavoriteCollection)

    @Query("DELETE FROM tb_favorite_collections WHERE name = :name")
    suspend fun deleteByName(name: String)

    /**
     * Null when no collection has that name.
     */
    @Query("SELECT * FROM tb_favorite_collections WHERE name = :name")
    suspend fun getByName(name: String): FavoriteCollection?

    @Query("SELECT * FROM tb_favorite_collections ORDER BY sort_order ASC, id ASC")
    suspend fun getAll(): List<FavoriteCollection>

    suspend fun findAll(): List<FavoriteCollection> = getAll()

    /**
     * Ties on sort_order fall back to id, so collections with equal orders keep a stable order.
     */
    @Query("SELECT * FROM tb_favorite_collections ORDER BY sort_order ASC, id ASC")
    fun observeAll(): Flow<List<FavoriteCollection>>

    /** The sort order that puts a new collection last. */
    @Query("SELECT COALESCE(MAX(sort_order), 0) + 1 FROM tb_favorite_collections")
    suspend fun nextSortOrder(): Int
}
