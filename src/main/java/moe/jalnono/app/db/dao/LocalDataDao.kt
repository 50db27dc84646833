package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Query

/**
 * The user's local data as a whole.
 */
@Dao
interface LocalDataDao {
    /** Empties every table, in one transaction. */
    suspend fun clearAll()

    /**
     * Drops the synced records and their pending changes, in one transaction, so none of them
     * reaches an account; search history stays.
     */
    suspend fun clearLocalEntityOwnership()

    /** How many records the user has, search history included and pending changes not. */
    @Query("SELECT (SELECT COUNT(*) FROM tb_play_history) + (SELECT COUNT(*) FROM tb_browsing) + (SELECT COUNT(*) FROM tb_info) + (SELECT COUNT(*) FROM tb_search) + (SELECT COUNT(*) FROM tb_manga_config) + (SELECT COUNT(*) FROM tb_book_marks) + (SELECT COUNT(*) FROM tb_favorite_collections) + (SELECT COUNT(*) FROM tb_favorite_items)")
    suspend fun countUserRows(): Int
}
