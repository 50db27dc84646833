/*
 * Name and path_word pair shared by the filter's ordering and top lists.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaClassifyTop(
    val name: String = "",
    val path_word: String = ""
)
