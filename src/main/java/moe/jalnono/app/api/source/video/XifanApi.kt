/*
 * Wraps one video source's backend over HTTP, sending each request with the headers from
 * backendHeaders to a base URL that SourceHosts looks up for the anime.xifan/api pair.
 * issuePlayback and rpc both send their POSTs through postJson, which returns the status and body
 * text unparsed. Each then judges the result its own way: issuePlayback by the JSON ok flag, rpc
 * by the HTTP status range. restGet rethrows the failure from getHtml's Result. The object keeps
 * no state, and every call rebuilds its headers and URL.
 */
package moe.jalnono.app.api.source.video

import com.ixtenia.shared.network.HttpUtil
import com.ixtenia.shared.utils.bool
import com.ixtenia.shared.utils.str
import com.ixtenia.shared.utils.toJsonArray

import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readRawBytes
import io.ktor.http.ContentType
import io.ktor.http.URLDecodeException
import io.ktor.http.contentType
import io.ktor.http.takeFrom

import java.util.HashMap

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

import moe.jalnono.app.api.source.SourceHosts

object XifanApi {

    /** 匿名公钥请求头。 */
    fun backendHeaders(): HashMap<String, String> = hashMapOf(
        "apikey" to "YOUR_XIFAN_PUBLISHABLE_KEY",
        "Authorization" to "Bearer YOUR_XIFAN_PUBLISHABLE_KEY",
        "Accept" to "application/json",
        "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/141.0.0.0 Safari/537.36",
    )

    /**
     * 匿名签发播放票据（`action=fallback`），返回原始 JSON 对象；
     * `ok` 不为真时按 `error` 抛出异常。
     */
    suspend fun issuePlayback(episodeId: Long): JsonObject {
        val body = buildJsonObject {
            put("action", "fallback")
            put("episode_id", episodeId)
        }
        val url = SourceHosts.base("anime.xifan", "api") + "/functions/v1" + "/issue-web-playback"
        val (status, text) = postJson(url, body.toString())
        // Turns both unparsable text and JSON that is not an object, such as an array, into null.
        // An HTML error page served with HTTP 502 ends up as an exception naming 502.
        val json = runCatching { Json.decodeFromString<JsonElement>(text).jsonObject }.getOrNull()
            ?: throw URLDecodeException("稀饭播放接口返回了非 JSON 内容（HTTP $status）")
        // The HTTP status is not checked here, so a non-2xx reply that parses as JSON is judged
        // only by its ok field.
        if (!json.bool("ok")) {
            val error = json.str("error", "unknown")
            // Maps known error codes to user-facing messages. Any other code falls into the
            // generic message with the code appended, so "timeout" yields a message ending in
            // "timeout".
            throw URLDecodeException(
                when (error) {
                    "not_found" -> "该剧集在稀饭上暂无可用播放源"
                    "unauthorized", "forbidden" -> "该剧集在稀饭上需要登录后才能观看"
                    "rate_limited" -> "稀饭播放接口请求过于频繁，请稍后再试"
                    "playback_service_unavailable" -> "稀饭播放服务暂时不可用"
                    else -> "获取稀饭播放地址失败：$error"
                },
            )
        }
        // Returns the whole object, including the ok flag, and leaves field extraction to the
        // caller.
        return json
    }

    /** POST JSON 到绝对 URL，返回 [statusCode, bodyText]。null body 发空请求体。 */
    suspend fun postJson(url: String, jsonBody: String?): Pair<Int, String> {
        val response = HttpUtil.getInstance().getApiClient().post {
            this.url.takeFrom(url)
            // The headers are rebuilt on each call, so any change to backendHeaders affects every
            // request.
            headers { backendHeaders().forEach { (k, v) -> append(k, v) } }
            contentType(ContentType.Application.Json)
            if (jsonBody == null) {
                setBody(null as String?)
            } else {
                setBody(jsonBody)
            }
        }
        // Returns the status for every response code, and the caller has to check it. The body is
        // decoded as UTF-8.
        return response.status.value to response.readRawBytes().decodeToString()
    }

    /** GET `/rest/v1` 下的相对路径（`anime.xifan`/`api`）；失败抛异常。 */
    suspend fun restGet(path: String) = HttpUtil.getInstance().getHtml(
        SourceHosts.base("anime.xifan", "api") + "/rest/v1" + "/" + path,
        backendHeaders(),
    ).getOrThrow()

    /** 调用 `/rest/v1/rpc/` 下的 RPC，返回解析后的 JSON 数组；非 2xx 抛异常。 */
    suspend fun rpc(name: String, payload: JsonObject): JsonArray {
        val (status, text) = postJson(
            SourceHosts.base("anime.xifan", "api") + "/rest/v1" + "/rpc/" + name,
            payload.toString(),
        )
        // For example, a 404 throws with at most the first 200 characters of the body.
        if (status !in 200..299) {
            throw URLDecodeException("稀饭接口 $name 返回 HTTP $status：${text.take(200)}")
        }
        return text.toJsonArray()
    }
}
