/*
 * Serializable share payload stored under one-letter JSON keys; sourceType falls back to 0 when
 * absent.
 */
package com.ixtenia.shared.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareBean(
    @SerialName("t")
    val type: Int,
    @SerialName("u")
    val url: String,
    @SerialName("n")
    val title: String,
    @SerialName("c")
    val cover: String,
    @SerialName("s")
    val sourceType: Int = 0
) {
    /**
     * Takes sourceType second and passes it to the primary constructor's last parameter.
     */
    constructor(type: Int, sourceType: Int, url: String, title: String, cover: String) : this(type, url, title, cover, sourceType)
}
