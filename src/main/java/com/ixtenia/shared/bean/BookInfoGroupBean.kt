package com.ixtenia.shared.bean

import com.ixtenia.shared.bean.book.BookInfoBean
import kotlinx.serialization.Serializable

/**
 * 书籍信息
 */
@Serializable
data class BookInfoGroupBean (
    /**
     * 书籍信息
     */
    val results: BookInfoBean?,

    /**
     * 番剧信息
     */
    val format: BangumiInfoBean
)
