package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * @property name String 名称
 */
@Serializable
data class MangaOrdering(
    val name: String = "",
    val path_word: String = ""
)
