/*
 * Caches detail pages keyed by name, data type and source type. upsert replaces a clashing row, so
 * saving a page again overwrites the stored copy.
 */
package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import moe.jalnono.app.db.entity.InfoPage

/**
 * Detail pages in tb_info: one row per name, data type and source type.
 */
@Dao
interface InfoPageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(infoPage: InfoPage)

    @Delete
    suspend fun delete(infoPage: InfoPage)

    /**
     * Null when no page has been saved under that key.
     */
    @Query("SELECT * FROM tb_info WHERE name = :name AND data_type = :dataType AND source_type = :sourceType")
    suspend fun findByName(name: String, dataType: Int, sourceType: Int): InfoPage?

    @Query("SELECT * FROM tb_info")
    suspend fun getAll(): List<InfoPage>
}
