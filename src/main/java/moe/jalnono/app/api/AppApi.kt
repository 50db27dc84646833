/*
 * Holds app-wide runtime settings in a companion object and opens download links: a link with a
 * valid scheme opens as given, and any other link is treated as a path on the origin of the API
 * base address.
 */
package moe.jalnono.app.api

import moe.jalnono.app.openUrl
import moe.jalnono.app.api.server.ServerClient

/**
 * App 全局配置，存储运行时共享的设置
 */
class AppApi private constructor() {

    companion object {
        /** 漫画主页类型 */
        var mangaHomeType: String? = null


        /**
         * 打开下载链接（带合法协议的完整 URL 直接打开，相对路径按 API 根地址的源解析）
         */
        fun openDownloadUrl(downloadUrl: String) {
            with(ServerClient) {
                // Empty or whitespace-only input returns without opening anything.
                val url = downloadUrl.trim().takeIf { it.isNotEmpty() } ?: return
                // 已是带合法协议的完整 URL，直接打开
                val urlSchemeEnd = url.indexOf("://")
                if (urlSchemeEnd > 0 &&
                    url.substring(0, urlSchemeEnd).all { it.isLetterOrDigit() || it == '+' || it == '-' || it == '.' }
                ) {
                    openUrl(url)
                    return
                }

                // Adds a leading slash when missing, so "files/a.zip" becomes "/files/a.zip".
                val path = if (url.startsWith("/")) url else "/$url"

                val apiBaseUrl = "https://manga-app.example/api/v1".trim() // API 根地址

                // Extract origin: scheme + "://" + authority
                fun origin(apiBase: String): String? {
                    val schemeEnd = apiBase.indexOf("://")
                    if (schemeEnd <= 0) return null

                    val scheme = apiBase.substring(0, schemeEnd)
                    val rest = apiBase.substring(schemeEnd + 3) // after "://"
                    // Keeps only host and port, so the API path prefix is dropped from the final
                    // URL.
                    val authority = rest.substringBefore('/')   // host[:port]

                    if (scheme.isEmpty() || authority.isEmpty()) return null
                    return "$scheme://$authority"
                }

                // Falls back to a fixed origin if the base address cannot be parsed.
                val base = origin(apiBaseUrl) ?: "https://manga-app.example"
                val location = "$base$path"


                if (location.isNotBlank()) {
                    openUrl(location)
                }
            }
        }

    }
}
