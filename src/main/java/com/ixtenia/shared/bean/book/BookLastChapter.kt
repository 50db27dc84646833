package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

/**
 * 书籍的最新章节
 */
@Serializable
data class BookLastChapter(
    /**
     * 最新章节ID
     */
    val id: String,
    /**
     * 最新章节名称
     */
    val name: String
)
