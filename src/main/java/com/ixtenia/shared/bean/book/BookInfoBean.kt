package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

/**
 * 书籍信息
 */
@Serializable
data class BookInfoBean(
    val book: BookInfo,
    /**
     * 书籍热度
     */
    val popular: Int
)
