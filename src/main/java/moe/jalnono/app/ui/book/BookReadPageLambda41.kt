/*
 * Four composable bodies share one Function4 type, and classId picks which one runs; each body
 * casts p1 to a scope, p2 to a sheet state or index, p3 to a GapComposer and p4 to a changed-bit
 * mask. Branch 0 builds a sheet for a BookReadVM: a tab row and a HorizontalPager whose pages are
 * drawn by BookReadPageLambda45 with a shared volume-id state. Branch 1 lays out one carousel item
 * as a Box layout node, branch 2 chooses a favorites page by pager index, and any other classId
 * draws one range pill for a lazy row. Most branches cache objects with
 * rememberedValue/updateRememberedValue and rebuild them only when a keyed input changes.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.carousel.CarouselItemDrawInfoImpl
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.material3.carousel.`CarouselKt$$ExternalSyntheticLambda6`
import androidx.compose.material3.carousel.`CarouselKt$Carousel$2$clipShape$1$1`
import androidx.compose.material3.carousel.CarouselPageSize
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.`LayoutNode$$ExternalSyntheticLambda3`
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.math.MathKt
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.nav.MainRouteLambda0
import moe.jalnono.app.ui.NewMainPageLambda0
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.main.watching.FavoritePageKt
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.video.VideoPlayerPageKt
import moe.jalnono.app.widget.PageTopBarKt

class BookReadPageLambda41 : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. The three-argument constructor fixes it at 3, which has no
     * case of its own and so reaches the else branch.
     */
    val classId: Byte
    /**
     * The meaning of value0 to value2 depends on classId, and invoke casts them on every call, so
     * a caller must pass values whose types match that branch or get a ClassCastException.
     */
    val value0: Any?
    val value1: Any?
    val value2: Any?

    constructor(list: List<*>, state: DefaultPagerState, scope: CoroutineScope) {
        // The scope is stored in value1 and the pager state in value2, the reverse of the
        // parameter order, because the else branch reads them from those slots.
        classId = 3
        value0 = list
        value2 = state
        value1 = scope
    }

    /**
     * A general constructor; the caller is responsible for matching classId with the value types
     * the branch casts to.
     */
    constructor(value0: Any?, value1: Any?, value2: Any?, classId: Byte) {
        this.classId = classId
        this.value0 = value0
        this.value1 = value1
        this.value2 = value2
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val companion = Modifier.Companion
        // Composer.Empty is what rememberedValue returns for a slot that was never written, so
        // each cache check compares against it by identity.
        val emptySlot = Composer.Empty
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val vm = value0 as BookReadVM
                val scope = value1 as CoroutineScope
                val state = value2 as MutableState<*>
                p1 as ColumnScopeInstance
                val sheetState = p2 as SheetState
                var changed = p4 as Int
                // Zero in bits 0x30 means the caller did not say whether the second parameter
                // changed, so the composer is asked: 32 marks it changed, 16 marks it the same.
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((p3 as GapComposer).changed(sheetState)) 32 else 16
                }
                val composer = p3 as GapComposer
                // Example: changed = 16 or 0x80 = 144 with bit 1 clear gives (changed and 0x91) ==
                // 144, so false is passed and the composer may skip; if sheetState changed the
                // mask holds 32, gives 160, and the body runs.
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    val changedInstance = composer.changedInstance(vm)
                    var sideEffect = composer.rememberedValue()
                    // The SideEffect lambda is rebuilt whenever the vm instance changes, so it
                    // never keeps an older vm.
                    if (changedInstance || sideEffect === emptySlot) {
                        sideEffect = BookReadPageLambda25(vm, 2.toByte())
                        composer.updateRememberedValue(sideEffect)
                    }
                    Updater.SideEffect(unit, sideEffect as Function0<Unit>, composer)
                    var pageCount = composer.rememberedValue()
                    // No key is checked here, so the page-count provider is created once for this
                    // slot and kept.
                    if (pageCount === emptySlot) {
                        pageCount = MainRouteLambda0(21.toByte())
                        composer.updateRememberedValue(pageCount)
                    }
                    // The pager starts on page 0.
                    val pagerState = PagerStateKt.rememberPagerState(0, pageCount as Function0<Int>, composer, 438, 0)
                    // The tab row shows the pager's current page, and its tab content lambda
                    // receives both pagerState and scope.
                    PageTopBarKt.MyScrollableTabRow(
                        pagerState.currentPage, null,
                        Expect_jvmKt.rememberComposableLambda(
                            335248009,
                            NewMainPageLambda0(pagerState, scope, 13.toByte()), composer
                        ),
                        composer, 384
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4.0f))
                    // The state is seeded from vm.curVolumeId only on first composition; later
                    // changes to curVolumeId do not reset it because nothing keys this slot.
                    var volumeIdState = composer.rememberedValue()
                    if (volumeIdState === emptySlot) {
                        volumeIdState = Updater.`mutableStateOf$default`(vm.curVolumeId)
                        composer.updateRememberedValue(volumeIdState)
                    }
                    // The pager fills the width with 240 as its height lower bound, and every page
                    // is drawn by BookReadPageLambda45 using the sheet state, vm, scope, the
                    // volume-id state and the outer state.
                    MathKt.HorizontalPager__8jOkeI(
                        pagerState,
                        SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 240.0f, 2), null,
                        null, 0, 0.0f, null, null, true, false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -300248209,
                            BookReadPageLambda45(sheetState, vm, scope, volumeIdState as MutableState<*>, state),
                            composer
                        ), composer, 100663344, 16124
                    )
                } else {
                    // Skipping keeps the output of the previous composition unchanged.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                val carouselState = value0 as CarouselState
                val pageSize = value1 as CarouselPageSize
                val content = value2 as ComposableLambdaImpl
                p1 as PagerScopeImpl
                val index = p2 as Int
                val changed = p4 as Int
                val composer = p3 as GapComposer
                // The draw info, the item scope and the clip shape are each remembered without
                // keys, so all three are created once and share one CarouselItemDrawInfoImpl
                // instance, which the layout lambda also receives.
                var drawInfo = composer.rememberedValue()
                if (drawInfo === emptySlot) {
                    drawInfo = CarouselItemDrawInfoImpl()
                    composer.updateRememberedValue(drawInfo)
                }
                val itemDrawInfo = drawInfo as CarouselItemDrawInfoImpl
                var scopeValue = composer.rememberedValue()
                if (scopeValue === emptySlot) {
                    scopeValue = CarouselItemScopeImpl(itemDrawInfo)
                    composer.updateRememberedValue(scopeValue)
                }
                val itemScope = scopeValue as CarouselItemScopeImpl
                var clipValue = composer.rememberedValue()
                if (clipValue === emptySlot) {
                    clipValue = `CarouselKt$Carousel$2$clipShape$1$1`(itemDrawInfo)
                    composer.updateRememberedValue(clipValue)
                }
                val clipShape = clipValue as `CarouselKt$Carousel$2$clipShape$1$1`
                // The page-size provider is rebuilt whenever pageSize changes, while the other
                // remembered objects stay.
                val pageSizeChanged = composer.changed(pageSize)
                var pageSizeProvider = composer.rememberedValue()
                if (pageSizeChanged || pageSizeProvider === emptySlot) {
                    pageSizeProvider = `LayoutNode$$ExternalSyntheticLambda3`(pageSize, 8.toByte())
                    composer.updateRememberedValue(pageSizeProvider)
                }
                val modifier = RulerKt.layout(
                    companion,
                    `CarouselKt$$ExternalSyntheticLambda6`(
                        pageSizeProvider as Function0<*>, carouselState, index, itemDrawInfo, clipShape
                    )
                )
                // The Box uses TopStart alignment and does not propagate minimum constraints.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                // Here a node is created when the composer is inserting and reused otherwise; the
                // measure policy, composition locals and key hash are then set before the
                // modifier, with reconcile_impl run in between.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                // The content receives the item scope and the index; only bits 0x70 of changed,
                // which describe the index, are forwarded.
                content.invoke(itemScope, index, composer, changed and 0x70)
                // Closes the node group opened by startReusableNode.
                composer.end(true)
                return unit
            }

            2 -> {
                val vm = value0 as WatchingVM
                val primaryAction = value1 as Function1<Any?, Unit>
                val secondaryAction = value2 as Function1<Any?, Unit>
                p1 as PagerScopeImpl
                val page = p2 as Int
                var changed = p4 as Int
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((p3 as GapComposer).changed(page)) 32 else 16
                }
                val composer = p3 as GapComposer
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    // A page maps to the FavoriteStatus whose ordinal equals it; with N entries,
                    // pages 0 to N-1 are status pages and every other page except N falls through
                    // to WatchingPage.
                    val status = FavoriteStatus.entries.firstOrNull { it.ordinal == page }
                    if (status != null) {
                        // Each outcome has its own replace-group key, so switching the page type
                        // replaces the content instead of reusing it.
                        composer.startReplaceGroup(1408362046)
                        FavoritePageKt.FavoritePage(vm, status.collectionName, primaryAction, secondaryAction, composer, 8)
                        composer.end(false)
                        return unit
                    }
                    // The page right after the status pages shows the custom collections
                    if (page == FavoriteStatus.entries.size) {
                        composer.startReplaceGroup(1408370123)
                        // The two actions are passed here in the reverse order from the other two
                        // pages.
                        FavoritePageKt.CustomCollectionsPage(vm, secondaryAction, primaryAction, composer, 8)
                        composer.end(false)
                        return unit
                    }
                    composer.startReplaceGroup(1408375453)
                    FavoritePageKt.WatchingPage(vm, primaryAction, secondaryAction, composer, 8)
                    composer.end(false)
                    return unit
                }
                composer.skipToGroupEnd()
                return unit
            }

            else -> {
                val list = value0 as List<*>
                val pagerState = value2 as DefaultPagerState
                val scope = value1 as CoroutineScope
                p1 as LazyItemScopeImpl
                val index = p2 as Int
                var changed = p4 as Int
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((p3 as GapComposer).changed(index)) 32 else 16
                }
                val composer = p3 as GapComposer
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    // Range label of 100 items per page, e.g. "1-100"
                    val label = "${index * 100 + 1}-${minOf((index + 1) * 100, list.size)}"
                    // Example: with 250 items and index 2 the label reads 201-250 because minOf
                    // clamps the upper end to list.size. The pill counts as selected while the
                    // pager is showing this index.
                    val selected = pagerState.currentPage == index
                    // (changed and 0x70) == 32 means the index was reported as changed, so onClick
                    // is rebuilt when the index, the scope instance or pagerState changes.
                    val invalid = ((changed and 0x70) == 32) or
                            (composer.changedInstance(scope) or composer.changed(pagerState))
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === emptySlot) {
                        // The click handler captures scope, pagerState and this index.
                        onClick = BookReadPageLambda79(scope, pagerState, index, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    VideoPlayerPageKt.FullscreenPanelPill(label, selected, onClick as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
