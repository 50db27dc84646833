/*
 * Defines the Room table tb_browsing: each row holds one browsed entry's name, cover, description,
 * page URL, creation and update times and a times counter, and the class is also serializable with
 * kotlinx.serialization.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The unique index allows one row per name, data_type and source_type combination, so a second row
 * with the same three values violates the constraint instead of adding a duplicate.
 */
@Entity(tableName = "tb_browsing", indices = [Index(value = ["name", "data_type", "source_type"], unique = true)])
@Serializable
data class BrowsingHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,           // 编号
    val name: String,          // 名字
    val cover: String,         // 封面
    @ColumnInfo(name = "data_type") val dataType: Int,         // 数据类型
    @ColumnInfo(name = "source_type", defaultValue = "0") val sourceType: Int,       // 来源类型
    val describe: String,      // 描述
    @ColumnInfo(name = "create_time") val createTime: Long,      // 创建时间
    @ColumnInfo(name = "update_time") val updateTime: Long,      // 更新时间
    @ColumnInfo(name = "page_url") val pageUrl: String,       // 页面地址
    val times: Int             // 浏览次数
)
