/*
 * Runs one of many small callbacks through a single invoke, chosen by classId, using the two
 * captured values first and second plus the call argument p0. The bodies cover resume-time work
 * (version check, throttled host refresh and sync), reference counting of view-model store
 * entries, navigation entry lookup, Compose placement and drawing helpers, Ktor cookie matching
 * and channel teardown, a key/value serializer descriptor, lazy list and grid item registration,
 * and view-model or state updates from UI events. Each branch casts its captures to the types it
 * expects, so the constructor's arguments must match the classId passed with them. Several
 * branches launch coroutines and return Unit before that work has run.
 */
package moe.jalnono.app

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.`LifecycleEffectKt$LifecycleStartEffectImpl$lambda$0$0$$inlined$onDispose$1`
import androidx.lifecycle.viewmodel.ViewModelStoreProvider
import androidx.lifecycle.viewmodel.`ViewModelStoreProvider$$ExternalSyntheticLambda1`
import androidx.navigation3.runtime.EntryClassProvider
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.tracing.Trace

import coil3.compose.AsyncImagePainter
import coil3.util.getCurTime

import com.kyant.backdrop.DrawBackdropNode
import com.kyant.backdrop.backdrops.LayerBackdropNode
import com.materialkolor.DynamicMaterialThemeState
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.zoomable.ZoomState
import com.ixtenia.shared.zoomable.ZoomableNode
import com.ixtenia.shared.zoomable.ZoomableNodeExternalSyntheticLambda1

import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.`OnTimeout$$ExternalSyntheticLambda0`
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

import moe.jalnono.app.api.server.userMessage
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.OnboardingRoute
import moe.jalnono.app.nav.SplashRoute
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.SplashPageKtSplashPageLambda130InlinedOnDispose1
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.book.BookInfoPageKtBookInfoContentLambda90InlinedItemsDefault3
import moe.jalnono.app.ui.book.BookReadPageKtBookmarksLayoutLambda200InlinedItemsDefault4
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.manga.MangaInfoPageKtMangaInfoContentLambda140InlinedItemsDefault3
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.ui.video.VideoInfoPageKtVideoInfoContentLambda390InlinedItemsDefault3
import moe.jalnono.app.ui.video.fcp.VideoRankingPageKtVideoRankingPageLambda801100InlinedItemsDefault5
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.AppVMExternalSyntheticLambda0
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.reader.BookReaderBoxState

// Several one-argument lambdas merged into one class; classId selects the body.
class AppKtExternalSyntheticLambda9(val first: Any?, val second: Any?, val classId: Byte) : (Any?) -> Any? {
     /**
      * A classId whose captures were built for another branch fails with a ClassCastException at
      * the first cast, and branches that use p0!! throw on a null argument.
      */
     override fun invoke(p0: Any?): Any? {
        // Only the values 0 to 28 have their own branch; every other byte value, for example 29 or
        // a negative one, runs the else branch.
        when(classId.toInt()){
            0->{
                val vm = first as AppVM
                val syncVm = second as SyncVM
                // Version info is requested on every call, while the host refresh and sync below
                // are throttled.
                vm.getVersionInfo(false)
                val now = getCurTime()
                // The host refresh runs at most once per three minutes: with lastSourceHostRefresh
                // = 100000 and now = 250000 the gap is 150000 ms, below 180000, so nothing is
                // launched; at now = 280000 it launches.
                if (now - vm.lastSourceHostRefresh >= 3 * 60_000L) {
                    // The timestamp is stored before launching, so a second call inside the window
                    // is skipped even while the launched work is still running.
                    vm.lastSourceHostRefresh = now
                    vm.launch(AppVMExternalSyntheticLambda0(0), AppKtApp11(vm, null, 1))
                }
                // A sync already in progress is never started again; otherwise a last time of zero
                // or less (never synced) or a gap of at least 300000 ms triggers runSync(false).
                if (!syncVm.syncing.value) {
                    val last = syncVm.lastSyncTime.value
                    if (last <= 0L || getCurTime() - last >= 5 * 60_000L) {
                        syncVm.runSync(false)
                    }
                }
                // Returns a new AppKtAppLambda80InlinedOnPauseOrDispose1 as the callback's result.
                return AppKtAppLambda80InlinedOnPauseOrDispose1()
            }
            1->{
                val provider = first as ViewModelStoreProvider
                val key = second as Any
                val scope = p0 as DisposableEffectScope

                // getOrPut creates the entry for this key only on its first use, and every later
                // call with the same key reuses it.
                val entry = provider.stateHolder.entries.getOrPut(key) {
                    ViewModelStoreProvider.Entry(key)
                }
                // refCount rises once per effect start, so several users of one key share one
                // entry.
                entry.refCount++

                return SplashPageKtSplashPageLambda130InlinedOnDispose1(
                    `ViewModelStoreProvider$$ExternalSyntheticLambda1`(entry, provider, key),
                    15
                )
            }
            2->{
                val provider = first as ViewModelStoreProvider
                val lifecycle = second as LifecycleRegistry
                val scope = p0 as DisposableEffectScope

                // Same counting as branch 1, but under ProviderMarkerKey instead of a
                // caller-supplied key.
                val entry = provider.stateHolder.entries.getOrPut(ViewModelStoreProvider.ProviderMarkerKey) {
                    ViewModelStoreProvider.Entry(ViewModelStoreProvider.ProviderMarkerKey)
                }
                entry.refCount++

                return `LifecycleEffectKt$LifecycleStartEffectImpl$lambda$0$0$$inlined$onDispose$1`(
                    `ViewModelStoreProvider$$ExternalSyntheticLambda1`(entry, provider, ViewModelStoreProvider.ProviderMarkerKey),
                    lifecycle,
                    provider,
                    6
                )
            }
            3->{
                val processor = first as androidx.emoji2.text.EmojiProcessor
                val cache = second as MutableMap<Any, Map<String, Any>>
                val key = p0!!
                val providers = processor.mMetadataRepo as LinkedHashMap<*, *>
                // Providers are looked up by the key's runtime class, so two keys of the same
                // class share one provider.
                val contentProvider = providers.get(key::class)
                val provider = contentProvider as? EntryClassProvider<Any>
                // the result of this lookup is not used
                (processor.mGlyphChecker as LinkedHashMap<*, *>)[key]
                // Metadata is computed at most once per key and then read from cache; a missing
                // provider or null metadata stores an empty map.
                val map = cache.getOrPut(key) {
                    provider?.metadata?.invoke(key) ?: emptyMap()
                }
                // Keys with no provider are handed to the mSpanFactory function; otherwise a
                // NavEntry is built from the key, the provider's content key for it, the cached
                // metadata and the provider's content.
                return if (provider == null) (processor.mSpanFactory as (Any) -> NavEntry<Any>).invoke(key) else { NavEntry(key, provider.clazzContentKey.invoke(key), map, provider.content) }
            }
            4->{
                val placeable = first as androidx.compose.ui.layout.Placeable
                val backdropNode = second as DrawBackdropNode
                val scope = p0  as androidx.compose.ui.layout.Placeable.PlacementScope

                return with(scope) {
                    // The placeable goes at the origin, with its layer configured by the node's
                    // layoutLayerBlock.
                    placeable.placeWithLayer(IntOffset.Zero, layerBlock = backdropNode.layoutLayerBlock)
                }

            }
            5->{
                val backdropNode = first as LayerBackdropNode
                val scope = second as androidx.compose.ui.node.LayoutNodeDrawScope
                // Drawing is delegated wholly to the node's backdrop for this scope.
                backdropNode.backdrop.onDraw(scope)
                return Unit
            }
            6->{
                val density = first as androidx.compose.ui.unit.Density
                val block = second as DrawScope.() -> Unit
                val drawScope = p0 as DrawScope
                // The current density is saved so the block can draw with the captured one.
                val previousDensity = drawScope.drawContext.density
                drawScope.drawContext.density = density
                try {
                    block.invoke(drawScope)
                } finally {
                    drawScope.drawContext.density = previousDensity
                }
                return Unit
                
            }
            7->{
                val block = first as DynamicMaterialThemeState.(ColorScheme) -> ColorScheme
                val themeState = second as DynamicMaterialThemeState
                val scheme = p0!! as ColorScheme

                // The block runs with themeState as receiver and returns the scheme that replaces
                // the one passed in.
                return block.invoke(themeState,scheme)
            }
            8->{
                val placeable = first as androidx.compose.ui.layout.Placeable
                val node = second  as ZoomableNode
                val scope = p0  as androidx.compose.ui.layout.Placeable.PlacementScope
                return with(scope) {
                    // Placed at (0, 0), with a layer block built from the zoomable node.
                    placeable.placeWithLayer(0, 0, layerBlock = ZoomableNodeExternalSyntheticLambda1(node, 0))
                }

            }
            9->{
                val cookie = first as Cookie
                val requestUrl = second as Url
                // Predicate over stored cookies: true only when the stored name equals the new
                // cookie's name and Trace.matches accepts the stored cookie for the request URL.
                val stored = p0!! as AcceptAllCookiesStorage.CookieWithTimestamp

                val existing = stored.cookie
                return existing.name == cookie.name &&
                        Trace.matches(existing, requestUrl)
            }
            10->{
                val channel = first as ByteWriteChannel
                val dst = second  as ByteChannel
                val cause = p0 as Throwable?
                if (cause != null) {
                    channel.close(cause)
                    dst.cancel(cause)
                }
                return Unit

            }
            11->{
                val source = first as ByteChannel
                val dst = second  as ByteChannel
                val cause = p0 as Throwable?
                if (cause != null) {
                    source.cancel(cause)
                    dst.cancel(cause)
                }
                return Unit

            }
            12->{
                val dispatcher = first as HandlerContext
                val block = second as `OnTimeout$$ExternalSyntheticLambda0`
                val cause = p0 as Throwable?
                dispatcher.handler.removeCallbacks(block)
                return Unit
                
            }
            13->{
                val keySerializer = first as KSerializer<*>
                val valueSerializer = second as KSerializer<*>
                val top = p0  as ClassSerialDescriptorBuilder
                // Elements are added in order, so "key" gets index 0 and "value" index 1 in the
                // descriptor.
                top.element("key", keySerializer.descriptor)
                top.element("value", valueSerializer.descriptor)

                return Unit
            }
            14->{
                val scope = first as CoroutineScope
                val scrollState = second as ScrollableState
                val delta = p0 as Float
                // Each call launches its own coroutine and returns at once; the delta is negated,
                // so a delta of 12f scrolls by -12f.
                scope.launch {
                    scrollState.scrollBy(-delta)
                }
                return Unit
            }
            15->{
                val backStack = first as NavBackStack<NavKey>
                val onboardingDueState = second as MutableState<Boolean>
                val target = p0 as NavKey
                // Nothing changes unless the stack starts with SplashRoute.
                if (backStack.firstOrNull() == SplashRoute) {
                    // The splash stack is replaced: target MainRoute with onboarding due gives
                    // [MainRoute, OnboardingRoute], target MainRoute otherwise gives [MainRoute],
                    // and any other target X gives [MainRoute, X].
                    backStack.clear()
                    if (target != MainRoute) backStack.add(MainRoute)
                    backStack.add(target)
                    if (target == MainRoute && onboardingDueState.value) {
                        backStack.add(OnboardingRoute)
                    }
                }

                return Unit
            }
            16->{
                val vm = first as AccountVM
                val onError = second as  (String) -> Unit
                val err = p0 as Throwable
                // busy is cleared before onError runs, so the handler already sees the idle state.
                vm.busy.value = false
                onError(err.userMessage())
                return Unit
            }
            17->{
                val vm = first as BookInfoVM
                val needVolume = second  as MutableState<Boolean>
                val vol = p0 as  BookVolumesItemBean
                // Chapters for the chosen volume are requested by its book_path_word and id, and
                // then the needVolume flag is turned off.
                vm.getVolumesChapters(vol.book_path_word, vol.id)
                needVolume.value = false

                return Unit
            }
            18->{
                val zoomState = first  as ZoomState
                val pageState = second as MutableState<PageLoadingState>
                val asyncState = p0!!  as AsyncImagePainter.State

                val state = asyncState
                pageState.value = when (state) {
                    // Each painter state maps to one loading state; only Success has side effects
                    // on the zoom state.
                    AsyncImagePainter.State.Empty -> PageLoadingState.EMPTY
                    is AsyncImagePainter.State.Error -> PageLoadingState.ERROR
                    is AsyncImagePainter.State.Loading -> PageLoadingState.LOADING
                    is AsyncImagePainter.State.Success -> {
                        // The content size must be set before updateFitContentSize, which is then
                        // called with the painter's intrinsic size already in place.
                        zoomState.contentSize = state.painter.intrinsicSize
                        zoomState.updateFitContentSize()
                        PageLoadingState.IDLE
                    }
                }
                return Unit
            }
            19->{
                val vm = first as BookReadVM
                val uuidState = second as MutableState<String>
                val id = p0 as String
                // The id is stored in state before its chapters are requested.
                uuidState.value = id
                vm.getVolumesChapters(id)

                return Unit
            }
            20->{
                val onShowNoToken = first as (String) -> Unit
                val url = second as String

                // p0 is ignored; the callback always receives the captured url.
                onShowNoToken(url)
                return Unit
            }
            21->{
                val scope = first as CoroutineScope
                val state = second  as BookReaderBoxState
                val dir = p0!! as BookReaderDirection
                scope.launch {
                    // The old direction is read before it is overwritten, because the jump target
                    // depends on both the old and the new direction.
                    val previous = state.direction
                    state.direction = dir
                    state.indexChangeTime = getCurTime()
                    // From up-down to left-right the reader jumps to first_visible_index, from
                    // left-right to up-down to all_loaded_index, and in every other case (such as
                    // a same-axis change) to now_index.
                    state.gotoIndex = if (previous.isUpDown && dir.isLeftRight) {
                        state.first_visible_index
                    } else if (previous.isLeftRight && dir.isUpDown) {
                        state.all_loaded_index
                    } else {
                        state.now_index
                    }
                }

                return Unit

            }
            22->{
                val tagInfo = first  as FilterTagBean
                val toggle = second  as (String) -> Unit
                val content = p0 as LazyListIntervalContent
                val tags = tagInfo.tags
                // One item per tag, with no item keys; the content-type lambda and composable item
                // lambda both capture the tag list, and the item lambda also captures tagInfo and
                // the toggle callback.
                content.items(
                    tags.size,
                    null,
                    BookInfoPageKtBookInfoContentLambda90InlinedItemsDefault3(tags, 10),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        BookReadPageKtBookmarksLayoutLambda200InlinedItemsDefault4(tags, tagInfo, toggle, 2)
                    )
                )
                return Unit
            }
            23->{
                val parent = first as SakuraFilterItem
                val toggle = second as (String) -> Unit
                val content = p0 as LazyListIntervalContent
                val childList = parent.childList
                // One item per child of the Sakura filter, registered the same way as the tag list
                // in branch 22.
                content.items(
                    childList.size,
                    null,
                    BookInfoPageKtBookInfoContentLambda90InlinedItemsDefault3(childList, 14),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        BookReadPageKtBookmarksLayoutLambda200InlinedItemsDefault4(childList, parent, toggle, 3)
                    )
                )
                return Unit
            }
            24->{
                val parent = first as SiliFilterItem
                val toggle = second as (String) -> Unit
                val content = p0 as LazyListIntervalContent
                val childList = parent.childList
                // One item per child of the Sili filter, registered the same way as branches 22
                // and 23.
                content.items(
                    childList.size,
                    null,
                    BookInfoPageKtBookInfoContentLambda90InlinedItemsDefault3(childList, 16),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        BookReadPageKtBookmarksLayoutLambda200InlinedItemsDefault4(childList, parent, toggle, 4)
                    )
                )
                return Unit
            }
            25->{
                val scope = first  as CoroutineScope
                val readerConfig = second  as State<MangaConfigData>
                val next = p0!! as MangaReaderDirection

                // The database is only written when the direction actually changes, and copy keeps
                // every other manga setting as it was.
                if (readerConfig.value.readerDirection != next) {
                    scope.launch { AppDb.updateManga { it.copy(readerDirection = next) } }
                }

                return Unit
            }
            26->{
                val theme = first as ThemeConfigData
                val persist = second as CoroutineScope
                val contentc = p0 as LazyListIntervalContent
                val colors = Theme.SampleColors
                // One item per entry of Theme.SampleColors; each item lambda gets the colors, the
                // theme config and the coroutine scope.
                contentc.items(
                    colors.size,
                    null,
                    MangaInfoPageKtMangaInfoContentLambda140InlinedItemsDefault3(colors, 28),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        BookReadPageKtBookmarksLayoutLambda200InlinedItemsDefault4(colors, theme, persist, 6)
                    )
                )
                return Unit
            }
            27->{
                val itemCount = first  as MutableState<Number>
                val canLoad = second as MutableState<Boolean>
                val scrolled = p0 as Boolean
                // With no items yet, loading is always allowed; once the count is above zero it
                // follows p0, so 20 items and scrolled = false gives canLoad = false.
                canLoad.value = if (itemCount.value.toFloat() > 0f) scrolled else true
                return Unit
            }
            28->{
                val rows = first as List<*>
                val selectedEpisode = second  as ComposableLambdaImpl
                val results = p0 as LazyGridIntervalContent

                // Grid items, one per row, with no key and no span lambda; the item lambda
                // captures the rows and the selectedEpisode lambda.
                results.items(
                    rows.size,
                    null,
                    null,
                    VideoInfoPageKtVideoInfoContentLambda390InlinedItemsDefault3(rows, 2),
                    ComposableLambdaImpl(
                        -1942245546,
                        true,
                        VideoRankingPageKtVideoRankingPageLambda801100InlinedItemsDefault5(rows, selectedEpisode, 1)
                    )
                )
                return Unit
            }
            else->{
                val vm = first as HotTagsVM
                val slug = second as String
                // Requests the video list for the captured slug; p0 is ignored.
                vm.getVideoList(slug)
                return Unit
            }
        }
    }

}
