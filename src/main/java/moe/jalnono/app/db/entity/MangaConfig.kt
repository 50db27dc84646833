/*
 * Room row holding a per-manga direction setting, one per path_word, also serializable with
 * kotlinx.serialization.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(tableName = "tb_manga_config", indices = [Index(value = ["path_word"], unique = true)])
@Serializable
data class MangaConfig(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "path_word") val pathWord:String,
    val direction:Int,
    @ColumnInfo(name = "use_custom") val useCustom:Int
){
    /**
     * Argument order is direction then pathWord; id 0 lets Room generate the key, and useCustom
     * becomes 1.
     */
    constructor(direction:Int,pathWord:String):this(0,pathWord,direction,1)
}
