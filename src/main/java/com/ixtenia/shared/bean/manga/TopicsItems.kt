/*
 * A serializable topic entry holding brief, cover, path_word and title strings, each empty when
 * absent.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class TopicsItems(
    val brief: String = "",
    val cover: String = "",
    val path_word: String = "",
    val title: String = ""
)
