/*
 * Serializable holder pairing a list of TimeLineData with an index.
 */
package moe.jalnono.app.bean.silisili

import kotlinx.serialization.Serializable

@Serializable
data class AnimeTimeLineData(
    val todayIndex: Int,
    val timeLineDataList: ArrayList<TimeLineData>,
)
