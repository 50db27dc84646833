/*
 * Serializable title paired with a list of WeekNewsListBean entries.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 * The list may be null, unlike the non-null title.
 */
@Serializable
data class DayOfWeekNewsBean(val title: String, val weekNewsList: List<WeekNewsListBean>?)
