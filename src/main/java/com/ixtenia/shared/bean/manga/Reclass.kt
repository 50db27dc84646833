/*
 * Display text paired with an int value; decoding fails if either is absent.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Reclass(
    val display: String,
    val value: Int
)
