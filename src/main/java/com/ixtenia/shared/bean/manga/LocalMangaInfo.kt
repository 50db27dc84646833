/*
 * Plain, non-serializable holder of a manga's path word, name and cover, all required.
 */
package com.ixtenia.shared.bean.manga

data class LocalMangaInfo(
    val pathWord: String,
    val name: String,
    val cover: String,
)
