/*
 * Serializable pairing of a title with a list of HomeBangumiListBean entries.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class VideoHomeRankingBean(
    val title: String,
    val list: List<HomeBangumiListBean>
)
