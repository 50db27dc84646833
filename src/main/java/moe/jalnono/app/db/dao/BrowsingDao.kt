package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import androidx.room3.Transaction
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.db.entity.BrowsingHistory

/**
 * Browsing history in tb_browsing: one row per name, data type and source type.
 */
@Dao
abstract class BrowsingDao {
    @Delete
    abstract suspend fun delete(browsingHistory: BrowsingHistory)

    /** Records a visit of [bean]: bumps the count of its row, or adds a row. */
    @Transaction
    abstract suspend fun insert(bean: BangumiInfoBean)

    /** Page [curPage] (from 1) of 20 rows, newest first; a negative [dataType] takes every type. */
    @Query("SELECT * FROM tb_browsing WHERE CASE WHEN :dataType >= 0 THEN data_type = :dataType ELSE data_type >= 0 END ORDER BY update_time DESC LIMIT 20 OFFSET (:curPage - 1) * 20")
    abstract suspend fun getWithPage(dataType: Int, curPage: Int): List<BrowsingHistory>

    @Query("SELECT * FROM tb_browsing")
    abstract suspend fun getAll(): List<BrowsingHistory>

    @Query("SELECT * FROM tb_browsing WHERE name = :name AND data_type = :dataType AND source_type = :sourceType")
    abstract suspend fun getByName(name: String, dataType: Int, sourceType: Int): BrowsingHistory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(browsingHistory: BrowsingHistory)
}
