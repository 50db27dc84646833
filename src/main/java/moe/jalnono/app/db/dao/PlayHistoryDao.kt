package moe.jalnono.app.db.dao

import androidx.paging.PagingSource
import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.PlayHistory

/**
 * Play and read histories in tb_play_history: one row per name, data type and source type.
 */
@Dao
interface PlayHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(playHistory: PlayHistory)

    @Delete
    suspend fun delete(playHistory: PlayHistory)

    @Query("SELECT * FROM tb_play_history")
    suspend fun getAll(): List<PlayHistory>

    @Query("SELECT * FROM tb_play_history WHERE name = :name AND data_type = :dataType AND source_type = :sourceType")
    suspend fun getByName(name: String, dataType: Int, sourceType: Int): PlayHistory?

    @Query("SELECT * FROM tb_play_history WHERE name = :name AND data_type = :dataType AND source_type = :sourceType")
    fun getByNameWithFlow(name: String, dataType: Int, sourceType: Int): Flow<PlayHistory?>

    /** The histories of one title from every source. */
    @Query("SELECT * FROM tb_play_history WHERE name = :name")
    fun getVideoHistoryFlowBySourceType(name: String): Flow<List<PlayHistory>>

    /** Histories, last watched first, each with its builtin favourite status; a negative [dataType] takes every type. */
    @Query(MERGED_HISTORY)
    fun pagerMerged(statusNames: List<String>, dataType: Int): PagingSource<Int, WatchedHistoryEntry>
}

/** Each history with the first of its title's favourite collections named in :statusNames. */
internal const val MERGED_HISTORY = "SELECT h.*, (SELECT f.collection_name FROM tb_favorite_items f " +
    "WHERE f.name = h.name AND f.data_type = h.data_type AND f.source_type = h.source_type " +
    "AND f.collection_name IN (:statusNames) LIMIT 1) AS status_name FROM tb_play_history h " +
    "WHERE (:dataType < 0 OR h.data_type = :dataType) ORDER BY h.date_time DESC"
