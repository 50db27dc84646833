/*
 * Defines the serializable Room row for a searched keyword; the unique keyword index allows at
 * most one row per keyword.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable
import moe.jalnono.app.utils.curTime

/**
 * Leaving id at 0 lets Room generate it, and lastTime defaults to curTime.
 */
@Entity(tableName = "tb_search", indices = [Index(value = ["keyword"], unique = true)])
@Serializable
data class SearchHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val keyword: String,
    val times: Int,
    @ColumnInfo(name = "update_time") val lastTime: Long = curTime,
)
