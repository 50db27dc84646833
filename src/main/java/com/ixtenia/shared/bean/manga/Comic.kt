package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * 漫画基础信息
 * @property path_word 漫画的路径标识
 */
@Serializable
data class Comic(
    val path_word: String = ""
)
