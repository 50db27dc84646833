/*
 * Defines the suspending calls an anime source provides, from home listings and paged keyword
 * search to one anime's details and a play page fetched by its address, along with the source's
 * names and video API prefix.
 */
package moe.jalnono.app.api.source.base

import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.video.HomeListBean
import com.ixtenia.shared.bean.video.SearchVideoResult
import io.ktor.http.URLDecodeException
import moe.jalnono.app.bean.AnimeEpInfoData

interface AnimeSourceImpl {
    /**
     * 信源名称。
     */
    val sourceName: String

    /**
     * 信源名称缩写。
     */
    val sourceNameShort: String

    /**
     * 信源视频地址对应的 API 前缀。
     */
    val videoApiPrefix: String

    /**
     * 首页数据。
     */
    suspend fun getStreetData(): HomeListBean

    /**
     * 根据关键词和页数搜索动画。
     */
    suspend fun getSearchData(keyword: String, page: Int): SearchVideoResult

    /**
     * 根据 id 获取某个动画的详细信息。
     */
    suspend fun getAnimeInfoData(animeId: String): BangumiInfoBean

    /**
     * 获取播放页数据。
     *
     * @param url 播放页地址。
     */
    @Throws(URLDecodeException::class)
    suspend fun getPlayPageData(url: String): AnimeEpInfoData
}
