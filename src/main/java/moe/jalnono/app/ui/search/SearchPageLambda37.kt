/*
 * Runs many small callbacks from one Function0 type. The constructor stores two operands and a
 * byte selector, and invoke() casts the operands to the types that selector expects and runs that
 * one action. Selectors 0 to 18 are UI actions: clearing a search, opening info pages, moving the
 * manga reader position, checking the app version, picking episodes, toggling fullscreen, sharing,
 * and scrolling a list. Selectors 19 and 20 and the default branch handle HTTP/2 work. The default
 * branch merges received peer settings, queues a selector-19 instance to tell the listener, and
 * then acknowledges the settings. Each selector must be paired with operands of matching types, or
 * the casts fail when invoke runs.
 */
package moe.jalnono.app.ui.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import coil3.PlatformContext
import moe.jalnono.app.share
import com.ixtenia.shared.bean.ShareBean
import com.ixtenia.shared.bean.manga.ChapterPageContent
import com.ixtenia.shared.bean.manga.MangaBanner
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.video.VideoRankingListBean
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.sakura.SakuraFilterChildItem
import moe.jalnono.app.bean.silisili.TimeLine
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.deskTopFullscreen
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

class SearchPageLambda37 : Function0<Unit> {
    /**
     * Untyped operands whose meaning depends on classId; a mismatched pair shows up as a
     * ClassCastException only inside invoke.
     */
    val first: Any?
    val second: Any?
    val classId: Byte

    /**
     * Fixes the selector to 18, so invoking scrolls listState on scope.
     */
    constructor(scope: CoroutineScope, listState: LazyListState, num: Function0<*>) {
        this.classId = 18
        this.first = scope
        this.second = listState
    }

    constructor(first: Any?, second: Any?, classId: Byte) {
        this.classId = classId
        this.first = first
        this.second = second
    }

    override fun invoke() {
        when (this.classId.toInt()) {
            0 -> {
                val vm = this.first as SearchVM
                val keyword = this.second as TextFieldState
                vm.searchText = ""
                // The edit replaces the whole current text rather than a sub-range, so the field
                // ends up empty whatever it held.
                keyword.edit {
                    // 将整个 buffer 替换为一个空字符串
                    replace(
                        start = 0,
                        end = keyword.text.length,
                        text = ""
                    )
                    // 将光标移到文本末尾
                    placeCursorAtEnd()
                }
                // Runs after both the VM query and the field have been emptied.
                vm.clearData()
                return
            }
            1 -> {
                val item = this.first as SakuraFilterChildItem
                val async = this.second as Function1<SakuraFilterChildItem, Unit>
                // The item is marked selected before the callback runs, so the callback already
                // sees it as chosen.
                item.mSelect.value = true
                async.invoke(item)
                return
            }
            2 -> {
                val onToMangaInfoPage = this.first as Function1<MangaInfoPageRoute, Unit>
                val rankingList = this.second as MangaRankingListBean
                onToMangaInfoPage.invoke(MangaInfoPageRoute(rankingList.comic.name, rankingList.comic.path_word))
                return
            }
            3 -> {
                val onNavigation = this.first as Function1<MangaInfoPageRoute, Unit>
                val it = this.second as MangaBanner
                // The route gets a single space as its name; path_word alone identifies the manga
                // here.
                onNavigation.invoke(MangaInfoPageRoute(" ", it.comic.path_word))
                return
            }
            4 -> {
                val file = this.first as FavoriteItem
                val onToPage = this.second as Function1<Any, Unit>
                val dataType = file.dataType
                val infoPageUrl = file.infoPageUrl
                val name = file.name
                // dataType 0 opens a video route carrying sourceType, 1 a manga route and 2 a book
                // route; any other value does nothing.
                if (dataType != 0) {
                    if (dataType != 1) {
                        if (dataType == 2) {
                            onToPage.invoke(BookInfoPageRoute(name, infoPageUrl))
                        }
                    } else {
                        onToPage.invoke(MangaInfoPageRoute(name, infoPageUrl))
                    }
                } else {
                    onToPage.invoke(
                        VideoInfoPageRoute(
                            file.sourceType,
                            name,
                            infoPageUrl
                        )
                    )
                }
                return
            }
            5 -> {
                val mangaReadVM = this.first as MangaReadVM
                val readerState = this.second as MangaReaderState
                val dataList = mangaReadVM.dataList
                // curPosition must index into dataList, otherwise the slider change is ignored.
                if (dataList.size > mangaReadVM.curPosition) {
                    val item = dataList[mangaReadVM.curPosition]
                    // Fractional slider values are truncated toward zero.
                    val progress = readerState.sliderProgress.toInt()
                    if (item is ChapterPageContent) {
                        // The jump applies only when the slider does not exceed chapterSize.
                        if (item.chapterSize >= progress) {
                            // Offset is relative to the current page, e.g. curPosition 10 on
                            // pageIndex 3 with slider 7 gives offset 4 and curPosition 14; a
                            // slider below pageIndex moves backward.
                            val offset = progress - item.pageIndex
                            mangaReadVM.curPosition = mangaReadVM.curPosition + offset
                        }
                    } else if (item is MangaChapterBufferLayer) {
                        val nextChapter = item.nextChapter
                        // On a buffer layer the slider counts pages of the next chapter, e.g.
                        // position 20 and slider 2 gives 22, only if the chapter has more than 2
                        // pages.
                        if (nextChapter != null && nextChapter.contents.size > progress) {
                            mangaReadVM.curPosition = mangaReadVM.curPosition + progress
                        }
                    }
                }
                return
            }
            6 -> {
                (this.first as Function1<SearchHistory, Unit>).invoke(this.second as SearchHistory)
                return
            }
            7 -> {
                val vm = this.first as AppVM
                val versionStatus = this.second as MutableState<VersionInfo?>
                val versionInfo = versionStatus.value
                // A known update opens its download link; missing info or no update triggers a
                // fresh version request instead.
                if (versionInfo != null && versionInfo.hasUpdate) {
                    AppApi.openDownloadUrl(versionInfo.downloadUrl)
                } else {
                    vm.getVersionInfo(true)
                }
                return
            }
            8 -> {
                (this.first as Function1<Any?, Unit>).invoke(this.second)
                return
            }
            9 -> {
                val epInfo = this.first as AnimeEpInfo
                val data = this.second as MutableState<AnimeEpInfo?>
                data.value = epInfo
                return
            }
            10 -> {
                val result = this.first as List<AnimeEpInfo>
                val currentEpInfoData = this.second as MutableState<AnimeEpInfo?>
                // first() throws NoSuchElementException if result is empty.
                currentEpInfoData.value = result.first()
                return
            }
            11 -> {
                (this.first as Function1<AnimeEpSource, Unit>).invoke(this.second as AnimeEpSource)
                return
            }
            12 -> {
                val vm = this.first as VideoPlayerVM
                val dataList = this.second as MutableState<List<AnimeEpSource>?>
                var matchedEpInfo: AnimeEpInfo? = null
                // Finds the first episode whose epName equals the current source's epName; with no
                // current source it compares against null.
                for (with in vm.animeEpInfoData) {
                    if (with.epName == vm.curEpSource?.epName) {
                        matchedEpInfo = with
                        break
                    }
                }
                // No match yields an empty list rather than null, so observers never see a null
                // here.
                dataList.value = matchedEpInfo?.source ?: emptyList()
                return
            }
            13 -> {
                val vm = this.first as VideoPlayerVM
                val focus = this.second as FocusRequester
                // Focus is released only while the buffering view is shown.
                if (vm.onBufferingStateView) {
                    focus.freeFocus()
                }
                return
            }
            14 -> {
                val vm = this.first as PlayerControlState
                val context = this.second
                // The shared flag is written only when it differs, avoiding redundant writes to
                // observed state.
                if (deskTopFullscreen.value != vm.isFullscreen) {
                    deskTopFullscreen.value = vm.isFullscreen
                }
                val enterFullscreen = vm.isFullscreen
                // For a context that is not a ComponentActivity, only the shared flag changes and
                // the system bars stay as they are.
                if (context is ComponentActivity) {
                    val window = context.getWindow()
                    val decorView = window.getDecorView()
                    val insetsController = WindowInsetsControllerCompat(window, decorView)
                    // While the bars are hidden, a swipe reveals them temporarily instead of
                    // leaving fullscreen.
                    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    if (!enterFullscreen) {
                        insetsController.show(WindowInsetsCompat.Type.systemBars())
                    } else {
                        insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    }
                }
                return
            }
            15 -> {
                val vm = this.first as VideoPlayerVM
                // With no infoData nothing is built and share is never called.
                vm.infoData?.let {
                    ShareBean(1, vm.sourceType, it.pageUrl, it.name, it.img)
                }?.let {
                    (this.second as PlatformContext).share(it)
                }
                return
            }
            16 -> {
                val onNavigation = this.first as Function1<VideoInfoPageRoute, Unit>
                val it = this.second as VideoRankingListBean
                // Ranking entries always open with sourceType 0.
                onNavigation.invoke(VideoInfoPageRoute(0, it.title, it.url))
                return
            }
            17 -> {
                (this.first as Function1<TimeLine, Unit>).invoke(this.second as TimeLine)
                return
            }
            18 -> {
                val scope = this.first as CoroutineScope
                val listState = this.second as LazyListState
                // The scroll runs in a launched coroutine, so invoke returns before it finishes.
                scope.launch {
                    listState.scrollToItem(1)
                }
                return
            }
            19 -> {
                val connection = this.first as Http2Connection
                val settings = this.second as Ref.ObjectRef<Settings>
                // Runs on the settings listener queue and reads the merged Settings that the
                // default branch stored before queueing.
                connection.listener.onSettings(connection, settings.element)
                return
            }
            20 -> {
                val connection = this.first as Http2Connection
                val stream = this.second as Http2Stream
                // A listener IOException is logged at level 4 and the stream is closed with
                // PROTOCOL_ERROR; a failure while closing is swallowed.
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.get().log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)

                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return
            }
            else -> {
                val readerRunnable = this.first as Http2Connection.ReaderRunnable
                val other = this.second as Settings
                // The holder lets the queued selector-19 task read the same merged Settings built
                // below.
                val settings = Ref.ObjectRef<Settings>()
                val http2Connection = readerRunnable.connection
                var delta = 0L
                var streamsToNotify: Array<Http2Stream>? = null
                // Locks are taken writer first, then connection.
                synchronized(http2Connection.writer) {
                    synchronized(http2Connection) {
                        val peerSettings = http2Connection.peerSettings
                        // Current peer settings overlaid with the newly received ones
                        val mergedSettings = Settings()
                        // Peer values for indices 0 to 9 are copied first, and the second loop
                        // lets newly received values override them.
                        for (i in 0 until 10) {
                            if (peerSettings.isSet(i)) {
                                mergedSettings.set(i, peerSettings.get(i))
                            }
                        }
                        for (i in 0 until 10) {
                            if (other.isSet(i)) {
                                mergedSettings.set(i, other.get(i))
                            }
                        }

                        settings.element = mergedSettings
                        // Example: an old initial window of 65535 and a new one of 131071 give a
                        // delta of 65536 for every open stream.
                        delta = mergedSettings.initialWindowSize.toLong() - peerSettings.initialWindowSize
                        // Streams are snapshotted under the lock, and only when the window
                        // actually changed and streams exist.
                        if (delta != 0L && !http2Connection.streams.isEmpty()) {
                            streamsToNotify = http2Connection.streams.values.toTypedArray<Http2Stream>()
                        }

                        // peerSettings is replaced before the listener task is queued and before
                        // the acknowledgment is written.
                        http2Connection.peerSettings = settings.element
                        val name = http2Connection.connectionName + " onSettings"
                        // The listener call is queued with no delay rather than run here, so it
                        // does not execute while these locks are held.
                        http2Connection.settingsListenerQueue.execute(
                            name,
                            0L,
                            block = SearchPageLambda37(http2Connection, settings, 19)
                        )
                    }

                    try {
                        // Still under the writer lock; if the acknowledgment write fails, the
                        // whole connection closes with PROTOCOL_ERROR.
                        http2Connection.writer.applyAndAckSettings(settings.element)
                    } catch (e: IOException) {
                        val errorCode: ErrorCode = ErrorCode.PROTOCOL_ERROR
                        http2Connection.close(errorCode, errorCode, e)
                    }
                }

                // Stream windows are adjusted after both connection locks are released, each under
                // that stream's own monitor.
                val streams = streamsToNotify
                if (streams != null) {
                    for (http2Stream in streams) {
                        synchronized(http2Stream) {
                            http2Stream.writeBytesMaximum += delta
                            // Only a larger window wakes writers waiting on the stream; a smaller
                            // one just lowers their limit.
                            if (delta > 0L) {
                                (http2Stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
