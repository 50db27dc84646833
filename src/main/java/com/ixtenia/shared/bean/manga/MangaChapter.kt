/*
 * Serializable chapter record with its page contents; having no defaults, it fails to decode when
 * any key is absent.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaChapter(
    val comic_id: String,
    val comic_path_word: String,
    val contents: List<ChapterPageContent>,
    val count: Int,
    val datetime_created: String,
    val group_path_word: String,
    val index: Int,
    val name: String,
    val news: String,
    val next: String?,
    val prev: String?,
    val ordered: Int,
    val size: Int,
    val type: Int,
    val uuid: String
)
