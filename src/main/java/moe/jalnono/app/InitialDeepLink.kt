/*
 * Turns an optional launch URL into a navigation route and passes it to the app view model. The
 * URL must use the meets-manga scheme and the i-want-meet host. Its first non-blank path segment
 * picks the page, and the remaining segments or the query parameters supply that page's arguments.
 * Any exception while parsing is logged and swallowed, so a bad link causes no navigation. A route
 * is emitted only after parsing finishes, and only if one was produced.
 */
package moe.jalnono.app

import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.utils.logD
import io.ktor.http.Url
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.emitDeepLink

/**
 * initialTimestamp is only written to the log and has no effect on which route is chosen.
 */
suspend fun handleInitialDeepLink(
    initialUrl: String?,
    appVM: AppVM,
    initialTimestamp: Long
) {
    // A null URL means there is nothing to handle, so nothing is logged or emitted.
    if (initialUrl == null) return

    logD("收到深层链接请求: $initialUrl, ts: $initialTimestamp")
    
    // 在协程内解析 URL
    var route: NavKey? = null
    // Exceptions from building the Url or from any branch below are caught at the end. In that
    // case route stays null and nothing is emitted.
    try {
        val url = Url(initialUrl)
        
        // 验证协议
        if (url.protocol.name != "meets-manga" || url.host != "i-want-meet") {
            return
        }
        
        // 过滤空的 segments（处理 meets-manga://i-want-meet/ 这种情况）
        val segments = url.segments.filter { it.isNotBlank() }
        val params = url.parameters
        
        // 根据路径解析目标页面
        route = when {
            // With no non-blank segments, the raw encoded path is checked after trimming slashes.
            // Only exactly "main" yields MainRoute; anything else yields no route.
            segments.isEmpty() -> {
                // 检查 encodedPath 是否包含 main
                val path = url.encodedPath.trim('/')
                if (path == "main") {
                    MainRoute.INSTANCE
                } else {
                    null
                }
            }
            
            segments[0] == "main" -> {
                // meets-manga://i-want-meet/main
                MainRoute.INSTANCE
            }

            segments[0] == "about" -> {
                AboutPageRoute.INSTANCE
            }
            
            segments[0] == "versions" -> {
                VersionHistoryPageRoute.INSTANCE
            }
            
            segments[0] == "comic" -> {
                // meets-manga://i-want-meet/comic/{name}/{pathWord}
                if (segments.size >= 3) {
                    val name = segments[1]
                    
                    // 检查最后一个段是否为数字
                    val lastSegment = segments.last()
                    val isNumericId = lastSegment.toIntOrNull() != null
                    val startIndex = 2
                    
                    // 根据 lastSegment 是否为数字，确定 pathWord 的起始和结束索引
                    val pathWordSegments = if (isNumericId) {
                        // A trailing numeric segment is dropped and not passed on. For example,
                        // comic/Foo/a/b/12 gives name Foo and joined path "a/b", while
                        // comic/Foo/a/b gives the same "a/b".
                        segments.subList(startIndex, segments.size - 1)
                    } else {
                        segments.subList(startIndex, segments.size)
                    }
                    
                    // Because blank segments were filtered out earlier, "a//b" in the path is
                    // joined as "a/b". The route is built only if the result after fixProtocol is
                    // not blank.
                    val pathWord = pathWordSegments.joinToString("/").fixProtocol()
                    if (pathWord.isNotBlank()) {
                        MangaInfoPageRoute(name, pathWord)
                    } else {
                        null
                    }
                } else {
                    // 如果 segments 不足，尝试从 parameters 解析
                    val name = params["name"] ?: ""
                    val pathWord = params["pathWord"] ?: ""
                    if (pathWord.isNotBlank()) {
                        MangaInfoPageRoute(name, pathWord)
                    } else {
                        null
                    }
                }
            }
            
            segments[0] == "video" -> {
                // meets-manga://i-want-meet/video/{name}/{url}/{type}
                if (segments.size >= 3) {
                    val name = segments[1]
                    val lastSegment = segments.last()
                    // 检查最后一个段是否为数字（可能是 type）
                    val type = lastSegment.toIntOrNull() ?: 0
                    
                    // 根据 lastSegment 是否为数字，确定 videoUrl 的起始和结束索引
                    val startIndex = 2
                    // A numeric last segment is used as the type and left out of the URL. For
                    // example, video/Foo/v/ep/2 gives "v/ep" with type 2, while video/Foo/v/ep
                    // gives "v/ep" with type 0.
                    val videoUrlSegments = if (lastSegment.toIntOrNull() != null) {
                        segments.subList(startIndex, segments.size - 1)
                    } else {
                        // 如果 lastSegment 不是数字，视为 URL 的一部分
                        segments.subList(startIndex, segments.size)
                    }
                    
                    val videoUrl = videoUrlSegments.joinToString("/").fixProtocol()
                    if (videoUrl.isNotBlank()) {
                        VideoInfoPageRoute(name, videoUrl, type)
                    } else {
                        null
                    }
                } else {
                    // 如果 segments 不足，尝试从 parameters 解析
                    val name = params["name"] ?: ""
                    val videoUrl = params["url"] ?: ""
                    // A missing or non-numeric type parameter defaults to 0. The url parameter
                    // must be non-blank for a route to be built.
                    val type = params["type"]?.toIntOrNull() ?: 0
                    if (videoUrl.isNotBlank()) {
                        VideoInfoPageRoute(name, videoUrl, type)
                    } else {
                        null
                    }
                }
            }
            
            segments[0] == "book" -> {
                // meets-manga://i-want-meet/book/{name}/{pathWord}
                if (segments.size >= 3) {
                    val name = segments[1]
                    
                    // 检查最后一个段是否为数字
                    val lastSegment = segments.last()
                    val isNumericId = lastSegment.toIntOrNull() != null
                    val startIndex = 2
                    
                    // 根据 lastSegment 是否为数字，确定 pathWord 的起始和结束索引
                    val pathWordSegments = if (isNumericId) {
                        segments.subList(startIndex, segments.size - 1)
                    } else {
                        segments.subList(startIndex, segments.size)
                    }
                    
                    val pathWord = pathWordSegments.joinToString("/").fixProtocol()
                    if (pathWord.isNotBlank()) {
                        BookInfoPageRoute(name, pathWord)
                    } else {
                        null
                    }
                } else {
                    // 如果 segments 不足，尝试从 parameters 解析
                    val name = params["name"] ?: ""
                    val pathWord = params["pathWord"] ?: ""
                    if (pathWord.isNotBlank()) {
                        BookInfoPageRoute(name, pathWord)
                    } else {
                        null
                    }
                }
            }
            
            else -> null
        }
    } catch (e: Exception) {
        // Only the exception message is logged. Any route assignment is skipped, so route remains
        // null.
        logD("解析深层链接失败: ${e.message}")
    }
    
    // Emission happens outside the try block, so an exception thrown by emitDeepLink is not caught
    // by the handler above.
    if (route != null) {
        appVM.emitDeepLink(route)
    }
}
