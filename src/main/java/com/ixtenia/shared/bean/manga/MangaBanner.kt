/*
 * Serializable banner record whose defaults let missing keys decode to empty strings, zero or a
 * null comic.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaBanner(
    val brief: String = "",
    val comic: Comic? = null,
    val cover: String = "",
    val out_uuid: String = "",
    val type: Int = 0,
)
