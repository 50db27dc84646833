/*
 * Sends JSON requests to the backend over one lazily built Ktor client and returns its raw
 * envelope, leaving callers to decode data. send calls execute, which adds the bearer token and
 * client headers. execute turns network failures, non-2xx statuses and unparsable bodies into
 * ServerTransportException. On code 2002 for an authenticated call, send gets a new access token
 * through the mutex-guarded refreshAccessToken and replays the request once. A 2001 or 2002 that
 * remains clears the stored session and signals SessionEvents, and every nonzero code ends in
 * ServerException.
 */
package moe.jalnono.app.api.server

import com.ixtenia.bangumi.BuildConfig
import com.ixtenia.shared.utils.logD

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

import moe.jalnono.app.api.server.dto.RefreshReq
import moe.jalnono.app.api.server.dto.RefreshResult

/** 后端响应信封：code==0 为成功，data 只在成功时解码。 */
@Serializable
data class Envelope<T>(val code: Int, val message: String = "", val data: T? = null)

/** 取一条可展示给用户的文案。 */
fun Throwable.userMessage(): String = ServerErrorKt.userMessage(this)

/** 与服务端交换 JSON 的配置；服务端多出的字段忽略。 */
val serverJson = Json { ignoreUnknownKeys = true }

/** 会话过期事件（刷新失败或 2001/2002）。 */
object SessionEvents {
    /**
     * The one-slot extra buffer lets tryEmit succeed without suspending while collectors are slow.
     * With no collector, the event is lost because there is no replay.
     */
    internal val _expired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}

/**
 * 服务端 HTTP 客户端。请求返回后端原始信封 Envelope<JsonElement>，
 * 由调用方自行解码 data。
 */
object ServerClient {

    private val refreshMutex = Mutex()
    /**
     * This cache is public and mutable, so setting it to null makes the next http() call build a
     * fresh client.
     */
    var client: HttpClient? = null

    /**
     * Synchronized makes concurrent first calls create only one client instead of racing to assign
     * the cache.
     */
    @Synchronized
    private fun http(): HttpClient {
        client?.let { return it }
        logD("创建服务端客户端：${BuildConfig.apiUrl}")
        return HttpClient(OkHttp) {
            engine { }
            install(ContentNegotiation) { json(serverJson) }
            install(HttpTimeout) {
                requestTimeoutMillis = 15_000
                connectTimeoutMillis = 15_000
            }
        }.also { client = it }
    }

    /** 单次请求：按给定 access token 执行请求，返回原始 Envelope<JsonElement>。 */
    private suspend fun execute(
        method: HttpMethod,
        path: String,
        body: JsonElement?,
        accessToken: String?,
    ): Envelope<JsonElement> {
        // If reading the device id throws, the request still goes out and only the X-Device-Id
        // header is left off.
        val deviceId = runCatching { DeviceIdStore.get() }.getOrNull()

        val response = try {
            http().request(BuildConfig.apiUrl + path) {
                this.method = method
                accessToken?.let { bearerAuth(it) }
                headers {
                    deviceId?.let { append("X-Device-Id", it) }
                    append("X-Client-Platform", "android")
                    append("X-Client-Version", "3.0.0")
                }
                if (body != null) {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown as is, so a cancelled coroutine is not reported as a
            // network failure.
            throw cancellation
        } catch (throwable: Throwable) {
            throw ServerTransportException("网络请求失败：${throwable.message}", throwable)
        }

        // Only 2xx responses reach envelope parsing, so business codes such as 2002 are read only
        // from 2xx bodies.
        if (response.status.value !in 200..299) {
            throw ServerTransportException("服务端返回 HTTP ${response.status.value}", null)
        }

        return try {
            response.body<Envelope<JsonElement>>()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw ServerTransportException("响应不是合法 JSON，可能被中间层拦截了", throwable)
        }
    }

    /**
     * 用 refresh token 换一次新 access token。串行化：等锁后若 token 已被别的并发请求
     * 换过（与入参不同），直接复用。
     * 刷新被后端拒绝（code != 0）→ 清单机会话、发出会话过期事件并返回 null。
     */
    private suspend fun refreshAccessToken(usedAccessToken: String?): String? = refreshMutex.withLock {
        // If the stored token is non-empty and differs from the one the failed request used,
        // another caller already refreshed it. For example, a request sent with t1 that waited
        // while another caller stored t2 gets t2 back without calling /auth/refresh.
        SyncApi.accessToken()?.takeIf { it.isNotEmpty() && it != usedAccessToken }?.let {
            return@withLock it
        }
        // With no refresh token this returns null, and send then throws ServerException 2002.
        val refreshToken = SyncApi.refreshToken() ?: return@withLock null
        // A transport failure here propagates out of withLock, which still releases the mutex.
        val environment = execute(
            HttpMethod.Post,
            "/auth/refresh",
            serverJson.encodeToJsonElement(RefreshReq(refreshToken)),
            accessToken = null,
        )
        if (environment.code != 0) {
            SyncApi.clear()
            SessionEvents._expired.tryEmit(Unit)
            return@withLock null
        }
        // A successful refresh with null data returns null without clearing the session, and send
        // then reports an expired login.
        val result = environment.data?.let {
            runCatching { serverJson.decodeFromJsonElement<RefreshResult>(it) }
                .getOrElse { throw ServerTransportException("刷新令牌的响应格式不对", it) }
        } ?: return@withLock null
        SyncApi.saveRefreshed(result.accessToken, result.refreshToken)
        result.accessToken
    }

    /**
     * 发送请求并校验信封，返回原始 Envelope<JsonElement>（不解包 data）。
     * code==0 成功；业务失败抛 ServerException。
     */
    suspend fun send(
        method: HttpMethod,
        path: String,
        body: JsonElement? = null,
        includeAuth: Boolean,
    ): Envelope<JsonElement> {
        // This token is kept so refreshAccessToken can tell whether someone else already replaced
        // it.
        val usedToken = if (includeAuth) SyncApi.accessToken() else null
        var envelope = execute(method, path, body, usedToken)

        // access token 过期（2002）且是鉴权请求：用 refresh token 换 access token 自动续期一次后重放。
        // refreshAccessToken 本身串行化并比对 token。
        if (envelope.code == 2002 && includeAuth) {
            val fresh = refreshAccessToken(usedToken)
                ?: throw ServerException(2002, "登录已过期，请重新登录")
            // The replay happens only once. If it returns 2002 again, no second refresh is tried,
            // and the session is cleared below.
            envelope = execute(method, path, body, fresh)
        }

        val result = envelope
        if (result.code == 0) return result

        // 2002 / 2001 → 清单机会话并发出会话过期事件。
        if (result.code == 2002 || result.code == 2001) {
            SyncApi.clear()
            SessionEvents._expired.tryEmit(Unit)
        }
        // A blank backend message stays blank, so userMessage() gives the code's own text, e.g.
        // "验证码无效或已过期", or "请求失败（3001）" for a code outside its table.
        throw ServerException(result.code, result.message)
    }
}
