/*
 * Runs paged searches for novels and comics against API endpoints whose hosts come from
 * SourceHosts, and returns the decoded result envelope. Each function builds a parameter map and
 * copies the shared default manga headers onto a GET through the shared HttpUtil client. It then
 * decodes the body into MangaBaseResult of the matching bean type. Any failure in the request or
 * decoding is rethrown as a Ktor URLDecodeException, with the original error as its cause.
 */
package moe.jalnono.app.api

import com.ixtenia.shared.network.HttpUtil
import com.ixtenia.shared.bean.MangaBaseResult
import com.ixtenia.shared.bean.book.SearchBookBean
import com.ixtenia.shared.bean.manga.SearchMangaBean
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.URLDecodeException
import moe.jalnono.app.api.source.SourceHosts

object SearchRepository {
    /**
     * Builds the Ktor exception from just a message, then attaches the cause with initCause, so
     * both search functions can rethrow with the underlying error chained.
     */
    private fun URLDecodeException(message: String, cause: Throwable?) = io.ktor.http.URLDecodeException(message).apply { initCause(cause) }

    /**
     * 搜索轻小说
     * @param url 接口地址
     * @param query 搜索关键词
     * @param limit 每页数量
     * @param offset 偏移量
     * @param qType 搜索类型
     */
    suspend fun searchBook(
        url: String = SourceHosts.getHost("novel.copy2000", "default") + "/" + "api/v3/search/books",
        query: String,
        limit: Int,
        offset: Int,
        qType: String = ""
    ): MangaBaseResult<SearchBookBean> {
        val params = HashMap<String, Any?>().apply {
            put("q", query)
            put("limit", limit)
            put("offset", offset)
            // qType defaults to an empty string, which is not null, so q_type is still sent with
            // an empty value.
            put("q_type", qType)
            put("free_type", 1)
        }
        val defaultHeaders = HttpUtil.mangaDefaultHeaders
        val httpUtil = HttpUtil.getInstance()
        // runCatching turns any exception from the request or from body decoding into a failed
        // Result instead of letting it propagate directly.
        val result = runCatching {
            httpUtil.apiClient.get(url) {
                defaultHeaders?.forEach { (key, value) -> headers.append(key, value) }
                // null values are not sent as query parameters
                params.forEach { (key, value) ->
                    if (value != null) parameter(key, value.toString())
                }
            }.body<MangaBaseResult<SearchBookBean>>()
        }
        if (result.isSuccess) return result.getOrThrow()
        val error = result.exceptionOrNull()
        // Reuses the original error's message when there is one and falls back to a fixed message
        // only when there is none.
        throw URLDecodeException(error?.message ?: "获取失败", result.exceptionOrNull())
    }

    /**
     * 搜索漫画
     * @param url 接口地址
     * @param query 搜索关键词
     * @param limit 每页数量
     * @param offset 偏移量
     * @param qType 搜索类型
     */
    suspend fun searchManga(
        url: String = SourceHosts.getHost("manga.copy2000", "default") + "/" + "api/v3/search/comic",
        query: String,
        limit: Int = 20,
        offset: Int = 0,
        qType: String = ""
    ): MangaBaseResult<SearchMangaBean> {
        val params = HashMap<String, Any?>().apply {
            put("q", query)
            put("limit", limit)
            put("offset", offset)
            put("q_type", qType)
            put("free_type", 1)
            // Unlike the novel search, the comic search also sends platform and _update, and it
            // defaults limit to 20 and offset to 0.
            put("platform", 3)
            put("_update", true)
        }
        val defaultHeaders = HttpUtil.mangaDefaultHeaders
        val httpUtil = HttpUtil.getInstance()
        val result = runCatching {
            httpUtil.apiClient.get(url) {
                defaultHeaders?.forEach { (key, value) -> headers.append(key, value) }
                // null values are not sent as query parameters
                params.forEach { (key, value) ->
                    if (value != null) parameter(key, value.toString())
                }
            }.body<MangaBaseResult<SearchMangaBean>>()
        }
        if (result.isSuccess) return result.getOrThrow()
        val error = result.exceptionOrNull()
        throw URLDecodeException(error?.message ?: "获取失败", result.exceptionOrNull())
    }

}
