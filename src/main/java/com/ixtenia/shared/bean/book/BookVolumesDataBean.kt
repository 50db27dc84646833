/*
 * Serializable record wrapping a list of volume items with limit, offset and total integers.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookVolumesDataBean(
    val limit: Int,
    val list: List<BookVolumesItemBean>,
    val offset: Int,
    val total: Int
)
