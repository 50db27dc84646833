package com.ixtenia.shared.network

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.network.ktor3.KtorNetworkFetcherFactory
import com.ixtenia.shared.network.newImageLoader as createImageLoader
import moe.ixtenia.meets.ImageDownloaderHolder

/**
 * Supplies Coil's singleton loader by delegating to newImageLoader.
 */
class HttpImageLoaderFactory: SingletonImageLoader.Factory {

    override fun newImageLoader(context: Context): ImageLoader = createImageLoader(context)
}

/**
 * An image loader that fetches through HttpUtil's Coil client (its proxy client while the global
 * proxy is on, built once and kept until the proxy settings change) into the image disk cache.
 */
fun newImageLoader(context: Context): ImageLoader {
    val http = HttpUtil.getInstance()
    val proxy = http.proxySettings?.takeIf { it.globalProxy }
    val client = if (proxy == null) http.coilRequestClient
    else http.proxyCoilRequestClient ?: http.createProxyHttpClient(proxy, false, true).also { http.proxyCoilRequestClient = it }
    return ImageLoader.Builder(context)
        .components { add(KtorNetworkFetcherFactory(client)) }
        .diskCache { ImageDownloaderHolder.downloader }
        .build()
}
