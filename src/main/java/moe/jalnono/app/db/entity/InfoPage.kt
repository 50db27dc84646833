package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * 详情页实体
 */
@Entity(tableName = "tb_info", indices = [Index(value = ["name", "data_type", "source_type"], unique = true)])
@Serializable
data class InfoPage(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    @ColumnInfo(name = "other_name") val otherName: String,
    val img: String,
    @ColumnInfo(name = "page_url") val pageUrl: String,
    @ColumnInfo(name = "data_type") val dataType: Int,
    @ColumnInfo(name = "source_type", defaultValue = "0") val sourceType: Int,
    val flag: String,
    val area: String,
    val index: String,
    val news: String,
    val summary: String,
    val type: String,
    @ColumnInfo(name = "up_time") val upTime: String
)
