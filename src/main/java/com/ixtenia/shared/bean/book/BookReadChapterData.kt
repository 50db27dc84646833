/*
 * Serializable chapter payload with nullable content plus content_type, start_lines and end_lines
 * values.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookReadChapterData(
    val content: String?,
    val content_type: Int,
    val end_lines: Int,
    val name: String,
    val start_lines: Int
)
