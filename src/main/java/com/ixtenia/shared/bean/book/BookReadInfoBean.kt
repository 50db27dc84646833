/*
 * Groups a book's identity with one of its volumes as one serializable value.
 */
package com.ixtenia.shared.bean.book

import kotlinx.serialization.Serializable

@Serializable
data class BookReadInfoBean(
    val book: BookReadPageInfo,

    val volume: BookReadVolume
)
