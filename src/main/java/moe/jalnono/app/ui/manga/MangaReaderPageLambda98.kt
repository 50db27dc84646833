/*
 * Acts as one Function3 with two layouts chosen by classId. Variant 0 stacks pages in a
 * CurlStackPager driven by a ReaderPagerState and a curl direction. Variant 1 lists pages in a
 * zoomable LazyColumn driven by a LazyListState and a MutableSharedFlow. The fields are shared, so
 * stateOrDirection, pagerStateOrFlow and pageContent hold different types in each variant, and
 * invoke casts them back. Both variants combine readerState.touchKey with a second condition to
 * form the flag handed to the pager or list, and both build page content from pages and pagesMap.
 * Each body is skipped when the change flags in p3 allow it.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.DecayAnimationSpecImpl
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.gestures.snapping.`LazyListSnapLayoutInfoProviderKt$SnapLayoutInfoProvider$1`
import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.`SnapPosition$Start`
import androidx.compose.foundation.layout.`Arrangement$SpacedAligned`
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.`SearchBarKt$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.SnapshotStateKt__DerivedStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.room3.`RoomRawQuery$$ExternalSyntheticLambda0`
import coil3.network.ConnectivityCheckerKt
import com.ixtenia.shared.zoomable.ZoomState
import com.ixtenia.shared.zoomable.ZoomableKt
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlinx.coroutines.flow.MutableSharedFlow
import moe.jalnono.app.`ExtKt$toast$2`
import moe.jalnono.app.ui.video.vm.`VideoInfoVM$searchVideo$2`
import moe.jalnono.app.widget.reader.PageCurlDirection
import moe.jalnono.app.widget.reader.layout.StackPagerKt
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

/**
 * Shared lambda class: variant 0 renders the page-curl pager,
 * variant 1 renders the vertically scrolling, zoomable page list.
 */
class MangaReaderPageLambda98 private constructor(
    val classId: Byte,
    val index: Int,
    val stateOrDirection: Any?,
    val pagerStateOrFlow: Any?,
    val pages: List<*>,
    val pageContent: Function<*>,
    val onPageChanged: Function1<*, *>,
    val isLocked: Boolean,
    val readerState: MangaReaderState,
    val pagesMap: HashMap<*, *>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variant 1 constructor: lazyListState goes to stateOrDirection and the flow to
     * pagerStateOrFlow. pageContent must be a Function2, because the list branch casts it that
     * way.
     */
    constructor(
        index: Int,
        lazyListState: LazyListState,
        flow: MutableSharedFlow<*>,
        pages: List<*>,
        pageContent: Function2<*, *, *>,
        onPageChanged: Function1<*, *>,
        isLocked: Boolean,
        readerState: MangaReaderState,
        pagesMap: HashMap<*, *>
    ) : this(1, index, lazyListState, flow, pages, pageContent, onPageChanged, isLocked, readerState, pagesMap)

    /**
     * Variant 0 constructor: direction goes to stateOrDirection and the ReaderPagerState to
     * pagerStateOrFlow. pageContent is a Function1, as invokeCurlPager expects.
     */
    constructor(
        direction: PageCurlDirection,
        readerState: MangaReaderState,
        isLocked: Boolean,
        index: Int,
        pagerState: ReaderPagerState,
        pages: List<*>,
        onPageChanged: Function1<*, *>,
        pageContent: Function1<*, *>,
        pagesMap: HashMap<*, *>
    ) : this(0, index, direction, pagerState, pages, pageContent, onPageChanged, isLocked, readerState, pagesMap)

    /**
     * classId 0 runs invokeCurlPager, and every other value runs the list branch inline. p1 is
     * never read.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (this.classId.toInt()) {
            0 -> this.invokeCurlPager(p2, p3)
            else -> {
                val lazyListState = this.stateOrDirection as LazyListState
                val flow = this.pagerStateOrFlow as MutableSharedFlow<*>
                val pageContent = this.pageContent as Function2<*, *, *>
                val composer = p2 as Composer
                val changed = p3 as Int
                val currentComposer = composer as GapComposer
                // When shouldExecute finds that the change flags in p3 allow it, the whole list
                // body is skipped and the earlier output is reused.
                if (currentComposer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val index = this.index
                    // The MangaReaderPageLambda113 block is rebuilt when lazyListState or index
                    // changes, then handed to Updater.SideEffect together with index.
                    var changedAny = currentComposer.changed(lazyListState) or currentComposer.changed(index)
                    var tmp = currentComposer.rememberedValue()
                    if (changedAny || tmp === Composer.Companion.Empty) {
                        tmp = MangaReaderPageLambda113(0, index, lazyListState)
                        currentComposer.updateRememberedValue(tmp)
                    }
                    Updater.SideEffect(index, tmp as Function0<*>, currentComposer)
                    // The `ExtKt$toast$2` block receives the flow and lazyListState. It is rebuilt
                    // for a new flow instance or a changed list state, and its effect is keyed on
                    // flow.
                    changedAny = currentComposer.changedInstance(flow) or currentComposer.changed(lazyListState)
                    tmp = currentComposer.rememberedValue()
                    if (changedAny || tmp === Composer.Companion.Empty) {
                        tmp = `ExtKt$toast$2`(flow, lazyListState, null, 21)
                        currentComposer.updateRememberedValue(tmp)
                    }
                    Updater.LaunchedEffect(currentComposer, flow, tmp as Function2<*, *, *>)
                    val pages = this.pages
                    // The third effect is keyed on lazyListState and receives the list state,
                    // pages and pageContent. Because pages goes through changedInstance, a new
                    // list object with equal items still rebuilds the block.
                    changedAny = currentComposer.changed(lazyListState) or
                        currentComposer.changedInstance(pages) or
                        currentComposer.changed(pageContent)
                    tmp = currentComposer.rememberedValue()
                    if (changedAny || tmp === Composer.Companion.Empty) {
                        tmp = `VideoInfoVM$searchVideo$2`(lazyListState, pages, pageContent, null)
                        currentComposer.updateRememberedValue(tmp)
                    }
                    Updater.LaunchedEffect(currentComposer, lazyListState, tmp as Function2<*, *, *>)
                    // The zoomable modifier in each branch and the derived state below all share
                    // this zoomState.
                    val zoomState: ZoomState = ZoomableKt.rememberZoomState_bGhzSjQ(currentComposer)
                    tmp = currentComposer.rememberedValue()
                    // Remembered with no key, so the derived state is created once and stays tied
                    // to the zoomState seen on that first run.
                    if (tmp === Composer.Companion.Empty) {
                        tmp = SnapshotStateKt__DerivedStateKt.derivedStateOf(MangaReaderPageLambda6(zoomState, 1))
                        currentComposer.updateRememberedValue(tmp)
                    }
                    val derivedState = tmp as State<*>
                    // Reading value during composition subscribes this scope to the derived state.
                    // A change of that Boolean therefore recomposes it and reaches the side effect
                    // below.
                    val zoomed = derivedState.value as Boolean
                    changedAny = currentComposer.changed(this.onPageChanged)
                    tmp = currentComposer.rememberedValue()
                    if (changedAny || tmp === Composer.Companion.Empty) {
                        // MangaReaderPageLambda7 receives onPageChanged and the derived state. It
                        // is rebuilt only when onPageChanged changes, and it is handed to
                        // Updater.SideEffect together with zoomed.
                        tmp = MangaReaderPageLambda7(this.onPageChanged, derivedState, 2)
                        currentComposer.updateRememberedValue(tmp)
                    }
                    Updater.SideEffect(zoomed, tmp as Function0<*>, currentComposer)
                    val readerState = this.readerState
                    val pagesMap = this.pagesMap
                    // The two layouts sit in replace groups with different keys. Flipping isLocked
                    // therefore drops the remembered slots of one branch instead of reading them
                    // as the other's.
                    if (this.isLocked) {
                        // Snapping list with spacing between pages
                        currentComposer.startReplaceGroup(-1808021058)
                        // readerState.touchZoom is passed to the zoom modifier here and in the
                        // other branch in the same way.
                        val modifier: Modifier = ZoomableKt.`zoomable$default`(
                            SizeKt.FillWholeMaxSize,
                            zoomState,
                            readerState.touchZoom,
                            48
                        )
                        val arrangement = `Arrangement$SpacedAligned`(
                            12.0f,
                            true,
                            `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(3)
                        )
                        // Items snap to the start position. The provider depends only on
                        // lazyListState and is rebuilt when that changes.
                        val snapPosition = `SnapPosition$Start`.`INSTANCE$1`
                        changedAny = currentComposer.changed(lazyListState)
                        tmp = currentComposer.rememberedValue()
                        if (changedAny || tmp === Composer.Companion.Empty) {
                            tmp = `LazyListSnapLayoutInfoProviderKt$SnapLayoutInfoProvider$1`(lazyListState, snapPosition)
                            currentComposer.updateRememberedValue(tmp)
                        }
                        val snapLayoutInfoProvider = tmp as SnapLayoutInfoProvider
                        // Density is used only as a key here, so a change of density rebuilds the
                        // fling behavior, just as a new provider or decay spec does.
                        val localDensity = currentComposer.consume(CompositionLocalsKt.LocalDensity) as Density
                        val rememberSplineBasedDecay: DecayAnimationSpecImpl<Float> =
                            SplineBasedFloatDecayAnimationSpec_androidKt.rememberSplineBasedDecay(currentComposer)
                        changedAny = currentComposer.changed(snapLayoutInfoProvider) or
                            currentComposer.changed(rememberSplineBasedDecay) or
                            currentComposer.changed(localDensity)
                        tmp = currentComposer.rememberedValue()
                        if (changedAny || tmp === Composer.Companion.Empty) {
                            val spec: SpringSpec<Float> = ArcSplineKt.`spring$default`(0.0f, 400.0f, null, 5)
                            tmp = SnapFlingBehavior(snapLayoutInfoProvider, rememberSplineBasedDecay, spec)
                            currentComposer.updateRememberedValue(tmp)
                        }
                        val flingBehavior = tmp as SnapFlingBehavior
                        // True only while touchKey is set and the derived zoom state is false. For
                        // example, touchKey true with the zoom state true gives false.
                        val isLocked2 = readerState.touchKey && !(derivedState.value as Boolean)
                        // MangaReaderPageLambda116 builds the items from pages and pagesMap, with
                        // a last argument of 0 here and 1 in the other branch. It is rebuilt when
                        // either collection is a new instance.
                        changedAny = currentComposer.changedInstance(pages) or currentComposer.changedInstance(pagesMap)
                        tmp = currentComposer.rememberedValue()
                        if (changedAny || tmp === Composer.Companion.Empty) {
                            tmp = MangaReaderPageLambda116(pages, pagesMap, 0)
                            currentComposer.updateRememberedValue(tmp)
                        }
                        // This list receives the spaced arrangement with a 12.0f gap and the
                        // snapping fling behavior built above.
                        ConnectivityCheckerKt.LazyColumn(
                            modifier,
                            lazyListState,
                            null,
                            arrangement,
                            null,
                            flingBehavior,
                            isLocked2,
                            null,
                            tmp as Function1<*, *>,
                            currentComposer,
                            24576,
                            300
                        )
                        currentComposer.end(false)
                    } else {
                        // This branch uses the same zoomable modifier, flag and item data. It
                        // passes null where the snapping branch passes its arrangement and fling
                        // behavior.
                        currentComposer.startReplaceGroup(-1806786452)
                        val modifier: Modifier = ZoomableKt.`zoomable$default`(
                            SizeKt.FillWholeMaxSize,
                            zoomState,
                            readerState.touchZoom,
                            48
                        )
                        val isLocked = readerState.touchKey && !(derivedState.value as Boolean)
                        changedAny = currentComposer.changedInstance(pages) or currentComposer.changedInstance(pagesMap)
                        tmp = currentComposer.rememberedValue()
                        if (changedAny || tmp === Composer.Companion.Empty) {
                            tmp = MangaReaderPageLambda116(pages, pagesMap, 1)
                            currentComposer.updateRememberedValue(tmp)
                        }
                        ConnectivityCheckerKt.LazyColumn(
                            modifier,
                            lazyListState,
                            null,
                            null,
                            null,
                            null,
                            isLocked,
                            null,
                            tmp as Function1<*, *>,
                            currentComposer,
                            0,
                            380
                        )
                        currentComposer.end(false)
                    }
                } else {
                    currentComposer.skipToGroupEnd()
                }
                // Both branches and the skip path end with Unit.
                Unit
            }
        }
    }

    /**
     * Composes the curl pager for variant 0 and skips to the group end when the change flags allow
     * it.
     */
    private fun invokeCurlPager(p2: Any?, p3: Any?): Any {
        val direction = this.stateOrDirection as PageCurlDirection
        val pagerState = this.pagerStateOrFlow as ReaderPagerState
        val pageContent = this.pageContent as Function1<*, *>
        val composer = p2 as Composer
        val changed = p3 as Int
        val currentComposer = composer as GapComposer
        if (currentComposer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Only PageCurlDirection.Right gives true; every other direction gives false.
            val isRight = direction == PageCurlDirection.Right
            val readerState = this.readerState
            // Here isLocked is the constructor flag, so the result is true only when touchKey is
            // set and that flag is false. The list branch checks the zoom state instead.
            val isLocked = readerState.touchKey && !this.isLocked
            // curlPageFollowFinger is read on each run and passed straight to the pager.
            val booleanValue = readerState.curlPageFollowFinger
            val pages = this.pages
            // The `AbstractMap$$ExternalSyntheticLambda0` wrapper around pages is rebuilt only
            // when pages is a new instance.
            var changedAny = currentComposer.changedInstance(pages)
            var tmp = currentComposer.rememberedValue()
            if (changedAny || tmp === Composer.Companion.Empty) {
                tmp = `AbstractMap$$ExternalSyntheticLambda0`(pages, 19)
                currentComposer.updateRememberedValue(tmp)
            }
            val boundsProvider = tmp as Function1<*, *>
            // changed compares by equality, so an equal onPageChanged keeps the stored
            // `RoomRawQuery$$ExternalSyntheticLambda0` wrapper.
            changedAny = currentComposer.changed(this.onPageChanged)
            tmp = currentComposer.rememberedValue()
            if (changedAny || tmp === Composer.Companion.Empty) {
                tmp = `RoomRawQuery$$ExternalSyntheticLambda0`(this.onPageChanged, 13)
                currentComposer.updateRememberedValue(tmp)
            }
            val onPageSelected = tmp as Function1<*, *>
            // rememberComposableLambda keeps one content instance across recompositions. That
            // instance captures pages, direction, readerState, pageContent and pagesMap.
            val content: ComposableLambdaImpl = Expect_jvmKt.rememberComposableLambda(
                -1585889728,
                `SearchBarKt$$ExternalSyntheticLambda6`(pages, direction, readerState, pageContent, this.pagesMap, 2),
                currentComposer
            )
            // index is the first argument, followed by the pager state, the two flags, the
            // follow-finger setting, both wrappers and the content built above.
            StackPagerKt.CurlStackPager_hbV02Vo(
                this.index,
                pagerState,
                0.0f,
                isLocked,
                isRight,
                booleanValue,
                0L,
                boundsProvider,
                onPageSelected,
                null,
                content,
                currentComposer,
                64,
                580
            )
        } else {
            currentComposer.skipToGroupEnd()
        }
        return Unit
    }
}
