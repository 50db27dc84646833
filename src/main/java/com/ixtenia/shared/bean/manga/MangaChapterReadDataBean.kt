/*
 * Pairs a chapter with its comic info; both fields are required when decoding.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaChapterReadDataBean(
    val chapter: MangaChapter,
    val comic: ComicInfoOfReadPage,
)
