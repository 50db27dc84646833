/*
 * Wraps each manga API endpoint in a suspend function that builds query parameters, sends a GET
 * through the shared HttpUtil client with the default manga headers, and decodes the body into a
 * MangaBaseResult of that endpoint's bean type. Every public method goes through the private
 * mangaApi extension, so header handling and the dropping of null parameters are shared. Any
 * throwable raised while requesting or decoding is caught by runCatching and rethrown as a Ktor
 * URLDecodeException that carries the original throwable as its cause, so callers handle one
 * exception type. The object holds no fields of its own; host-based default URLs are computed from
 * SourceHosts and AppApi at each call.
 */
package moe.jalnono.app.api

import com.ixtenia.shared.bean.MangaBaseResult
import com.ixtenia.shared.bean.MangaPageData
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.HasRefreshTypeComics
import com.ixtenia.shared.bean.manga.MangaChapterDataBean
import com.ixtenia.shared.bean.manga.MangaChapterReadDataBean
import com.ixtenia.shared.bean.manga.MangaClassifyFilterBean
import com.ixtenia.shared.bean.manga.MangaComic
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import com.ixtenia.shared.bean.manga.MangaInfoBean
import com.ixtenia.shared.bean.manga.MangaRankingDataBean
import com.ixtenia.shared.bean.manga.MangaTopicInfoBean
import com.ixtenia.shared.bean.manga.RecComics
import com.ixtenia.shared.bean.manga.RecComicsItems
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.network.HttpUtil
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import moe.jalnono.app.api.source.SourceHosts

object MangaRepository {
    /**
     * The exception is created from the message alone and the original failure is attached with
     * initCause, so its stack trace stays reachable as the cause; every public method rethrows
     * through this helper.
     */
    private fun URLDecodeException(message: String, cause: Throwable) = io.ktor.http.URLDecodeException(message).apply { initCause(cause) }

    /**
     * Read from HttpUtil on each request rather than cached in this object.
     */
    private fun getMangaDefaultHeaders() = HttpUtil.mangaDefaultHeaders

    /** GET [pageApi] with [headers] and the non-null [queryParameters]; the body is the API's envelope. */
    private suspend inline fun <reified T> HttpUtil.Companion.mangaApi(
        pageApi: String,
        headers: Map<String, String>,
        queryParameters: Map<String, Any?> = emptyMap()
    ): MangaBaseResult<T> = getInstance().getApiClient().get(pageApi) {
        // Each entry of the given map is appended to the request headers; an empty map adds none.
        headers.forEach { (key, value) -> this.headers.append(key, value) }
        // Skipping nulls lets optional arguments be passed straight through. Other values are sent
        // through toString, so isUpdate = true becomes _update=true and pageSize 20 becomes
        // limit=20.
        queryParameters.forEach { (key, value) -> if (value != null) parameter(key, value.toString()) }
    }.body()

    /**
     * Fetches one ranking page. page is sent unchanged as offset and pageSize as limit. With the
     * defaults and page = 0, the query carries limit=20, offset=0, type=1 and _update=true plus
     * date_type. audience_type appears only when freeType is non-null.
     */
    suspend fun getMangaRankingListData(
        dataType: String,
        freeType: String? = null,
        page: Int,
        pageSize: Int = 20,
        type: Int = 1,
        isUpdate: Boolean = true,
        mangaPageApi: String = SourceHosts.mangaApi + "api/v3/ranks",
    ): MangaBaseResult<MangaRankingDataBean> {
        // runCatching also traps deserialization errors from body(), not just network failures, so
        // a malformed envelope surfaces as the same wrapped exception.
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["date_type"] = dataType
            queryParameters["audience_type"] = freeType
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = page
            queryParameters["type"] = type
            queryParameters["_update"] = isUpdate
            HttpUtil.mangaApi<MangaRankingDataBean>(
                pageApi = mangaPageApi,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            // Nothing is returned on failure. The error is rethrown with its own message, or with
            // a fixed fallback text when that message is null.
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * Requests the chapter data from the caller-supplied URL with offset fixed at 0; the mangaId
     * argument is the value placed under the limit key.
     */
    suspend fun getMangaChapterData(
        mangaPageApi: String,
        mangaId: Int
    ): MangaBaseResult<MangaChapterDataBean> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["limit"] = mangaId
            queryParameters["offset"] = 0
            HttpUtil.mangaApi<MangaChapterDataBean>(
                pageApi = mangaPageApi,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * No query parameters are added, so the caller must pass the complete URL, including any query
     * string the endpoint needs.
     */
    suspend fun getMangaChapterReadData(mangaPageApi: String): MangaBaseResult<MangaChapterReadDataBean> {
        return runCatching {
            HttpUtil.mangaApi<MangaChapterReadDataBean>(
                pageApi = mangaPageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * Follows the same pattern as getMangaChapterReadData and differs only in the bean type it
     * decodes.
     */
    suspend fun getMangaClassifyFilter(mangaPageApi: String): MangaBaseResult<MangaClassifyFilterBean> {
        return runCatching {
            HttpUtil.mangaApi<MangaClassifyFilterBean>(
                pageApi = mangaPageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * Maps the arguments onto the API's keys: isFree to free_type, classifyCategoryId to theme,
     * sortingMethod to ordering and completed to top. None of the parameters is nullable, so every
     * key is always sent.
     */
    suspend fun getMangaClassifyList(
        isFree: Int,
        pageSize: Int,
        offset: Int,
        classifyPageApi: String,
        classifyCategoryId: String,
        sortingMethod: String,
        completed: String,
        isUpdate: Boolean
    ): MangaBaseResult<MangaPageData<ComicItems>> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["free_type"] = isFree
            queryParameters["theme"] = classifyCategoryId
            queryParameters["ordering"] = sortingMethod
            queryParameters["top"] = completed
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = offset
            queryParameters["_update"] = isUpdate
            HttpUtil.mangaApi<MangaPageData<ComicItems>>(
                pageApi = classifyPageApi,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * The default URL is rebuilt on each call from SourceHosts.mangaApi and AppApi.mangaHomeType.
     * When that type is null, the query becomes type=default.
     */
    suspend fun getMangaHomeData(
        mangaHomePageApi: String = "${SourceHosts.mangaApi}api/v3/h5/homeIndex?type=${AppApi.mangaHomeType ?: "default"}"
    ): MangaBaseResult<MangaHomeDataBean> {
        return runCatching {
            HttpUtil.mangaApi<MangaHomeDataBean>(
                mangaHomePageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    suspend fun getMangaInfoData(infoPageApi: String): MangaBaseResult<MangaInfoBean> {
        return runCatching {
            HttpUtil.mangaApi<MangaInfoBean>(
                infoPageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * getMangaTopicInfo and getMangaTopicInfoContent both take caller-built URLs. They differ only
     * in what they decode: MangaTopicInfoBean versus a paged ComicItems list.
     */
    suspend fun getMangaTopicInfo(infoPageApi: String): MangaBaseResult<MangaTopicInfoBean> {
        return runCatching {
            HttpUtil.mangaApi<MangaTopicInfoBean>(
                infoPageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    suspend fun getMangaTopicInfoContent(infoPageApi: String): MangaBaseResult<MangaPageData<ComicItems>> {
        return runCatching {
            HttpUtil.mangaApi<MangaPageData<ComicItems>>(
                infoPageApi,
                headers = getMangaDefaultHeaders()
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * type, limit and offset are appended to whatever query string infoPageApi already carries.
     */
    suspend fun getMangaTopics(
        infoPageApi: String,
        type: Int,
        pageSize: Int,
        offset: Int
    ): MangaBaseResult<MangaPageData<TopicsItems>> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["type"] = type
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = offset
            HttpUtil.mangaApi<MangaPageData<TopicsItems>>(
                infoPageApi,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    suspend fun getMoreFinishManga(
        pageSize: Int,
        offset: Int
    ): MangaBaseResult<MangaPageData<ComicItems>> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = offset
            val apiPath = "${SourceHosts.mangaApi}api/v3/comics"
            // The fixed filter stays in the URL string and Ktor appends limit and offset to it.
            // For example, pageSize 20 and offset 40 request
            // comics?free_type=1&top=finish&ordering=-datetime_updated together with limit=20 and
            // offset=40.
            val path = "free_type=1&top=finish&ordering=-datetime_updated"
            HttpUtil.mangaApi<MangaPageData<ComicItems>>(
                pageApi = "$apiPath?$path",
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    suspend fun getMoreNewsManga(
        pageSize: Int,
        offset: Int
    ): MangaBaseResult<MangaPageData<MangaComic>> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = offset
            // Unlike the finished-comics list, this endpoint decodes its items as MangaComic
            // rather than ComicItems.
            val apiPath = "${SourceHosts.mangaApi}api/v3/update/newest"
            HttpUtil.mangaApi<MangaPageData<MangaComic>>(
                pageApi = apiPath,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    suspend fun getMoreRecsManga(
        pageSize: Int,
        offset: Int
    ): MangaBaseResult<MangaPageData<RecComicsItems>> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = offset
            // The pos value is fixed in the URL string, so callers control only paging; limit and
            // offset are appended after it.
            val apiPath = "${SourceHosts.mangaApi}api/v3/recs?pos=3200102"
            HttpUtil.mangaApi<MangaPageData<RecComicsItems>>(
                pageApi = apiPath,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * period is used as the full request URL. gender is sent as top, pos as free_type, num as
     * offset and pageSize as limit.
     */
    suspend fun randomFinishComics(
        period: String,
        pos: Int,
        gender: String,
        pageSize: Int,
        num: Int
    ): MangaBaseResult<HasRefreshTypeComics> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["top"] = gender
            queryParameters["free_type"] = pos
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = num
            HttpUtil.mangaApi<HasRefreshTypeComics>(
                pageApi = period,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }

    /**
     * Here pos is sent under pos and gender under free_type, which differs from
     * randomFinishComics. A caller switching between the two must pass values suited to each key.
     * num still becomes offset and pageSize becomes limit.
     */
    suspend fun randomRecommendComics(
        period: String,
        pos: Int,
        gender: String,
        pageSize: Int,
        num: Int
    ): MangaBaseResult<RecComics> {
        return runCatching {
            val queryParameters = HashMap<String, Any?>()
            queryParameters["pos"] = pos
            queryParameters["free_type"] = gender
            queryParameters["limit"] = pageSize
            queryParameters["offset"] = num
            HttpUtil.mangaApi<RecComics>(
                pageApi = period,
                headers = getMangaDefaultHeaders(),
                queryParameters = queryParameters
            )
        }.getOrElse {
            throw URLDecodeException(it.message ?: "获取失败", it)
        }
    }
}
