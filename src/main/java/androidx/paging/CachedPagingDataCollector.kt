/*
 * Implements one FlowCollector whose emit applies one of many per-value transforms, picked by the
 * classId byte fixed at construction, and forwards the result to the downstream collector. An
 * instance always runs the same branch, so each upstream flow needs its own collector built with
 * the matching id. The branches wrap paging data, filter folding features, unwrap DataStore
 * states, filter booleans, pairs and nulls, look up favorite statuses, and turn preference
 * snapshots into config objects with defaults for missing keys. Most branches cast value
 * unchecked, so a value of the wrong type throws at the cast instead of being skipped.
 */
package androidx.paging

import androidx.compose.ui.graphics.Color
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.NoValueDataState
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.MutablePreferences
import androidx.window.layout.HardwareFoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.ixtenia.shared.utils.OS
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.BOOK_READER_CLICK_KEY
import moe.jalnono.app.BOOK_READER_DIRECTION_KEY
import moe.jalnono.app.BOOK_READER_ORIENTATION
import moe.jalnono.app.BOOK_READER_PAGE_KEY
import moe.jalnono.app.BOOK_READER_PREV_FOLLOW_FINGER
import moe.jalnono.app.BOOK_READER_TOUCH_KEY
import moe.jalnono.app.BOOK_READER_VOLUME_KEY
import moe.jalnono.app.CHANGE_READER_DIRECTION
import moe.jalnono.app.GLOBAL_NETWORK_PROXY
import moe.jalnono.app.GLOBAL_PROXY_NAME
import moe.jalnono.app.GLOBAL_PROXY_PASSWORD
import moe.jalnono.app.GLOBAL_PROXY_PATH
import moe.jalnono.app.HOME_CACHE_MANGA
import moe.jalnono.app.HOME_MANGA_API
import moe.jalnono.app.MANGA_READER_CLICK_KEY
import moe.jalnono.app.MANGA_READER_CURL_ANIME
import moe.jalnono.app.MANGA_READER_DIRECTION_KEY
import moe.jalnono.app.MANGA_READER_FOLLOW_FINGER
import moe.jalnono.app.MANGA_READER_PAGE_KEY
import moe.jalnono.app.MANGA_READER_TOUCH_KEY
import moe.jalnono.app.MANGA_READER_VOLUME_KEY
import moe.jalnono.app.MANGA_READER_ZOOM
import moe.jalnono.app.RESUME_LOGIC_ENABLED
import moe.jalnono.app.SPLASH_IMAGE_KEY
import moe.jalnono.app.VIDEO_DIRECTION_KEY
import moe.jalnono.app.VIDEO_PLAY_WHEN_LOSS_KEY
import moe.jalnono.app.bean.config.AppProxyConfigData
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.bean.config.ReaderConfigData
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.bean.config.VideoConfigData
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.utils.theme.ThemeColor

/**
 * Collector shared by several flow transforms (map, filter, filterNotNull, ...);
 * [classId] selects which transform is applied before emitting downstream.
 */
class CachedPagingDataCollector(
    val downstream: FlowCollector<Any?>,
    val classId: Byte
) : FlowCollector<Any?> {

    /**
     * Dispatches on classId widened to Int. Ids 0 to 17 have their own branch, and every other id,
     * including negative bytes, falls to the manga reader branch at the end. Each branch emits at
     * most once per incoming value, and some emit nothing.
     */
    override suspend fun emit(value: Any?) {
        when (classId.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val data = value as MulticastedPagingData<Any>
                // Wraps the accumulated event flow so that the optional tracker hears a start and
                // a completion for each collection of the new PagingData. If tracker is null, both
                // hooks do nothing.
                val cachedEvents = data.accumulated.tags
                    .onStart { data.tracker?.onStart(ActiveFlowTracker.FlowType.PAGED_DATA_FLOW) }
                    .onCompletion { data.tracker?.onComplete(ActiveFlowTracker.FlowType.PAGED_DATA_FLOW) }
                // The new PagingData reuses the parent's UI and hint receivers. The last argument
                // is a lambda, so the cached page event is read from the accumulator each time it
                // is asked for, not once at emit time.
                val parent = data.parent
                downstream.emit(
                    PagingData(
                        cachedEvents,
                        parent.uiReceiver,
                        parent.hintReceiver,
                        { data.accumulated.cachedPageEvent() }
                    )
                )
            }

            1 -> {
                // Only hardware folding features survive. A layout with no folds still emits an
                // empty list.
                val foldingFeatures = (value as WindowLayoutInfo).displayFeatures
                    .filterIsInstance<HardwareFoldingFeature>()
                downstream.emit(foldingFeatures)
            }

            2 -> {
                // Only Data yields a value. A ReadException rethrows its stored cause into the
                // collecting coroutine, and the other states end the flow with an
                // IllegalStateException.
                val result = when (val state = value as State<*>) {
                    is ReadException -> throw state.readException
                    is Data -> state.value
                    is Final, is UnInitialized, is NoValueDataState ->
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                downstream.emit(result)
            }

            // Emits only false, so a stream such as true, false, true forwards a single false.
            3 -> {
                // Only pass through false values
                if (!(value as Boolean)) {
                    downstream.emit(value)
                }
            }

            4 -> {
                // Pair(1, "a") forwards "a", and Pair(1, null) forwards nothing. The first element
                // is always discarded.
                val second = (value as Pair<*, *>).second
                if (second != null) {
                    downstream.emit(second)
                }
            }

            5 -> {
                // Drops nulls without any cast, so values of any type pass through.
                if (value != null) {
                    downstream.emit(value)
                }
            }

            // Keeps collections whose name FavoriteStatus.of does not recognise. An empty list
            // still emits an empty list, and an item that is not a FavoriteCollection throws.
            6 -> {
                // Keep only collections that are not one of the built-in favorite statuses
                val customCollections = (value as List<*>).filter { item ->
                    val collection = item as FavoriteCollection
                    FavoriteStatus.of(collection.name) == null
                }
                downstream.emit(customCollections)
            }

            7 -> {
                // Emits whatever FavoriteStatus.of returns, which may be null for a name it does
                // not recognise, as the check in branch 6 relies on.
                val status = FavoriteStatus.of(value as String)
                downstream.emit(status)
            }

            8 -> {
                // Emits the stored value, or null when the key is absent.
                downstream.emit((value as MutablePreferences)[SPLASH_IMAGE_KEY])
            }

            9 -> {
                // Emits the stored value, or null when the key is absent.
                downstream.emit((value as MutablePreferences)[HOME_MANGA_API])
            }

            10 -> {
                // A missing key becomes an empty string, so downstream never sees null here.
                downstream.emit((value as MutablePreferences)[HOME_CACHE_MANGA] ?: "")
            }

            11 -> {
                val preferences = value as MutablePreferences
                // With no proxy keys stored, this yields a disabled proxy with empty path, name
                // and password. Note that the constructor takes the enabled flag last.
                val proxyEnabled = preferences[GLOBAL_NETWORK_PROXY] ?: false
                val path = preferences[GLOBAL_PROXY_PATH] ?: ""
                val name = preferences[GLOBAL_PROXY_NAME] ?: ""
                val password = preferences[GLOBAL_PROXY_PASSWORD] ?: ""
                downstream.emit(AppProxyConfigData(path, name, password, proxyEnabled))
            }

            12 -> {
                // Defaults to true when the key is absent.
                downstream.emit((value as MutablePreferences)[RESUME_LOGIC_ENABLED] ?: true)
            }

            13 -> {
                // Defaults to false when the key is absent.
                downstream.emit((value as MutablePreferences)[AUTO_RESUME_ENABLED] ?: false)
            }

            14 -> {
                val preferences = value as MutablePreferences
                // Each boolean option defaults to true when its key is absent.
                val direction = preferences[BOOK_READER_DIRECTION_KEY] ?: true
                val page = preferences[BOOK_READER_PAGE_KEY] ?: true
                val volume = preferences[BOOK_READER_VOLUME_KEY] ?: true
                val touch = preferences[BOOK_READER_TOUCH_KEY] ?: true
                val click = preferences[BOOK_READER_CLICK_KEY] ?: true
                val orientation = preferences[BOOK_READER_ORIENTATION] ?: 0
                // Stored orientation 1 gives VerticalSliding and 2 gives RealPage. Any other
                // value, including the default 0 or an out-of-range 5, gives HorizontalPage.
                val readerDirection = when (orientation) {
                    1 -> BookReaderDirection.VerticalSliding
                    2 -> BookReaderDirection.RealPage
                    else -> BookReaderDirection.HorizontalPage
                }
                val prevFollowFinger = preferences[BOOK_READER_PREV_FOLLOW_FINGER] ?: true
                downstream.emit(
                    ReaderConfigData(direction, page, volume, touch, click, readerDirection, prevFollowFinger)
                )
            }

            15 -> {
                val preferences = value as MutablePreferences
                val direction = preferences[VIDEO_DIRECTION_KEY] ?: true
                // With no stored value, the default is whatever OS.Android.isDesktop() returns.
                val playWhenLoss = preferences[VIDEO_PLAY_WHEN_LOSS_KEY] ?: OS.Android.isDesktop()
                downstream.emit(VideoConfigData(direction, playWhenLoss))
            }

            16 -> {
                // Reads the same key as branch 15, but defaults to false when it is absent.
                downstream.emit((value as MutablePreferences)[VIDEO_PLAY_WHEN_LOSS_KEY] ?: false)
            }

            17 -> {
                val preferences = value as MutablePreferences
                val themeValue = preferences[Theme.THEME_VALUE] ?: 0
                // Fall back to the first sample color unless the stored color is one of the samples
                val color = if (themeValue == 0) {
                    Theme.SampleColors[0].color
                } else {
                    // The stored Int is read as a packed ARGB color.
                    val storedColor = Color(themeValue)
                    // The stored color is kept only if SampleColors contains a ThemeColor built
                    // from it; otherwise the first sample is used.
                    if (Theme.SampleColors.contains(ThemeColor(storedColor, ""))) {
                        storedColor
                    } else {
                        Theme.SampleColors[0].color
                    }
                }
                // Style and mode default to 0 when absent.
                val style = preferences[Theme.THEME_STYLE_VALUE] ?: 0
                val mode = preferences[Theme.THEME_MODE] ?: 0
                downstream.emit(ThemeConfigData(style, mode, color))
            }

            else -> {
                // Reached for every classId not matched above. Every boolean option defaults to
                // true when its key is absent.
                val preferences = value as MutablePreferences
                val key = MANGA_READER_CLICK_KEY
                val first = preferences[MANGA_READER_DIRECTION_KEY] ?: true
                val second = preferences[MANGA_READER_PAGE_KEY] ?: true
                val third = preferences[MANGA_READER_VOLUME_KEY] ?: true
                val touch = preferences[MANGA_READER_TOUCH_KEY] ?: true
                val fifth = preferences[key] ?: true
                val sixth = preferences[MANGA_READER_ZOOM] ?: true
                val curlAnime = preferences[MANGA_READER_CURL_ANIME] ?: true
                val followFinger = preferences[MANGA_READER_FOLLOW_FINGER] ?: true
                // The direction index defaults to 0, and MangaReaderDirection.get maps it to a
                // direction value.
                val directionValue = preferences[CHANGE_READER_DIRECTION] ?: 0
                val direction = MangaReaderDirection.get(directionValue)
                downstream.emit(
                    MangaConfigData(first, second, third, touch, fifth, sixth, curlAnime, followFinger, direction)
                )
            }
        }
    }
}
