/*
 * Chapter metadata record that kotlinx.serialization maps to and from JSON.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode; only group_id, next and prev accept
 * null.
 */
@Serializable
data class MangaChapterInfo(
    val comic_id: String = "",
    val comic_path_word: String = "",
    val count: Int = 0,
    val datetime_created: String = "",
    val group_id: String? = null,
    val group_path_word: String = "",
    val index: Int = 0,
    val name: String = "",
    val news: String = "",
    val next: String? = null,
    val ordered: Int = 0,
    val prev: String? = null,
    val size: Int = 0,
    val type: Int = 0,
    val uuid: String = "",
)
