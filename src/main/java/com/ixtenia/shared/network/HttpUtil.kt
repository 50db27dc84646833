/*
 * Builds Ktor HTTP clients on the OkHttp engine for API calls, text downloads and Coil image
 * loading, all sharing one cookie store. One process-wide instance is created on first access
 * through the companion. getApiClient picks the plain client or a proxy client from proxySettings,
 * creating and caching the proxy client on first use. applyProxySettings must run whenever the
 * proxy configuration changes, so stale proxy clients are dropped and images follow the same
 * route. downloadTxt and getHtml send GET requests through the chosen client and return Result
 * values instead of throwing.
 */
package com.ixtenia.shared.network

import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import coil3.annotation.ExperimentalCoilApi
import com.ixtenia.shared.utils.OS
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.readRawBytes
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.URLDecodeException
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import io.ktor.utils.io.core.readText
import kotlinx.io.Buffer
import kotlinx.serialization.json.Json
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import moe.ixtenia.meets.log
import moe.jalnono.app.bean.config.AppProxyConfigData
import okhttp3.Credentials
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class HttpUtil {

    companion object {
        /**
         * The getter creates the instance on first read and stores it, so reads never return null;
         * assigning null makes the next read build a fresh instance with new clients and an empty
         * cookie store.
         */
        var httpUtil: HttpUtil? = null
            get() {
                return field ?: HttpUtil().apply { field = this }
            }

        /**
         * The !! cannot fail because the getter above never yields null.
         */
        fun getInstance(): HttpUtil = httpUtil!!

        /**
         * Built once on first access; the user-agent entry is keyed by Ktor's standard User-Agent
         * header name.
         */
        val mangaDefaultHeaders by lazy {
            mangaDefaultHeadersInit(HttpHeaders.UserAgent)
        }
    }


    /**
     * Declared before the clients because their initializers read it while HttpUtil is
     * constructed; every client, proxy ones included, shares it, so a cookie received through one
     * is sent by the others.
     */
    val cookieStorage = AcceptAllCookiesStorage()
    /**
     * requestClient logs and decodes JSON, coilRequestClient only decodes JSON, httpRequestClient
     * only logs.
     */
    val requestClient = createHttpClient(true,true)
    val coilRequestClient = createHttpClient(false,true)
    var proxySettings:AppProxyConfigData? = null
    var proxyRequestClient: HttpClient? = null
    var proxyCoilRequestClient:HttpClient? = null
    val httpRequestClient = createHttpClient(true,false)
    var proxyHttpRequestClient:HttpClient? = null

    /**
     * Takes the stored proxy settings (AppProxyConfigData.from); unchanged settings change nothing.
     * The proxy clients are dropped when the address, user or password change (turning the proxy on
     * or off alone keeps them), and Coil's loader is built anew so images go the same way.
     */
    @OptIn(DelicateCoilApi::class)
    fun applyProxySettings(settings: AppProxyConfigData) {
        val old = proxySettings
        // Settings are compared with ==, so repeating the same configuration leaves the clients
        // and the image loader untouched.
        if (settings == old) return
        if (old == null || settings.globalProxyPath != old.globalProxyPath ||
            settings.globalProxyName != old.globalProxyName || settings.globalProxyPsd != old.globalProxyPsd) {
            // Closing releases the old client; the next getApiClient or newImageLoader call builds
            // a replacement with the new address and credentials.
            proxyRequestClient?.close()
            proxyRequestClient = null
            proxyCoilRequestClient?.close()
            proxyCoilRequestClient = null
        }
        proxySettings = settings
        // Reset first, then install the factory, so the next image request builds its loader
        // through newImageLoader with the settings just stored.
        SingletonImageLoader.reset()
        SingletonImageLoader.setSafe(HttpImageLoaderFactory())
    }

    @OptIn(ExperimentalCoilApi::class)
    fun createHttpClient(enableLogging:Boolean,enableContent:Boolean) = HttpClient(OkHttp){
        install(HttpCookies){
            storage = cookieStorage
        }
        if (enableLogging){
            install(Logging) {
                this.logger = Logger.ANDROID
                this.level = LogLevel.INFO
            }
        }
        if (enableContent){
            // Lenient parsing that ignores unknown keys lets responses with extra or loosely
            // formatted fields decode; with explicitNulls off, null properties are omitted when
            // encoding and absent nullable ones read as null.
            install(ContentNegotiation) {
                json(Json {
                    isLenient = true
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    allowStructuredMapKeys = true
                    explicitNulls = false
                })
            }

        }
        engine {
            // Each client built here passes its OkHttp requests through a CoilLoggerImpl
            // interceptor.
            addInterceptor(interceptor = CoilLoggerImpl())
        }
    }

    fun createProxyHttpClient(appProxyConfigData: AppProxyConfigData,enableLogging:Boolean,enableContent: Boolean) = HttpClient(OkHttp){
        install(HttpCookies){
            storage = cookieStorage
        }
        if (enableLogging){
            install(Logging) {
                this.logger = Logger.ANDROID
                this.level = LogLevel.INFO
            }
        }
        if (enableContent){
            install(ContentNegotiation) {
                json(Json {
                    isLenient = true
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    allowStructuredMapKeys = true
                    explicitNulls = false
                })
            }

        }
        engine {
            // A preconfigured OkHttpClient becomes the engine's client, so the proxy,
            // authenticator, dispatcher and timeouts set here apply to every request.
            preconfigured = OkHttpClient.Builder()
                .proxy(appProxyConfigData.getProxyObj())
                .proxyAuthenticator { _, response ->
                    // The user and password are optional; without a user no credentials are sent.
                    if (appProxyConfigData.globalProxyName.isBlank()) null
                    else response.request.newBuilder().header("Proxy-Authorization",
                        Credentials.basic(appProxyConfigData.globalProxyName, appProxyConfigData.globalProxyPsd)).build()
                }
                .dispatcher(Dispatcher().apply {
                    // One request at a time per host and 64 overall; the rest wait in the queue,
                    // e.g. ten images from one host load one after another.
                    maxRequestsPerHost = 1
                    maxRequests = 64
                })
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor = CoilLoggerImpl())
                .build()
        }
    }

    @Suppress("EncodingUsage")
    suspend fun downloadTxt(requestLink:String,decode:String, headers: Map<String, String>? = null): Result<String> = runCatching {
        // The status is not checked here, so an error page body is decoded and returned like any
        // other.
        val client = getApiClient()
        val request = HttpRequestBuilder().apply {
            url {
                takeFrom(requestLink)
            }
            if (headers != null) {
                this.headers.apply {
                    headers.forEach { (t, u) ->
                        append(t, u)
                    }
                }
            }
            method = HttpMethod.Get
        }
        val response = client.request(request)

        val html = response.readRawBytes()
        // An unknown or malformed charset name throws here and, inside runCatching, becomes a
        // failed Result.
        val charset = Charset.forName(decode)
        when (charset) {
            Charsets.UTF_8 -> html.decodeToString()
            else -> {
                // Other charsets, e.g. "GBK", are decoded by copying the bytes into a kotlinx-io
                // Buffer and reading it back as text in that charset.
                val source = Buffer()
                source.write(html)
                source.readText(charset)
            }
        }

    }

    fun getApiClient(): HttpClient{
        return proxySettings?.run {
            // Because run is inline, this return leaves getApiClient directly; the proxy client is
            // used only with the global proxy on and outside web, and the first call creates and
            // caches it.
            if (globalProxy && !OS.Android.isWeb()){
                log("---> 拿的是Request代理客户端")
               return proxyRequestClient ?: createProxyHttpClient(this, enableLogging = true, enableContent = true).apply {
                   this@HttpUtil.proxyRequestClient = this
               }
            }
            // Null, whether settings are absent or the proxy is off, falls through to the plain
            // requestClient.
            null
        } ?: let {
            log("---> 拿的是Request常规客户端")
            requestClient
        }
    }

    /**
     * 解析Html
     * @param requestLink 请求链接
     *
     */
    /** The client [getApiClient] picks. */
    val apiClient: HttpClient
        /**
         * A distinct JVM name keeps this getter from clashing with getApiClient's JVM signature.
         */
        @JvmName("currentApiClient") get() = getApiClient()

    suspend fun getHtml(requestLink: String, headers: HashMap<String, String>? = null): Result<String> = runCatching {
        val client = getApiClient()
        val request = HttpRequestBuilder().apply {
            url {
                takeFrom(requestLink)
            }
            if (headers != null) {
                this.headers.apply {
                    headers.forEach { (t, u) ->
                        append(t, u)
                    }
                }
            }
            method = HttpMethod.Get

        }

        val response = client.request(request)
        // Only status 200 succeeds; any other, such as 404, becomes a failed Result carrying a
        // URLDecodeException.
        if (response.status.value == 200){
            response.body<String>()
        }else{
            throw URLDecodeException("访问链接失败!")
        }
    }

}

/**
 * The manga API's default request headers, the user agent under userAgentKey.
 */
private fun mangaDefaultHeadersInit(userAgentKey: String) = mapOf(
    "Accept" to "application/json",
    "Content-Encoding" to "gzip, compress, br",
    userAgentKey to "Mozilla/5.0 (Linux; Android 15; 23113RKC6C Build/AQ3A.240812.002; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/131.0.6778.200 Mobile Safari/537.36",
    "webp" to "1",
    "version" to "2024.04.28",
    "X-Requested-With" to "com.manga2020.app"
)
