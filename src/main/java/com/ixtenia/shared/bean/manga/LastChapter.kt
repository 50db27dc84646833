/*
 * Serializable chapter name and uuid; both default to empty strings when a decoded input lacks
 * them.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class LastChapter(
    val name: String = "",
    val uuid: String = "",
)
