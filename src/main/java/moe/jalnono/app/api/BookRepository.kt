/*
 * Fetches book data (rankings, classify listings, tags, details, volumes and read info) from manga
 * API endpoints as MangaBaseResult wrappers. Every public method goes through the private mangaApi
 * helper, which sends one GET on HttpUtil's shared client with the default manga headers and turns
 * a parameter map into query parameters. Most callers pass a full URL, while tags and the pathWord
 * lookup build theirs from SourceHosts.getBookBaseUrl(). Any network or parsing failure reaches
 * callers as a URLDecodeException.
 */
package moe.jalnono.app.api

import com.ixtenia.shared.bean.MangaBaseResult
import com.ixtenia.shared.bean.MangaPageData
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookInfoBean
import com.ixtenia.shared.bean.book.BookRankingDataBean
import com.ixtenia.shared.bean.book.BookReadInfoBean
import com.ixtenia.shared.bean.book.BookTagsBean
import com.ixtenia.shared.bean.book.BookVolumesDataBean
import com.ixtenia.shared.network.HttpUtil
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import moe.jalnono.app.api.source.SourceHosts

/**
 * Rankings and volumes always send offset 0, so they return only the first `limit` items, while
 * the classify list lets callers page with their own offset.
 */
object BookRepository {

    /**
     * Keeps the original throwable as the cause, so the stack trace still shows the real error
     * even though every failure is reported as this one exception type.
     */
    private fun URLDecodeException(message: String, cause: Throwable) = io.ktor.http.URLDecodeException(message).apply { initCause(cause) }

    /**
     * Sends a GET request with the default manga headers and the non-null query parameters,
     * and rethrows any failure with its message, or "获取失败" when it has none.
     */
    private suspend inline fun <reified T> mangaApi(
        url: String,
        params: Map<String, Any?> = emptyMap()
    ): MangaBaseResult<T> {
        // When the default header map is null, the request goes out with no extra headers rather
        // than failing.
        val defaultHeaders = HttpUtil.mangaDefaultHeaders
        val instance = HttpUtil.getInstance()
        return runCatching {
            // The reified T lets the body deserialize into the caller's concrete bean, and a body
            // that does not match T throws inside runCatching, so it is wrapped like a network
            // error.
            instance.apiClient.get(url) {
                defaultHeaders?.forEach { (key, value) -> headers.append(key, value) }
                // Null values are skipped and the rest are sent with toString, so limit 20 with
                // _update false becomes limit=20 and _update=false. The parameters follow the hash
                // map's iteration order, not the order they are written in.
                params.forEach { (key, value) ->
                    if (value != null) parameter(key, value.toString())
                }
            }.body<MangaBaseResult<T>>()
        }.getOrElse { throw URLDecodeException(it.message ?: "获取失败", it) }
    }

    /**
     * 获取图书排行榜数据
     */
    suspend fun getBookRankingListData(
        getUrl: String,
        dateType: String,
        limit: Int,
        type: Int,
        update: Boolean
    ) = mangaApi<BookRankingDataBean>(
        getUrl,
        hashMapOf(
            "date_type" to dateType,
            "type" to type,
            "limit" to limit,
            "offset" to 0,
            "_update" to update
        )
    )

    /**
     * 获取图书分类列表
     */
    suspend fun getBookClassifyList(
        freeType: Int,
        limit: Int,
        offset: Int,
        getUrl: String,
        top: String,
        ordering: String,
        theme: String,
        update: Boolean
    ) = mangaApi<MangaPageData<BookClassifyBean>>(
        getUrl,
        hashMapOf(
            "top" to top,
            "ordering" to ordering,
            "theme" to theme,
            "free_type" to freeType,
            "limit" to limit,
            "offset" to offset,
            "_update" to update
        )
    )

    /**
     * 获取图书标签
     */
    suspend fun getBookTagsList() =
        mangaApi<BookTagsBean>("${SourceHosts.getBookBaseUrl()}/api/v3/h5/filter/book/tags")

    /**
     * 获取图书详情
     */
    suspend fun getBookInfoData(getUrl: String) =
        mangaApi<BookInfoBean>(getUrl)

    /** 按 pathWord 获取图书详情 */
    suspend fun getBookInfo(pathWord: String) =
        getBookInfoData("${SourceHosts.getBookBaseUrl()}/api/v3/book/$pathWord")

    /**
     * 获取图书卷列表
     */
    suspend fun getBookVolumesData(getUrl: String, limit: Int) =
        mangaApi<BookVolumesDataBean>(
            getUrl,
            hashMapOf(
                "limit" to limit,
                "offset" to 0
            )
        )

    /**
     * 获取图书阅读信息
     */
    suspend fun getBookReadInfo(getUrl: String) =
        mangaApi<BookReadInfoBean>(getUrl)

}
