/*
 * Room row recording where the user stopped in one title. The unique index on name, data_type and
 * source_type allows one row per title for each data and source type, so a second row with the
 * same three values conflicts with the index.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(tableName = "tb_play_history", indices = [Index(value = ["name", "data_type", "source_type"], unique = true)])
@Serializable
data class PlayHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val cover: String,
    @ColumnInfo(name = "info_path") val infoPageUrl: String,
    @ColumnInfo(name = "playing_path") val playingPageUrl: String,
    @ColumnInfo(name = "ep_name") val epName: String,
    @ColumnInfo(name = "ep_data", defaultValue = "''") val epData: String,
    @ColumnInfo(name = "progress_text") val progressStr: String,
    val progress: Long,
    @ColumnInfo(name = "date_time") val dateTime: Long,
    @ColumnInfo(name = "create_time") val createTime: Long,
    @ColumnInfo(name = "data_type") val dataType: Int, //0: video data, 1: comic data, 2: novel data
    @ColumnInfo(name = "source_type", defaultValue = "0") val sourceType: Int
) {
    /**
     * Gives the episode name and progress text, or a not-yet-viewed label when dateTime is 0;
     * dataType 0 gets the watching wording and every other value the reading wording.
     */
    val lastLookDesc: String
        get() = if (dateTime == 0L) {
            when(dataType){
                0 -> "尚未观看"
                else -> "尚未阅读"
            }
        } else
            "$epName $progressStr"

}
