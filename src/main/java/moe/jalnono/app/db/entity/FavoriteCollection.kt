package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * 收藏夹
 */
@Entity(tableName = "tb_favorite_collections", indices = [Index(value = ["name"], unique = true)])
@Serializable
data class FavoriteCollection(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,          // 编号
    val name: String,         // 名字
    @ColumnInfo(name = "sort_order") val sortOrder: Int = 0,   // 排序顺序
    @ColumnInfo(name = "is_default") val isDefault: Int = 0    // 是否默认收藏夹
)
