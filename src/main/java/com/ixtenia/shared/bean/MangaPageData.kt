/*
 * Serializable generic page of list items with total, limit and offset.
 */
package com.ixtenia.shared.bean

import kotlinx.serialization.Serializable

/**
 * @Description: 分页数据
 **/
@Serializable
data class MangaPageData<T>(
    val list: List<T>,
    val total: Int,
    val limit: Int,
    val offset: Int
) {
    /**
     * True while items remain past this page; offset 20, limit 10, total 30 gives false.
     */
    fun hasNextPage() = (offset + limit) < total
}
