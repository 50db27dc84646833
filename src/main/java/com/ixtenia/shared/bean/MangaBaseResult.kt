/*
 * Serializable response wrapper with a code, a message and a payload of type T.
 */
package com.ixtenia.shared.bean

import kotlinx.serialization.Serializable

@Serializable
data class MangaBaseResult<T>(
    /**
     * 状态码
     */
    val code: Int,

    val message: String,

    val results: T)
