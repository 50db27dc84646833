/*
 * Carries a display string and an integer value, with kotlinx.serialization support.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Restrict (
    val display: String,
    val value: Int
)
