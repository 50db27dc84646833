/*
 * Supplies two composable bodies from one class, chosen by classId, and only the two secondary
 * constructors can set that id. With classId 0 it reads the available width from a
 * BoxWithConstraints scope and ties a status-bar check to that width and the video info. It then
 * crossfades between a placeholder, shown while vm.infoData is null, and the full player once info
 * is loaded. With classId 1 it lays out a padded Column holding a tab row driven by the pager
 * state and a page-state layout for the hot-tag pages. Each branch reads only the fields its own
 * constructor filled in.
 */
package moe.jalnono.app.ui.video

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.`AppKt$$ExternalSyntheticLambda9`
import moe.jalnono.app.ui.`AppNavContentKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.book.`BookReadPageKt$$ExternalSyntheticLambda62`
import moe.jalnono.app.ui.video.fcp.`VideoHotTagsPageKt$$ExternalSyntheticLambda5`
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

// classId 0: video player content inside BoxWithConstraints; classId 1: hot tags pager content.
class VideoPlayerPageLambda43 private constructor(
    private val classId: Byte,
    private val key: String,
    private val content: Function1<*, *>,
    private val vm: VideoPlayerVM? = null,
    private val controlState: PlayerControlState? = null,
    private val progress: VideoPlayerState? = null,
    private val audioFocusRequester: Function1<*, *>? = null,
    private val cacheHotTagsSelectedIndex: MutableState<*>? = null,
    private val externalRouteId: MutableState<*>? = null,
    private val pageStateListener: `VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1`? = null,
    private val predictiveBackScope: MutableState<*>? = null,
    private val predictiveBackProgress: ParcelableSnapshotMutableIntState? = null,
    private val pagerState: PagerState? = null,
    private val tags: SnapshotStateList<*>? = null,
    private val hotTagsVM: HotTagsVM? = null,
    private val scope: CoroutineScope? = null,
    private val loadingState: MutableState<*>? = null,
    private val tags1: SnapshotStateList<*>? = null,
    private val tags2: SnapshotStateList<*>? = null,
    private val tags3: SnapshotStateList<*>? = null,
    private val tags4: SnapshotStateList<*>? = null,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the hot-tags body with classId 1. The video-player fields stay null, so an instance
     * made here must only ever take branch 1 of invoke.
     */
    constructor(
        pagerState: DefaultPagerState,
        tags: SnapshotStateList<*>,
        hotTagsVM: HotTagsVM,
        key: String,
        scope: CoroutineScope,
        loadingState: MutableState<*>,
        tags1: SnapshotStateList<*>,
        tags2: SnapshotStateList<*>,
        tags3: SnapshotStateList<*>,
        tags4: SnapshotStateList<*>,
        content: Function1<*, *>,
    ) : this(
        classId = 1,
        key = key,
        content = content,
        pagerState = pagerState,
        tags = tags,
        hotTagsVM = hotTagsVM,
        scope = scope,
        loadingState = loadingState,
        tags1 = tags1,
        tags2 = tags2,
        tags3 = tags3,
        tags4 = tags4,
    )

    /**
     * Builds the video-player body with classId 0. The pager, hot-tags and tag-list fields stay
     * null here.
     */
    constructor(
        vm: VideoPlayerVM,
        key: String,
        content: Function1<*, *>,
        controlState: PlayerControlState,
        progress: VideoPlayerState,
        audioFocusRequester: Function1<*, *>,
        cacheHotTagsSelectedIndex: MutableState<*>,
        externalRouteId: MutableState<*>,
        pageStateListener: `VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1`,
        predictiveBackScope: MutableState<*>,
        predictiveBackProgress: ParcelableSnapshotMutableIntState,
    ) : this(
        classId = 0,
        key = key,
        content = content,
        vm = vm,
        controlState = controlState,
        progress = progress,
        audioFocusRequester = audioFocusRequester,
        cacheHotTagsSelectedIndex = cacheHotTagsSelectedIndex,
        externalRouteId = externalRouteId,
        pageStateListener = pageStateListener,
        predictiveBackScope = predictiveBackScope,
        predictiveBackProgress = predictiveBackProgress,
    )

    /**
     * Compose calls this as a composable lambda. p1 is the receiver scope
     * (BoxWithConstraintsScopeImpl or PaddingValues), p2 is the composer and p3 is the changed bit
     * mask. The casts throw ClassCastException if other types are passed.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // This is non-null by construction, because only the classId 0 constructor leads
                // here and it always sets vm.
                val vm = vm!!
                val impl = p1 as BoxWithConstraintsScopeImpl
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Bits 1–2 of changed describe p1. Zero means the caller did not know, so the
                // composer compares the scope itself and records 4 if it changed or 2 if it is the
                // same. Example: changed 0 with an equal scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(impl)) 4 else 2
                }
                // Masking with 0x13 keeps bit 0 (forced recomposition) and the "same" bits of the
                // first two parameter slots. Only the result 18 lets shouldExecute skip. Example:
                // 2 & 0x13 = 2, so the body runs; 18 & 0x13 = 18, so it may skip.
                val needsCompose = (changed and 0x13) != 18
                if (composer.shouldExecute(needsCompose, changed and 1)) {
                    // maxWidth is a raw dp float. It is both a key for the remembered callback and
                    // the input to the width rule in VideoPlayerPageLambda50.
                    val maxWidth = impl.maxWidth.value
                    val infoData = vm.infoData
                    val dp = Dp(maxWidth)
                    // The non-short-circuit or makes every changed() call run, which keeps the
                    // composer's slot reads in step. A change in vm, width or key rebuilds the
                    // callback.
                    val changedArgs = composer.changedInstance(vm) or composer.changed(maxWidth) or
                        composer.changed(key)
                    var onWidthChanged = composer.rememberedValue()
                    // Composer.Empty marks the first composition, when nothing has been remembered
                    // in this slot yet.
                    if (changedArgs || onWidthChanged === Composer.Empty) {
                        onWidthChanged = VideoPlayerPageLambda50(0, maxWidth, vm, key)
                        composer.updateRememberedValue(onWidthChanged)
                    }
                    // This slot only ever holds a VideoPlayerPageLambda50 with classId 0, so the
                    // cast holds. That lambda picks the status-bar theme from infoData and this
                    // width.
                    Updater.SideEffect(infoData, dp, onWidthChanged as () -> Unit, composer)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // This placeholder and the player below use complementary conditions on
                    // vm.infoData, so only one is visible at a time. Switching fades one out while
                    // the other fades in, and both fill the whole box.
                    CrossfadeKt.AnimatedVisibility(
                        vm.infoData == null,
                        fillMaxSize,
                        fadeIn(),
                        fadeOut(),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            139270168,
                            `AppNavContentKt$$ExternalSyntheticLambda0`(content, 29),
                            composer,
                        ),
                        composer,
                        200112,
                        16,
                    )
                    // The player body receives the width together with all the player-related
                    // fields captured by the classId 0 constructor, plus content and key.
                    CrossfadeKt.AnimatedVisibility(
                        vm.infoData != null,
                        fillMaxSize,
                        fadeIn(),
                        fadeOut(),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            963272463,
                            `VideoPlayerPageKt$$ExternalSyntheticLambda52`(
                                maxWidth,
                                controlState,
                                vm,
                                progress,
                                audioFocusRequester,
                                cacheHotTagsSelectedIndex,
                                externalRouteId,
                                content,
                                key,
                                pageStateListener,
                                predictiveBackScope,
                                predictiveBackProgress,
                            ),
                            composer,
                        ),
                        composer,
                        200112,
                        16,
                    )
                } else {
                    // Nothing relevant changed, so the group's previous output is kept as it is.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This is non-null by construction, because only the classId 1 constructor leads
                // here.
                val pagerState = pagerState!!
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Same stability check as in branch 0, applied here to the padding values.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                val needsCompose = (changed and 0x13) != 18
                if (composer.shouldExecute(needsCompose, changed and 1)) {
                    // The incoming padding is applied on top of a full-size modifier, so the
                    // column fills whatever space remains inside it.
                    val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, values)
                    // The column stacks its children from the top and aligns them to the start
                    // edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts, because they are written into it straight after.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Column layout node
                    composer.startReusableNode()
                    // On first composition a new LayoutNode is created. On later compositions the
                    // node already in the slot table is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals and key hash are written onto the node after it is
                    // started and before any children are emitted. The modifier follows the
                    // reconcile step.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // The selected tab follows pagerState.currentPage. The tab content lambda
                    // captures the pager state and the coroutine scope.
                    PageTopBarKt.MyScrollableTabRow(
                        pagerState.currentPage,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1813402769,
                            `VideoHotTagsPageKt$$ExternalSyntheticLambda5`(pagerState, scope, 0),
                            composer,
                        ),
                        composer,
                        384,
                    )
                    // Emptiness is judged from tags alone; tags1 to tags4 are not consulted.
                    val empty = tags!!.isEmpty()
                    // This throws ClassCastException if loadingState holds anything other than a
                    // PageLoadingState.
                    val loading = loadingState!!.value as PageLoadingState
                    // Same remember pattern as branch 0: the retry callback is rebuilt only when
                    // hotTagsVM or key changes.
                    val changedArgs = composer.changedInstance(hotTagsVM) or composer.changed(key)
                    var onRetry = composer.rememberedValue()
                    if (changedArgs || onRetry === Composer.Empty) {
                        onRetry = `AppKt$$ExternalSyntheticLambda9`(hotTagsVM, key, 29)
                        composer.updateRememberedValue(onRetry)
                    }
                    // The layout receives the empty flag, the loading state, the retry callback
                    // and a content lambda built from the pager and all five tag lists.
                    PageTopBarKt.PageStateLayout(
                        empty,
                        false,
                        false,
                        loading,
                        null,
                        null,
                        onRetry as Function1<*, *>,
                        Expect_jvmKt.rememberComposableLambda(
                            1571587358,
                            `BookReadPageKt$$ExternalSyntheticLambda62`(
                                pagerState,
                                tags1,
                                tags,
                                tags2,
                                tags3,
                                tags4,
                                content,
                            ),
                            composer,
                        ),
                        composer,
                        12582912,
                        54,
                    )
                    // This closes the node opened by startReusableNode. Without it the composer's
                    // groups would be unbalanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                // Returns Unit whether the body ran or was skipped.
                return Unit
            }
        }
    }
}
