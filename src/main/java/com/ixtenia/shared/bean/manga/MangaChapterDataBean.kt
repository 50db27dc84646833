/*
 * A serializable page of chapter info entries, with limit, offset and total defaulting to zero and
 * list to empty.
 */
package com.ixtenia.shared.bean.manga

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
data class MangaChapterDataBean(
    @get:Stable val limit: Int = 0,
    @get:Stable val list: List<MangaChapterInfo> = emptyList(),
    @get:Stable val offset: Int = 0,
    @get:Stable val total: Int = 0
)
