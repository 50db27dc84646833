/*
 * Serializable record of a comic's data, groups and popularity, plus a ban flag that defaults to
 * false when absent.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
data class MangaInfoBean(
    val comic: ComicInfoData,
    val groups: Groups,
    val is_banned: Boolean = false,
    val popular: Int
)
