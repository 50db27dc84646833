package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MangaHomeDataBean(
    val banners: List<@Contextual Any> = listOf(),
    val hotComics: List<@Contextual Any> = listOf(),
    val newComics: List<@Contextual Any> = listOf(),
    val recComics: RecComics,
    val topics: Topics,
    val finishComics: HasRefreshTypeComics?
)
