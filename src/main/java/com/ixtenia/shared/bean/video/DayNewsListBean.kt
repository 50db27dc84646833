/*
 * Serializable news item whose four string fields have no defaults, so decoding needs each one.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class DayNewsListBean(val url: String, val title: String, val cover: String, val news: String)
