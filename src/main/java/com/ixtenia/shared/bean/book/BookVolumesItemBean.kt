/*
 * Serializable volume entry whose property names must match the JSON keys; only next and prev may
 * be null.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookVolumesItemBean(
    val book_id: String,
    val book_path_word: String,
    val count: Int,
    val id: String,
    val index: Int,
    val name: String,
    val next: String?,
    val prev: String?,
    val sort: Int
)
