/*
 * Serializable banner entry with four required string fields, none given a default.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class BannerListBean(val url: String, val img: String, val title: String, val news: String)
