/*
 * Serializable pair of nullable manga results and a required BangumiInfoBean format.
 */
package com.ixtenia.shared.bean

import com.ixtenia.shared.bean.manga.MangaInfoBean
import kotlinx.serialization.Serializable

@Serializable
data class MangaInfoGroupBean(
    val results: MangaInfoBean?,
    val format: BangumiInfoBean
)
