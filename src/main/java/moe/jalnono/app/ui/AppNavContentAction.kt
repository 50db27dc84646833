/*
 * Packs one selector byte and up to three captured values into a single no-argument function
 * object, so this one class can serve as thirty different callbacks: navigation pops and route
 * launches, Compose layout and scrolling steps, sheet and search-bar setup, account forms,
 * bookmarks and history lists. The constructors only store values into first, second and third and
 * set kind. Nothing runs until invoke, which casts the three slots to whatever its branch expects
 * and then either performs a side effect or returns a built object. A slot of the wrong type fails
 * with a cast exception when invoke runs, not at construction. Several branches launch coroutines
 * on a captured scope or pass results to captured callbacks instead of acting directly.
 */
package moe.jalnono.app.ui

import android.view.View
import androidx.collection.MutableScatterMap
import androidx.collection.ScatterMapKt
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerLayoutIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.`TabKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.`AndroidGraphicsContext$2`
import androidx.compose.ui.layout.VerticalRuler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.navigation3.runtime.NavBackStack
import androidx.navigationevent.NavigationEventInfo
import androidx.navigationevent.compose.NavigationEventState
import androidx.paging.`FlowExtKt$simpleScan$1`
import androidx.room3.`RoomRawQuery$$ExternalSyntheticLambda0`
import androidx.tracing.Trace
import coil3.disk.`DiskLruCache$launchCleanup$1`
import coil3.network.ConnectivityCheckerKt
import coil3.util.LifecyclesKt
import io.ktor.events.Events
import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`
import io.ktor.http.`Url$$ExternalSyntheticLambda1`
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MangaReadPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.account.AccountVMAction
import moe.jalnono.app.ui.book.BookReadPageChaptersLayoutAction
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.manga.vm.MangaInfoVMCallback
import moe.jalnono.app.utils.theme.ThemeMode
import moe.jalnono.app.vm.ClearResumableStateAction
import moe.ixtenia.meets.MainActivityHelpers
import okhttp3.Request
import okhttp3.internal.http.StatusLine
import org.slf4j.helpers.Util

/**
 * Holds the captured values of several small actions; [kind] selects which one [invoke] runs.
 */
class AppNavContentAction : Function0<Any?> {

    /**
     * Branch selector for invoke. Values 0 through 28 each pick their own branch, and any other
     * value runs the final manga-info load. It is set once per construction and never changes.
     */
    val kind: Byte

    /**
     * Slots read by invoke, whose meaning and type depend entirely on kind. For some kinds first
     * may be null, for example a nullable GapAnchor, PlayHistory or FavoriteCollection, and the
     * branches handle that case.
     */
    val first: Any?

    val second: Any?

    val third: Any?

    constructor(
        state: SheetState,
        spec: FiniteAnimationSpec<Float>,
        spec1: FiniteAnimationSpec<Float>,
        spec2: FiniteAnimationSpec<Float>
    ) {
        // This overload always builds the kind 6 action: invoke later assigns second as the
        // sheet's show motion spec and third as its hide motion spec.
        kind = 6
        first = state
        second = spec
        third = spec1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Side-effect branches return Unit. Branches 2, 3, 4, 7, 9 and 15 return the object they
        // build, and branch 5 always returns true.
        return when (kind.toInt()) {
            0 -> {
                val navBackStack = first as NavBackStack<*>
                val coroutineScope = second as CoroutineScope
                (third as MutableState<Boolean>).value = false
                coroutineScope.launch(block = ClearResumableStateAction(2, null, 2))
                navBackStack.removeLastOrNull()
                Unit
            }
            1 -> {
                val contentInViewNode = first as ContentInViewNode
                val updatableAnimationState = second as UpdatableAnimationState
                val bringIntoViewSpec = third as BringIntoViewSpec
                val bringIntoViewRequests = contentInViewNode.bringIntoViewRequests
                // Resume every pending request whose bounds are already fully visible.
                while (true) {
                    // Requests are checked from the end of the vector. The loop stops at the first
                    // one whose bounds are known and not fully visible, so requests queued before
                    // it stay pending even if they are visible. A request whose bounds lambda
                    // returns null counts as satisfied and is resumed.
                    val beyondBoundsItems = bringIntoViewRequests.beyondBoundsItems
                    var size = beyondBoundsItems.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        MainActivityHelpers.throwNoSuchElement("MutableVector is empty.")
                        return null
                    }
                    size--
                    val rect = (beyondBoundsItems.content[size] as ContentInViewNode.Request).currentBounds.invoke() as Rect?
                    if (rect != null && !ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, rect, 0L, 0L, 3)) {
                        break
                    }
                    // Removes the same last element that was just checked and resumes its
                    // suspended caller with success.
                    val beyondBoundsItems1 = bringIntoViewRequests.beyondBoundsItems
                    (beyondBoundsItems1.removeAt(beyondBoundsItems1.size - 1) as ContentInViewNode.Request).continuation
                        .resumeWith(Result.success(Unit))
                }
                // Focus tracking is turned off once the focused rect fits fully, so later scroll
                // deltas stop following the focused child.
                if (contentInViewNode.trackingFocusedChild) {
                    val rect = contentInViewNode.getFocusedRect.invoke() as Rect?
                    if (rect != null && ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, rect, 0L, 0L, 3)) {
                        contentInViewNode.trackingFocusedChild = false
                    }
                }
                // The scroll delta is recomputed after the satisfied requests are removed, so the
                // animation target reflects only the requests still pending.
                updatableAnimationState.value = contentInViewNode.calculateScrollDelta_I_oMVgE(bringIntoViewSpec, 0L)
                Unit
            }
            2 -> {
                val derivedSnapshotState = first as DerivedSnapshotState<*>
                val lazyListState = second as LazyListState
                val lazyItemScopeImpl = third as LazyItemScopeImpl
                // Both states are read when invoke runs, so the returned provider uses the content
                // and nearest range current at that moment, not at construction.
                val lazyListIntervalContent = derivedSnapshotState.value as LazyListIntervalContent
                val nearestRange = lazyListState.scrollPosition.nearestRangeState.value as IntRange
                val statusLine = StatusLine(nearestRange, lazyListIntervalContent)
                LazyListItemProviderImpl(lazyListState, lazyListIntervalContent, lazyItemScopeImpl, statusLine)
            }
            3 -> {
                // Slot order matters here: the page content comes from third and the key from
                // first, which matches the constructor that stores its first state argument into
                // third.
                val mutableState = third as MutableState<*>
                val mutableState1 = first as MutableState<*>
                val function0 = second as Function0<*>
                val pageContent = mutableState.value as Function4<*, *, *, *, *>
                val key = mutableState1.value as Function1<*, *>?
                val pageCount = (function0.invoke() as Number).toInt()
                PagerLayoutIntervalContent(pageContent, key, pageCount)
            }
            4 -> {
                val bringIntoViewResponderNode = first as BringIntoViewResponderNode
                // When the local rect is null this branch returns null rather than a rect.
                val rect = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    bringIntoViewResponderNode,
                    second as NodeCoordinator,
                    third as `Url$$ExternalSyntheticLambda1`
                )
                if (rect != null) {
                    val responder = bringIntoViewResponderNode.responder
                    // A packed viewport size equal to -1 makes this throw IllegalStateException
                    // before any offset is computed.
                    if (IntSize.equals_impl0(responder.viewportSize, -1L)) {
                        InlineClassHelperKt.throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The returned rect is the local rect translated by the relocation offset
                    // after the bit adjustment shown, not the untouched local rect.
                    rect.translate_k_4lQ0M(
                        responder.relocationOffset_fbGrOKE(
                            rect,
                            responder.`getViewportSizeOrZero_YbymL2g$foundation`(),
                            0L
                        ) xor -0x7fff_ffff_8000_0000L
                    )
                } else {
                    null
                }
            }
            5 -> {
                val sheetState = first as SheetState
                val coroutineScope = second as CoroutineScope
                val sheetState2 = third as SheetState
                // The expand coroutine on the third sheet starts only when the first sheet's
                // confirmValueChange accepts Expanded. The branch returns true either way, so the
                // caller sees the event as handled even when nothing expands.
                if (sheetState.confirmValueChange(SheetValue.Expanded)) {
                    coroutineScope.launch(block = BookReadPageChaptersLayoutAction(sheetState2, null, 5))
                }
                true
            }
            6 -> {
                val sheetState3 = first as SheetState
                val finiteAnimationSpec = second as FiniteAnimationSpec<Float>
                val finiteAnimationSpec2 = third as FiniteAnimationSpec<Float>
                sheetState3.showMotionSpec = finiteAnimationSpec
                sheetState3.hideMotionSpec = finiteAnimationSpec2
                Unit
            }
            7 -> {
                val searchBarValue = first as SearchBarValue
                val animationSpec = second as AnimationSpec<Float>
                val animationSpec2 = third as AnimationSpec<Float>
                val searchBarValue2 = SearchBarValue.Expanded
                // Both animatables start at 1 when the initial value is Expanded and at 0 for any
                // other value. The two snap specs are passed after the two captured specs.
                val animatable = Animatable(if (searchBarValue == searchBarValue2) 1.0f else 0.0f)
                val animatable2 = Animatable(if (searchBarValue != searchBarValue2) 0.0f else 1.0f)
                val snapSpec = snap<Float>()
                val snapSpec2 = snap<Float>()
                SearchBarState(animatable, animatable2, animationSpec, animationSpec2, snapSpec, snapSpec2)
            }
            8 -> {
                val tooltipStateImpl = first as TooltipStateImpl
                val coroutineScope2 = second as CoroutineScope
                val mutableState = third as MutableState<Boolean>
                // Nothing happens when the tooltip is not visible. Otherwise a coroutine is
                // launched with the tooltip state, and the flag is cleared right away without
                // waiting for it.
                if (tooltipStateImpl.isVisible) {
                    coroutineScope2.launch(block = `DiskLruCache$launchCleanup$1`(3, tooltipStateImpl, null))
                    mutableState.value = false
                }
                Unit
            }
            9 -> {
                val gapAnchor = first as GapAnchor?
                val slotWriter = second as SlotWriter
                val operationErrorContext = third as OperationErrorContext
                // Without an anchor the writer stays on its current group. With one, it moves
                // forward by the distance to the anchor's index: current group 10 and anchor index
                // 14 advance it by 4.
                if (gapAnchor != null) {
                    slotWriter.advanceBy(slotWriter.anchorIndex(gapAnchor) - slotWriter.currentGroup)
                }
                // The trace built from the writer's current group supplies the leading frames. The
                // group offset of its last frame, or null when that trace is empty, is passed to
                // the error context.
                val buildTrace = ConnectivityCheckerKt.buildTrace(slotWriter, null, slotWriter.currentGroup, null) as List<ComposeStackTraceFrame>
                val composeStackTraceFrame = buildTrace.lastOrNull()
                val groupOffset: Int? = composeStackTraceFrame?.groupOffset
                var buildStackTrace: List<ComposeStackTraceFrame> = operationErrorContext.buildStackTrace(groupOffset)
                if (groupOffset != null && !buildStackTrace.isEmpty()) {
                    // Replace the first frame so that it carries the offset of the writer's current group.
                    val composeStackTraceFrame2 = buildStackTrace.first()
                    val rest = buildStackTrace.drop(1)
                    val groupKey = composeStackTraceFrame2.groupKey
                    buildStackTrace = listOf(ComposeStackTraceFrame(groupKey, null, groupOffset)) + rest
                }
                // Writer frames come first and the context frames follow, so the combined trace
                // runs from the writer's groups into the recorded operation's frames.
                val frames = buildTrace + buildStackTrace
                val sourceInformationEnabled = operationErrorContext.sourceInformationEnabled
                ComposeStackTrace(frames, sourceInformationEnabled)
            }
            10 -> {
                val awaiter = first as AwaiterQueue.Awaiter
                val builder = second as Request.Builder
                val intRef = third as Ref.IntRef
                // The awaiter is cancelled first, and the counter update below runs whether or not
                // it was waiting.
                awaiter.cancel()
                val atomicInt = builder.headers as AtomicInt
                val element = intRef.element
                // Decrement the counter only while its slot bits still match the captured value.
                var current: Int
                // Retries until compareAndSet succeeds. When bits 27 to 30 of the current value
                // differ from element, the loop writes the same value back, so element 2 against
                // bits holding 3 leaves the counter unchanged.
                do {
                    current = atomicInt.get()
                } while (!atomicInt.compareAndSet(current, if (((current ushr 27) and 0xf) == element) current - 1 else current))
                Unit
            }
            11 -> {
                val function2 = first as Function2<Any?, Any?, Any?>
                val objectRef = second as Ref.ObjectRef<*>
                val verticalRuler = third as VerticalRuler
                val placeable = objectRef.element as LookaheadCapablePlaceable
                // The ruler-scope map is created on first use, and one ResettableRulerScope is
                // cached per ruler, so repeated calls for the same ruler reuse the same scope.
                var rulerScopes = placeable._rulerScopes
                if (rulerScopes == null) {
                    val emptyGroup = ScatterMapKt.EmptyGroup
                    rulerScopes = MutableScatterMap()
                    placeable._rulerScopes = rulerScopes
                }
                var scope = rulerScopes[verticalRuler]
                if (scope == null) {
                    scope = LookaheadCapablePlaceable.ResettableRulerScope(placeable)
                    rulerScopes[verticalRuler] = scope
                }
                val resettableRulerScope = scope as LookaheadCapablePlaceable.ResettableRulerScope
                // The access flag is reset before each call, so afterwards it reflects only this
                // run of the block.
                resettableRulerScope.coordinatesAccessed = false
                function2.invoke(resettableRulerScope, verticalRuler)
                Unit
            }
            12 -> {
                val function1 = first as Function1<Any?, Any?>
                val nodeCoordinator = second as NodeCoordinator
                val booleanRef = third as Ref.BooleanRef
                // One shared scope object is reused. The block rewrites it, and the comparisons
                // below detect whether shape, clip or outline bounds changed since the values
                // cached on this coordinator.
                val reusableGraphicsLayerScope = NodeCoordinator.graphicsLayerScope
                function1.invoke(reusableGraphicsLayerScope)
                val areEqual = nodeCoordinator.lastShape == reusableGraphicsLayerScope.shape
                val clipChanged = nodeCoordinator.lastClip != reusableGraphicsLayerScope.clip
                val outline = reusableGraphicsLayerScope.shape.createOutline_Pq9zytI(
                    reusableGraphicsLayerScope.size,
                    reusableGraphicsLayerScope.layoutDirection,
                    reusableGraphicsLayerScope.graphicsDensity
                )
                reusableGraphicsLayerScope.outline = outline
                val areEqual2 = nodeCoordinator.graphicsOutlineBoundsCache == outline?.bounds
                // The ref reports only an outline-bounds change; a change of shape or clip alone
                // leaves it false.
                booleanRef.element = !areEqual2
                // The cached shape, clip and bounds are rewritten only when something changed. A
                // null outline caches Rect.Zero for both the bounds cache and the last outline
                // bounds.
                if (!areEqual || clipChanged || !areEqual2) {
                    nodeCoordinator.lastShape = reusableGraphicsLayerScope.shape
                    nodeCoordinator.lastClip = reusableGraphicsLayerScope.clip
                    var rect = Rect.Zero
                    nodeCoordinator.graphicsOutlineBoundsCache = reusableGraphicsLayerScope.outline?.bounds ?: rect
                    val bounds = reusableGraphicsLayerScope.outline?.bounds
                    if (bounds != null) {
                        val intRect = Util.roundToIntRect(bounds)
                        rect = Rect(
                            intRect.left.toFloat(),
                            intRect.top.toFloat(),
                            intRect.right.toFloat(),
                            intRect.bottom.toFloat()
                        )
                    }
                    nodeCoordinator.lastOutlineBounds = rect
                    // Semantics are invalidated only if the layer block has run before, and then
                    // only when clip toggled or the shape changed while clipping is on. So the
                    // first invocation never invalidates.
                    if (nodeCoordinator.wasLayerBlockInvoked && (clipChanged || nodeCoordinator.lastClip && !areEqual)) {
                        nodeCoordinator.layoutNode.`invalidateSemantics$ui`()
                    }
                }
                // Set after the comparisons, so the first call is treated as the initial one and
                // later calls can trigger invalidation.
                nodeCoordinator.wasLayerBlockInvoked = true
                Unit
            }
            13 -> {
                val view: View = first as AbstractComposeView
                val androidGraphicsContext2 = second as `AndroidGraphicsContext$2`
                val marqueeSpacingLambda = third as `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
                // Detaches both listeners from the view. Removing a listener that is not
                // registered leaves the view's listener set unchanged.
                view.removeOnAttachStateChangeListener(androidGraphicsContext2)
                Trace.getPoolingContainerListenerHolder(view).listeners.remove(marqueeSpacingLambda)
                Unit
            }
            14 -> {
                val navigationEventState = first as NavigationEventState<NavigationEventInfo>
                val navigationEventInfo = second as NavigationEventInfo
                val list = third as List<NavigationEventInfo>
                // Current and back info come from the captured values, and forward info is always
                // reset to an empty list.
                navigationEventState.`currentInfo$delegate`.value = navigationEventInfo
                navigationEventState.`backInfo$delegate`.value = list
                navigationEventState.`forwardInfo$delegate`.value = emptyList()
                Unit
            }
            15 -> {
                val events = third as Events
                // Returns the helper's result for a message that quotes both conflicting values as
                // appended, where null appears as the text null, plus the field name read through
                // the handlers cast.
                `Cookie$$ExternalSyntheticOutline0`.m(
                    StringBuilder("Attempting to assign conflicting values '")
                        .append(first).append("' and '").append(second).append("' to field '"),
                    (events.handlers as NamedUnsignedIntFieldFormatDirective).name,
                    '\''
                )
            }
            16 -> {
                val accountVM = first as AccountVM
                val mutableState = third as MutableState<*>
                val function1 = second as Function1<*, *>
                // The code is requested for the state's value at invoke time, with the purpose
                // string bind_email, and the captured function is wrapped as the result callback.
                accountVM.sendUserEmailCode(
                    "bind_email",
                    mutableState.value as String,
                    `RoomRawQuery$$ExternalSyntheticLambda0`(function1, 9)
                )
                Unit
            }
            17 -> {
                val function2 = first as Function2<Any?, Any?, Any?>
                val mutableState = third as MutableState<*>
                val mutableState2 = second as MutableState<*>
                // The callback receives the third slot's string first and the second slot's string
                // second. A null or non-string value makes the cast throw.
                function2.invoke(mutableState.value as String, mutableState2.value as String)
                Unit
            }
            18 -> {
                val mutableState = third as MutableState<Boolean>
                val mutableState2 = first as MutableState<*>
                val mutableState3 = second as MutableState<String>
                // Sets the flag, then copies the first state's string into the second state.
                mutableState.value = true
                mutableState3.value = mutableState2.value as String
                Unit
            }
            19 -> {
                val accountVM = first as AccountVM
                val mutableState = third as MutableState<*>
                val intState = second as ParcelableSnapshotMutableIntState
                // Here the email is the first argument and reset_password the second, the reverse
                // of the argument order used with sendUserEmailCode in branch 16. The int state
                // goes to the callback.
                accountVM.sendEmailCode(
                    mutableState.value as String,
                    "reset_password",
                    NewMainPageCallback(intState, 6)
                )
                Unit
            }
            20 -> {
                (first as BookInfoVM).getBookInfoData(second as String, third as String)
                Unit
            }
            21 -> {
                val bookReadVM = first as BookReadVM
                val textMeasurer = second as TextMeasurer?
                val density = third as Density?
                bookReadVM.`textMeasurer$delegate`.value = textMeasurer
                bookReadVM.`density$delegate`.value = density
                Unit
            }
            22 -> {
                val lightMode = first as ThemeMode.LightMode
                val coroutineScope = second as CoroutineScope
                // The theme change is launched only when the config's stored theme differs from
                // the chosen mode, so picking the current theme does nothing.
                if (((third as MutableState<*>).value as BookReaderConfig).themeState != lightMode.mode) {
                    coroutineScope.launch(block = AccountVMAction(23, lightMode, null))
                }
                Unit
            }
            23 -> {
                val function1 = second as Function1<Any?, Any?>
                val str = third as String?
                val bookPageData = first as BookPageData
                // Content is split on line feeds only, so any carriage return stays on its line
                // until that line is trimmed.
                val lines = bookPageData.content.split("\n")
                // The excerpt starts at the first indented line; without one the whole page is used.
                val firstParagraph = lines.firstOrNull { !it.isBlank() && it.startsWith("  ") }
                var text = ""
                if (firstParagraph != null) {
                    // indexOf finds the first equal line, which is the one the search matched.
                    // Every line from there to the end is trimmed and folded into text through the
                    // helper.
                    for (index in lines.indexOf(firstParagraph) until lines.size) {
                        text = `TabKt$$ExternalSyntheticOutline0`.m(text, lines[index].trim())
                    }
                } else {
                    // Without an indented line, newlines are removed rather than replaced by
                    // spaces, so "ab\ncd" becomes "abcd".
                    text = bookPageData.content.replace("\n", "").trim()
                }
                val volumeId = bookPageData.volumeId
                val chapterIndex = bookPageData.chapterIndex
                val startCharPos = bookPageData.startCharPos
                val curTime = LifecyclesKt.getCurTime()
                // The bookmark is built with id 0 and the time read when invoke runs, then handed
                // to the callback rather than saved here.
                function1.invoke(BookMarks(0, str, volumeId, chapterIndex, startCharPos, text, curTime))
                Unit
            }
            24 -> {
                val browsingHistory = first as BrowsingHistory
                val function1 = second as Function1<Any?, Any?>
                val function12 = third as Function1<Any?, Any?>
                val dataType = browsingHistory.dataType
                val pageUrl = browsingHistory.pageUrl
                val name = browsingHistory.name
                // Data type 0 opens video info with its source type, 1 opens manga info and 2
                // opens book info. Any other type sends a fixed message to the third slot's
                // callback instead of navigating.
                when (dataType) {
                    0 -> {
                        val sourceType = browsingHistory.sourceType
                        function1.invoke(VideoInfoPageRoute(sourceType, name, pageUrl))
                    }
                    1 -> function1.invoke(MangaInfoPageRoute(name, pageUrl))
                    2 -> function1.invoke(BookInfoPageRoute(name, pageUrl))
                    else -> function12.invoke("\u4e0d\u652f\u6301\u7684\u8be6\u60c5\u9875")
                }
                Unit
            }
            25 -> {
                val favoriteCollection = first as FavoriteCollection?
                val mutableState = third as MutableState<Any?>
                val mutableState2 = second as MutableState<Any?>
                // The third state is cleared before the second receives the collection, which may
                // itself be null.
                mutableState.value = null
                mutableState2.value = favoriteCollection
                Unit
            }
            26 -> {
                val playHistory = first as PlayHistory?
                val favoriteItem = second as FavoriteItem
                val function1 = third as Function1<Any?, Any?>
                // A null history makes this branch do nothing, and so does a data type outside 0
                // to 2.
                if (playHistory != null) {
                    val playingPageUrl = playHistory.playingPageUrl
                    val dataType = favoriteItem.dataType
                    val infoPageUrl = favoriteItem.infoPageUrl
                    val name = favoriteItem.name
                    when (dataType) {
                        0 -> {
                            val epName = playHistory.epName
                            val playingPageUrl2 = playHistory.playingPageUrl
                            val sourceType = favoriteItem.sourceType
                            function1.invoke(VideoPlayerPageRoute(sourceType, name, epName, infoPageUrl, playingPageUrl2))
                        }
                        1 -> function1.invoke(MangaReadPageRoute(name, infoPageUrl, playingPageUrl))
                        2 -> {
                            // Book progress is stored as "<chapter url>;;<position>".
                            val parts = playingPageUrl.split(";;")
                            val chapterUrl = parts.getOrNull(0)
                            if (chapterUrl != null) {
                                val position = parts.getOrNull(1)
                                // A missing position starts at index 0, and a non-numeric one
                                // makes toInt throw NumberFormatException. For example,
                                // "c/12;;350" gives chapter "c/12" and index 350.
                                val index = if (position != null) position.toInt() else 0
                                function1.invoke(BookReadPageRoute(index, name, infoPageUrl, chapterUrl))
                            }
                        }
                    }
                }
                Unit
            }
            27 -> {
                val playHistory = first as PlayHistory
                val function1 = second as Function1<Any?, Any?>
                val playHistory2 = third as PlayHistory
                // The route is chosen by the first history's data type. Video takes every field
                // from the first history, while the manga and book routes take name, URLs and
                // progress from the third.
                val infoPageUrl = playHistory2.infoPageUrl
                val name = playHistory2.name
                val playingPageUrl = playHistory2.playingPageUrl
                when (playHistory.dataType) {
                    0 -> {
                        val name2 = playHistory.name
                        val epName = playHistory.epName
                        val infoPageUrl2 = playHistory.infoPageUrl
                        val playingPageUrl2 = playHistory.playingPageUrl
                        val sourceType = playHistory.sourceType
                        function1.invoke(VideoPlayerPageRoute(sourceType, name2, epName, infoPageUrl2, playingPageUrl2))
                    }
                    1 -> function1.invoke(MangaReadPageRoute(name, infoPageUrl, playingPageUrl))
                    2 -> {
                        // Same ";;" split as branch 26: "c/1;;" yields an empty position, which
                        // toInt rejects with NumberFormatException.
                        val parts = playingPageUrl.split(";;")
                        val chapterUrl = parts.getOrNull(0)
                        if (chapterUrl != null) {
                            val position = parts.getOrNull(1)
                            val index = if (position != null) position.toInt() else 0
                            function1.invoke(BookReadPageRoute(index, name, infoPageUrl, chapterUrl))
                        }
                    }
                }
                Unit
            }
            28 -> {
                val playHistory = first as PlayHistory?
                val function1 = second as Function1<Any?, Any?>
                val function12 = third as Function1<Any?, Any?>
                if (playHistory != null) {
                    val playingPageUrl = playHistory.playingPageUrl
                    val infoPageUrl = playHistory.infoPageUrl
                    // Both URLs must be non-blank to open the reader, which goes through the third
                    // slot's callback. Otherwise a fixed message goes to the second slot's
                    // callback, and a null history does nothing.
                    if (!infoPageUrl.isBlank() && !playingPageUrl.isBlank()) {
                        val name = playHistory.name
                        function12.invoke(MangaReadPageRoute(name, infoPageUrl, playingPageUrl))
                    } else {
                        function1.invoke("\u975e\u5e38\u62b1\u6b49\uff0c\u8be5\u9605\u8bfb\u8bb0\u5f55\u5df2\u635f\u574f\u3002")
                    }
                }
                Unit
            }
            else -> {
                // Every kind not listed above lands here, so an unexpected kind is treated as a
                // manga info request and its slots are cast to match.
                val mangaInfoVM = first as MangaInfoVM
                val str = second as String
                val str2 = third as String
                // Launches through the view model with a callback bound to it and a job built from
                // both strings.
                mangaInfoVM.launch(
                    MangaInfoVMCallback(mangaInfoVM, 0),
                    `FlowExtKt$simpleScan$1`(str, mangaInfoVM, str2, null, 13)
                )
                Unit
            }
        }
    }

    /**
     * Stores the first state in third and the second state in first. Branches that read one state
     * from third and another from first expect this crossed order.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, value: Any?, kind: Byte) {
        this.kind = kind
        third = state
        first = state1
        second = value
    }

    /**
     * Keeps value in first and value1 in second but puts the state in third, so branches using
     * this overload read the state from the third slot.
     */
    constructor(value: Any?, state: MutableState<*>, value1: Any?, kind: Byte) {
        this.kind = kind
        first = value
        third = state
        second = value1
    }

    /**
     * General overload that stores the three values in slot order, first to third.
     */
    constructor(value: Any?, value1: Any?, value2: Any?, kind: Byte) {
        this.kind = kind
        first = value
        second = value1
        third = value2
    }
}
