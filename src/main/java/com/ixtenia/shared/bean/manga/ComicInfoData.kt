/*
 * Holds one comic's details for kotlinx serialization: keys missing from the input take the listed
 * defaults, but reclass, region, restrict and status have no defaults, so decoding fails without
 * them.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class ComicInfoData(
    val alias: String? = null,
    val author: List<String> = emptyList(),
    val brief: String = "",
    val cover: String = "",
    val datetime_updated: String = "",
    val free_type: FreeType = FreeType(),
    val last_chapter: LastChapter = LastChapter(),
    val name: String = "",
    val path_word: String = "",
    val popular: Int = 0,
    val reclass: Reclass,
    val region: Region,
    val restrict: Restrict,
    val status: Status,
    val theme: List<String> = emptyList(),
    val uuid: String = ""
)
