/*
 * Groups ordering, theme and top lists, each empty when missing from decoded input.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaClassifyFilterBean(
    val ordering: List<MangaClassifyTop> = emptyList(),
    val theme: List<MangaClassifyTheme> = emptyList(),
    val top: List<MangaClassifyTop> = emptyList()
)
