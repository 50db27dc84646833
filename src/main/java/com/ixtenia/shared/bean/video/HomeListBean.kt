/*
 * Serializable data holder that groups a text news field with banner entries, hot and card lists,
 * a weekly news object and ranking groups.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class HomeListBean(
    val todayNews: String,
    val bannerData: List<BannerListBean>,
    val hotList: List<HomeBangumiListBean>,
    val cardItems: List<HomeBangumiCardBean>,
    val oneWeekNews: DayOfWeekNewsBean,
    val homeRanks: List<VideoHomeRankingBean>,
)
