/*
 * Serializable comic entry; every field has a default, so decoding tolerates omitted keys.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaComic(
    val comic: ComicItems = ComicItems(),
    val datetime_created: String = "",
    val name: String = ""
)
