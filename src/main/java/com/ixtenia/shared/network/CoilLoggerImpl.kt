package com.ixtenia.shared.network

import moe.ixtenia.meets.log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request that goes through a client's OkHttp engine, with its response code.
 */
class CoilLoggerImpl : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        log("---> ${request.method} ${request.url} ${response.code}")
        return response
    }
}
