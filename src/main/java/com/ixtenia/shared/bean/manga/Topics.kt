/*
 * A serializable page of TopicsItems with limit, offset and total; missing fields decode as zero
 * or empty.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Topics(
    val limit: Int = 0,
    val list: List<TopicsItems> = listOf(),
    val offset: Int = 0,
    val total: Int = 0
)
