/*
 * Couples a display string with an integer value, serializable via kotlinx.serialization.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Status (
    val display: String,
    val value: Int
)
