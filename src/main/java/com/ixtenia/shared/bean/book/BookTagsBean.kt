/*
 * Serializable container grouping ordering and top BookTags lists with a theme list.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookTagsBean(
    val ordering: List<BookTags>,
    val theme: List<BookClassifyTagsBean>,
    val top: List<BookTags>
)
