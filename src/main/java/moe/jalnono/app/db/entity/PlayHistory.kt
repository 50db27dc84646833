package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource

@Serializable
data class PlayHistory(
    val id: Int = 0,
    val name: String,
    val cover: String,
    val infoPageUrl: String,
    val playingPageUrl: String,
    val epName: String,
    val epData: String,
    val progressStr: String,
    val progress: Long,
    val dateTime: Long,
    val createTime: Long,
    val dataType: Int, //0: video data, 1: comic data, 2: novel data
    val sourceType: Int
) {
    /**
     * A dateTime of 0 means never opened: dataType 0 gets the watch wording, every other type the
     * read wording.
     */
    val lastLookDesc: String
        get() = if (dateTime == 0L) {
            when(dataType){
                0 -> "尚未观看"
                else -> "尚未阅读"
            }
        } else
            "$epName $progressStr"

    fun typeTitle() = when (dataType) {
        // For video, sourceType 0–4 picks a source's sourceName; any other value throws rather
        // than returning empty.
        0 -> when (sourceType) {
            0 -> FcdmpSource
            1 -> XifanSource
            2 -> FcdmpSource.INSTANCE_TYPE_2
            3 -> FcdmpSource.INSTANCE_TYPE_3
            4 -> FcdmpSource.INSTANCE_TYPE_4
            else -> throw Exception("找不到该源")
        }.let { it.sourceName }

        1 -> "漫画"
        2 -> "轻小说"
        else -> ""
    }

}
