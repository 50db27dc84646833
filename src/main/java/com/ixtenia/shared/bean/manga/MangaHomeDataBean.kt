/*
 * Serializable home payload that bundles banners, three comic lists and recommendation, topic and
 * finished-comic sections.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MangaHomeDataBean(
    val banners: List<MangaBanner> = listOf(),
    val hotComics: List<MangaComic> = listOf(),
    val newComics: List<MangaComic> = listOf(),
    val recComics: RecComics,
    val topics: Topics,
    val finishComics: HasRefreshTypeComics?
)
