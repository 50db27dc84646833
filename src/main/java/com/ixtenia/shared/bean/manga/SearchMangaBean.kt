/*
 * Holds a list of ComicItems alongside limit, offset and total integers, serializable with
 * kotlinx.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class SearchMangaBean(
    val limit: Int,
    val list: List<ComicItems>,
    val offset: Int,
    val total: Int
)
