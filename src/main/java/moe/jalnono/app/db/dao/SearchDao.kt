/*
 * Records searched keywords and serves two live lists from the same rows: the most used (by times)
 * and the most recent (by update_time).
 */
package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.SearchHistory

/**
 * Search history in tb_search, one row per keyword.
 */
@Dao
interface SearchDao {
    /**
     * REPLACE overwrites an existing keyword's row, so the row takes whatever times and
     * update_time [searchHistory] carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchHistory: SearchHistory)

    /**
     * At most 20 rows, the most used first.
     */
    @Query("SELECT * FROM tb_search ORDER BY times DESC LIMIT 20")
    fun getList(): Flow<List<SearchHistory>>

    @Query("SELECT * FROM tb_search ORDER BY update_time DESC LIMIT 10")
    fun getRecent(): Flow<List<SearchHistory>>

    @Query("SELECT * FROM tb_search WHERE keyword = :keyword")
    suspend fun get(keyword: String): SearchHistory?

    @Query("DELETE FROM tb_search")
    suspend fun deleteAll()
}
