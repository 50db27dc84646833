/*
 * Theme entry; defaults fill any key absent on decode with zero or an empty string.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaClassifyTheme(
    val count: Int = 0,
    val initials: Int = 0,
    val name: String = "",
    val path_word: String = ""
)
