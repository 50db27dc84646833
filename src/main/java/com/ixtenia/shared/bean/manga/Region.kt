/*
 * Pairs a display string with an integer value, serializable through kotlinx.serialization.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Region (
    val display: String,
    val value: Int
)
