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
    val todayList: List<String>,
    val todayList2: List<String> = emptyList(),
) {
    init {
        // Compose state seeded from isToday; the result is not kept
        mutableStateOf(isToday)
    }
}
