package com.ixtenia.shared.bean.video

import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Serializable

/**
 * When decoding, isToday and todayList2 may be absent; name and todayList are required.
 */
@Serializable
data class WeekNewsListBean(
    val isToday: Boolean = false,
    val name: String,
    val todayList: List<DayNewsListBean>,
    val todayList2: List<DayNewsListBean> = emptyList(),
) {
    init {
        // Compose state seeded from isToday; the result is not kept
        mutableStateOf(isToday)
    }
}
