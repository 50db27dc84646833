/*
 * Keeps which titles sit in which favourite collections. Every query names a title by name, data
 * type and source type together, and a collection by its name. Status lookups filter the
 * memberships to the builtin status names passed in, so custom collections never count as a
 * status. observeStatus is the same lookup as a Flow. pagerMergedByCollection runs
 * MERGED_BY_COLLECTION, which left-joins play history on the same three columns, so items without
 * history still appear.
 */
package moe.jalnono.app.db.dao

import androidx.paging.PagingSource
import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.FavoriteItem

/**
 * Favourite items in tb_favorite_items: one row per collection and title. A title's builtin
 * status is the row whose collection_name is one of the status names.
 */
@Dao
interface FavoriteItemDao {
    /**
     * REPLACE means adding a title to a collection it already belongs to overwrites that row with
     * [item] instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: FavoriteItem)

    @Delete
    suspend fun delete(item: FavoriteItem)

    @Query("SELECT * FROM tb_favorite_items")
    suspend fun getAll(): List<FavoriteItem>

    /**
     * Null when the title is not in that collection.
     */
    @Query("SELECT * FROM tb_favorite_items WHERE collection_name = :collectionName AND name = :name AND data_type = :dataType AND source_type = :sourceType")
    suspend fun getByKey(collectionName: String, name: String, dataType: Int, sourceType: Int): FavoriteItem?

    @Query("DELETE FROM tb_favorite_items WHERE collection_name = :collectionName AND name = :name AND data_type = :dataType AND source_type = :sourceType")
    suspend fun deleteByKey(collectionName: String, name: String, dataType: Int, sourceType: Int)

    @Query("SELECT * FROM tb_favorite_items WHERE collection_name = :collectionName")
    suspend fun getByCollectionName(collectionName: String): List<FavoriteItem>

    /**
     * Empties one collection's items. The collection's own row in tb_favorite_collections is not
     * touched by this query.
     */
    @Query("DELETE FROM tb_favorite_items WHERE collection_name = :collectionName")
    suspend fun deleteByCollectionName(collectionName: String)

    /**
     * Returns every collection holding the title, builtin statuses and custom ones alike; the list
     * is empty when there are none.
     */
    @Query("SELECT collection_name FROM tb_favorite_items WHERE name = :name AND data_type = :dataType AND source_type = :sourceType")
    suspend fun collectionsOf(name: String, dataType: Int, sourceType: Int): List<String>

    /**
     * LIMIT 1 without ORDER BY: if a title sits in two status collections, SQLite decides which
     * name comes back. The result is null when the title is in none of them, and also when
     * statusNames is empty, since IN () matches nothing.
     */
    @Query("SELECT collection_name FROM tb_favorite_items WHERE name = :name AND data_type = :dataType AND source_type = :sourceType AND collection_name IN (:statusNames) LIMIT 1")
    suspend fun statusOf(name: String, dataType: Int, sourceType: Int, statusNames: List<String>): String?

    @Query("SELECT collection_name FROM tb_favorite_items WHERE name = :name AND data_type = :dataType AND source_type = :sourceType AND collection_name IN (:statusNames) LIMIT 1")
    fun observeStatus(name: String, dataType: Int, sourceType: Int, statusNames: List<String>): Flow<String?>

    /** The items of one collection, newest first, each with its play history; a negative [dataType] takes every type. */
    @Query(MERGED_BY_COLLECTION)
    fun pagerMergedByCollection(collectionName: String, dataType: Int): PagingSource<Int, FavoriteEntry>
}

/** Each item of a collection with its play history under h_ names (all NULL when it has none). */
internal const val MERGED_BY_COLLECTION = "SELECT f.*, h.id AS h_id, h.name AS h_name, h.cover AS h_cover, " +
    "h.info_path AS h_info_path, h.playing_path AS h_playing_path, h.ep_name AS h_ep_name, h.ep_data AS h_ep_data, " +
    "h.progress_text AS h_progress_text, h.progress AS h_progress, h.date_time AS h_date_time, " +
    "h.create_time AS h_create_time, h.data_type AS h_data_type, h.source_type AS h_source_type " +
    "FROM tb_favorite_items f LEFT JOIN tb_play_history h ON h.name = f.name AND h.data_type = f.data_type " +
    "AND h.source_type = f.source_type WHERE f.collection_name = :collectionName " +
    "AND (:dataType < 0 OR f.data_type = :dataType) ORDER BY f.added_at DESC"
