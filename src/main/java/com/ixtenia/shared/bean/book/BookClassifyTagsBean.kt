/*
 * Serializable classification tag with its name, path_word, count and initials.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookClassifyTagsBean(
    val count: Int,
    val initials: Int,
    val name: String,
    val path_word: String
)
