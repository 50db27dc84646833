/*
 * Pairs a ComicItems with an integer type; both default when absent from input.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class RecComicsItems(
    val comic: ComicItems = ComicItems(),
    val type: Int = 0
)
