/*
 * Serializable pair of manga content groups; either may be null.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class Groups(
    val default: MangaContentGroup?,
    val other_group: MangaContentGroup?
)
