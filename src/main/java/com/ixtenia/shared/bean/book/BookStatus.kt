/*
 * Serializable data holder pairing a display string with an integer value.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookStatus(
    val display: String,
    val value: Int
)
