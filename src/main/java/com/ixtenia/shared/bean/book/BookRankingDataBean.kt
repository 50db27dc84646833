package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

/**
 * 书籍排行数据
 */
@Serializable
data class BookRankingDataBean(
    val limit: Int,
    val list: List<BookInfo>? = emptyList(),
    val offset: Int,
    val total: Int
)
