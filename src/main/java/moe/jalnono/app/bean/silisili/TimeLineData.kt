/*
 * Serializable schedule day grouping timeline entries under date and week labels.
 */
package moe.jalnono.app.bean.silisili

import kotlinx.serialization.Serializable

@Serializable
data class TimeLineData(
    val isToday: Boolean,
    val date: String,
    val week: String,
    val timeLineList: List<TimeLine>,
)
