/*
 * Describes one home card: a title, an optional subtitle, a url and its bangumi list.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class HomeBangumiCardBean(
    val title: String,
    val subTitle: String = "",
    val url: String,
    val cardBangumis: List<HomeBangumiListBean>,
)
