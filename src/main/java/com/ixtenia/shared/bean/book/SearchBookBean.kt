package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

/**
 * 搜索书籍数据类
 *
 * 用于存储搜索书籍的响应数据
 *
 * @property limit 限制返回的结果数量
 * @property list 返回的书籍列表
 * @property offset 结果偏移量(用于分页)
 * @property total 符合条件的总结果数
 *
 */
@Serializable
data class SearchBookBean(
    val limit: Int,
    val list: List<BookInfo>,
    val offset: Int,
    val total: Int,
)
