package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * 收藏项实体
 *
 * infoPageUrl 用于关联详情页，可选
 */
@Entity(
    tableName = "tb_favorite_items",
    indices = [
        Index(value = ["collection_name", "name", "data_type", "source_type"], unique = true),
        Index(value = ["name", "data_type", "source_type"]),
    ],
)
@Serializable
data class FavoriteItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    /** 所属收藏库名称 */
    @ColumnInfo(name = "collection_name") val collectionName: String,
    /** 收藏项标题 */
    val name: String,
    /** 封面 */
    val cover: String = "",
    /** 关联详情页地址 */
    @ColumnInfo(name = "info_page_url") val infoPageUrl: String = "",
    @ColumnInfo(name = "data_type") val dataType: Int = 0,
    @ColumnInfo(name = "source_type") val sourceType: Int = 0,
    /** 收藏时间戳 */
    @ColumnInfo(name = "added_at") val addedAt: Long = 0
)
