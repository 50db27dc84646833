package moe.jalnono.app.api

import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.ui.main.street.videoStreetPageTabs

/** A title's info page, read from the video source its sourceType names (the 看番 tab's order). */
object BangumiRepository {
    suspend fun getInfo(sourceType: Int, url: String): BangumiInfoBean =
        (videoStreetPageTabs.getOrNull(sourceType) ?: throw Exception("找不到该源")).getAnimeInfoData(url)
}
