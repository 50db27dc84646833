/*
 * A single callable holds five untyped captured values and a classId byte; invoke casts those
 * values and its argument according to classId and runs one of sixteen bodies, the last of which
 * also catches any id not matched earlier. The bodies cover book-reader paging, mouse-wheel scroll
 * accumulation, text cursor drawing and input setup, popup attachment, building lazy list and grid
 * content, search actions, and video player setup and tap handling. The secondary constructors fix
 * classId and shuffle their arguments into the five fields, so a field's name does not describe
 * what it holds; each body's casts must match the slot its constructor filled. Most bodies return
 * Unit, id 1 returns a Boolean, and ids 4, 5 and 14 return a newly built object instead.
 */
package moe.jalnono.app.ui.book

import android.content.IntentFilter
import android.os.Build
import androidx.compose.foundation.gestures.`DraggableNode$drag$2`
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic.MouseWheelScrollDelta
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import coil3.`RealImageLoader$execute$result$1`
import coil3.util.getCurTime
import com.ixtenia.shared.bean.manga.MangaTopicInfoBean
import com.ixtenia.shared.utils.SystemEventNotifier
import io.ktor.http.activity
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.`Instant$$ExternalSyntheticApiModelOutline0`
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.ui.`NaviAnimeKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.`SplashPageKt$SplashPage$lambda$13$0$$inlined$onDispose$1`
import moe.jalnono.app.ui.account.`LoginPageKt$$ExternalSyntheticLambda13`
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.browsing.vm.BrowsingVM
import moe.jalnono.app.ui.main.street.video.`FCPVideoPageKt$KingKongItem$lambda$0$0$0$$inlined$itemsIndexed$default$4`
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.manga.`MangaInfoPageKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.manga.`MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.search.`SearchPageKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.ui.video.`VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$4`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$$ExternalSyntheticLambda48`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$$ExternalSyntheticLambda49`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$VideoPlayerPage$lambda$29$0$$inlined$onDispose$1`
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.loadMoreItem
import moe.jalnono.app.widget.reader.`BookReaderBoxKt$BookReaderBox$6$2$1`
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import okio.`Path$Companion`

/**
 * One callback object shared by several call sites; [classId] selects which body runs
 * and the five captured values are read according to that body.
 */
class `BookReadPageKt$$ExternalSyntheticLambda30`(
    @JvmField val list: Any?,
    @JvmField val function: Any?,
    @JvmField val state1: Any?,
    @JvmField val state: Any?,
    @JvmField val vm: Any?,
    @JvmField val classId: Byte,
) : (Any?) -> Any? {

    /**
     * Stores arguments in the same-named slots and fixes classId to 11. Branch 11 then reads state
     * as the MutableState holding the topic bean, state1 as the LoadMoreState holder, list as the
     * snapshot list and vm as the MangaTopicInfoVM.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        list: SnapshotStateList<*>,
        function: Function1<*, *>,
        vm: MangaTopicInfoVM,
    ) : this(list, function, state1, state, vm, 11)

    /**
     * Reorders its arguments: vm goes to list, state1 to function, state2 to state1, state stays
     * in state, and state3 goes to vm, with classId 9. Branch 9 reads function and state as State,
     * state1 and vm as MutableState and list as WatchingVM, which matches this layout.
     */
    constructor(
        state: MutableState<*>,
        vm: WatchingVM,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(vm, state1, state2, state, state3, 9)

    /**
     * Puts the keyboard controller in list, the SheetState in function, the scope in state1 and
     * the callback in vm, with classId 13. The controller may be null, and branch 13 passes it on
     * as it is.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        controller: SoftwareKeyboardController?,
        state1: SheetState,
        function: Function1<*, *>,
    ) : this(controller, state1, scope, state, function, 13)

    /**
     * Keeps collection, callback, state and vm in their same-named slots and moves scope into
     * state1, with classId 8.
     */
    constructor(
        scope: CoroutineScope,
        collection: FavoriteCollection,
        function: Function1<*, *>,
        vm: WatchingVM,
        state: MutableState<*>,
    ) : this(collection, function, scope, state, vm, 8)

    /**
     * Stores the control state in list and the player state in function. state2 lands in state and
     * state3 in state1, swapped from their argument order, and state4 goes to vm. classId is 15,
     * which invoke handles in its final else branch.
     */
    constructor(
        state: PlayerControlState,
        state1: VideoPlayerState,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) : this(state, state1, state3, state2, state4, 15)

    /**
     * Dispatches on classId, and p0 is cast to a different type in each branch, so an argument of
     * the wrong type for the stored id fails at its cast. Any id not matched by 0 to 14 falls
     * through to the final branch.
     */
    override fun invoke(
        p0: Any?
    ): Any? {
        val unit = Unit
        val scrollDelta1: MouseWheelScrollDelta?

        if (classId.toInt() == 0) {
            // Branch 0 handles a page turn in the book reader, where p0 is the requested
            // ScrollDirection. History is checked and saved first, whatever the reader direction,
            // and only some directions then animate the pager.
            val vm: BookReadVM = this.list as BookReadVM
            val state: BookReaderBoxState = this.function as BookReaderBoxState
            val scope: CoroutineScope = this.state1 as CoroutineScope
            val lastSaveTs: MutableState<Long> = this.state as MutableState<Long>
            val state1: ReaderPagerState = this.vm as ReaderPagerState
            val direction: ScrollDirection = p0 as ScrollDirection
            val curTime = getCurTime()
            // Persist reading history at most every 10 seconds while paging.
            if (curTime - lastSaveTs.value > 10000L) {
                // The timestamp is stored before saving, and the test is strictly greater. With
                // lastSaveTs at 0, a call at 12,000 ms saves and stores 12,000. A call at 22,000
                // ms gives exactly 10,000 and does not save, while one at 22,001 does.
                lastSaveTs.value = curTime
                vm.saveHistory()
            }

            // Only readerDirection ordinals 0, 1 and 3 animate the pager. Any other ordinal does
            // nothing here beyond the history check.
            when (state.readerDirection.ordinal) {
                0, 1, 3 -> {
                    // The scroll runs in a launched coroutine, so invoke returns Unit before the
                    // 100-pixel scroll finishes. The scroll is positive for NEXT and negative for
                    // any other direction.
                    scope.launch {
                        if (direction == ScrollDirection.NEXT) {
                            state1.pagerState.animateScrollBy(100f)
                        } else {
                            state1.pagerState.animateScrollBy(-100f)
                        }
                    }
                }

                else -> {}
            }
            return unit
        } else if (classId.toInt() == 1) {
            // Branch 1 handles one mouse-wheel scroll step, where p0 is the delta the caller has
            // already applied. The result is true when sumOrNull yields a delta from the channel.
            // It is false when sumOrNull yields null, and in that case none of the refs is
            // touched.
            val scrollable = (p0 as Float)
            val state3: ScrollingLogic = this.state as ScrollingLogic
            val hasMoved = this.vm as Ref.BooleanRef
            val velocityTracker = this.state1 as Ref.FloatRef
            val scrollDelta = list as MouseWheelScrollingLogic
            val scrollConfig = function as Ref.ObjectRef<MouseWheelScrollDelta>

            scrollDelta1 = MouseWheelScrollingLogic.sumOrNull(scrollDelta.channel)
            if (scrollDelta1 != null) {
                // The event's x and y components are added as data points at the same event time,
                // so both axes are tracked per wheel event.
                val tracker = scrollDelta.velocityTracker
                val time = scrollDelta1.timeMillis
                val value = scrollDelta1.value
                (tracker.values as VelocityTracker1D).addDataPoint(time, value.x)
                (tracker.referenceQueue as VelocityTracker1D).addDataPoint(time, value.y)
                // The new delta is added to the running total kept in the ObjectRef.
                // scrollConfig.element therefore holds the sum of every delta since the ref was
                // set, not just this one.
                val newDelta = scrollConfig.element.plus(scrollDelta1)
                scrollConfig.element = newDelta

                val state2 = state3
                // The running total is reversed if needed and reduced to a single-axis value
                // stored in the FloatRef. hasMoved is then set unless isLowScrollingDelta treats
                // the gap between that total and p0 as low. For example, a total of 12f and a p0
                // of 12f give a gap of 0, which counts as low, so hasMoved becomes false.
                velocityTracker.element = state2.toSingleAxisDeltaFromAngle(
                    state2.reverseIfNeeded(newDelta.value),
                )
                hasMoved.element = !isLowScrollingDelta(velocityTracker.element - scrollable)
            }
            return scrollDelta1 != null
        } else {
            // Every id except 2 goes through the chain below, and id 2, the cursor drawing body,
            // is handled in the else at the end of this if.
            if (classId.toInt() != 2) {
                if (classId.toInt() == 3) {
                    // Branch 3 fills a LegacyTextInputMethodRequest from the captured text value,
                    // the IME options and the two callbacks. It then takes the legacy state, the
                    // selection manager and the view configuration from the adapter's current
                    // modifier node. When that node is null, all three are set to null rather than
                    // keeping earlier values.
                    val platformTextInputServiceAdapter = this.function as AndroidLegacyPlatformTextInputServiceAdapter
                    val legacyTextInputNodeAdapter = p0 as LegacyTextInputMethodRequest
                    val state2 = list as TextFieldValue
                    val state3 = state1 as ImeOptions
                    val onEditCommand = this.state as (List<EditCommand>) -> Unit
                    val onImeActionPerformed = this.vm as (ImeAction) -> Unit
                    val textInputModifierNode = platformTextInputServiceAdapter.textInputModifierNode
                    legacyTextInputNodeAdapter.state = state2
                    legacyTextInputNodeAdapter.imeOptions = state3
                    legacyTextInputNodeAdapter.onEditCommand = onEditCommand
                    legacyTextInputNodeAdapter.onImeActionPerformed = onImeActionPerformed
                    legacyTextInputNodeAdapter.legacyTextFieldState = textInputModifierNode?.legacyTextFieldState
                    legacyTextInputNodeAdapter.textFieldSelectionManager = textInputModifierNode?.textFieldSelectionManager

                    // The composition local can only be read through a node, so currentValueOf is
                    // called only when one exists.
                    var viewConfiguration: ViewConfiguration? = null
                    if (textInputModifierNode != null) {
                        viewConfiguration = textInputModifierNode.currentValueOf(LocalViewConfiguration)
                    }
                    legacyTextInputNodeAdapter.viewConfiguration = viewConfiguration
                    return unit
                } else if (classId.toInt() == 4) {
                    // Branch 4 adds the popup view to the window manager with its current params.
                    // It then applies the optional callback, the properties, the name and the
                    // layout direction through updateParameters. It returns a new object wrapping
                    // the layout instead of Unit.
                    val platformTextInputServiceAdapter2 = list as PopupLayout
                    val state2 = function as (() -> Unit)?
                    val popupProperties = state1 as PopupProperties
                    val popupName = state as String
                    val layoutDirection = vm as LayoutDirection

                    platformTextInputServiceAdapter2.windowManager.addView(platformTextInputServiceAdapter2, platformTextInputServiceAdapter2.params)
                    platformTextInputServiceAdapter2.updateParameters(state2, popupProperties, popupName, layoutDirection)
                    return `SplashPageKt$SplashPage$lambda$13$0$$inlined$onDispose$1`(platformTextInputServiceAdapter2, 14)
                } else if (classId.toInt() == 5) {
                    // Branch 5 does no work of its own and ignores p0. It returns an object built
                    // from list, the two sets and the two states, cast in that order.
                    return `VideoPlayerPageKt$VideoPlayerPage$lambda$29$0$$inlined$onDispose$1`(
                        list,
                        function as Set<*>,
                        state1 as Set<*>,
                        state as MutableState<*>,
                        vm as MutableState<*>,
                    )
                } else if (classId.toInt() == 6) {
                    // Branch 6 builds grid content from the snapshot list. The size is read once
                    // here, so items added later only appear when this content lambda runs again.
                    // The key, the content type and the item content all read the same list, and
                    // the item content also receives the two callbacks.
                    val itemList2 = this.list as SnapshotStateList<*>
                    val onShowFilter = function as Function1<*, *>
                    val onSearchHistoryItemClick = state1 as Function1<*, *>
                    val browsingTabItems = state as State<LoadMoreState>
                    val viewModel = this.vm as BrowsingVM
                    val gridScope = p0 as LazyGridIntervalContent

                    val keySelector = `NaviAnimeKt$$ExternalSyntheticLambda0`(23)
                    val size = itemList2.size
                    val itemKey = `Latch$await$2$2`(keySelector, itemList2, 14)
                    val itemContentType = `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(itemList2, 9)
                    val itemContent = `BookReadPageKt$BookmarksLayout$lambda$2$0$0$$inlined$items$default$4`(
                        itemList2,
                        onShowFilter,
                        onSearchHistoryItemClick,
                        1,
                    )
                    gridScope.items(size, itemKey, null, itemContentType, ComposableLambdaImpl(-1117249557, true, itemContent))
                    // A load-more entry follows the items, driven by the current LoadMoreState
                    // value and a callback built around the BrowsingVM.
                    gridScope.loadMoreItem(itemList2, browsingTabItems.value, `BookReadPageKt$$ExternalSyntheticLambda5`(viewModel, 7))
                    return unit
                } else if (classId.toInt() == 7) {
                    // Branch 7 adds grid items with no key selector. itemList3 is handed to the
                    // content builder twice: once as the item source and again alongside the
                    // chapter list, the content type string and the range list.
                    val itemList3 = this.list as List<*>
                    val onChapterCountItemClickListener = function as Function1<*, *>
                    val chapterList = this.state1 as List<*>
                    val chapterContentType = this.state as String
                    val chapterRangeList = vm as List<*>
                    val gridScope2 = p0 as LazyGridIntervalContent

                    val size = itemList3.size
                    val itemContentType = `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(itemList3, 29)
                    val itemContent = `FCPVideoPageKt$KingKongItem$lambda$0$0$0$$inlined$itemsIndexed$default$4`(
                        itemList3,
                        onChapterCountItemClickListener,
                        chapterList,
                        itemList3,
                        chapterContentType,
                        chapterRangeList,
                    )
                    gridScope2.items(size, null, null, itemContentType, ComposableLambdaImpl(-1942245546, true, itemContent))
                    return unit
                } else if (classId.toInt() == 8) {
                    // Branch 8 takes a String as p0. The work runs in a coroutine launched on the
                    // captured scope, given the collection, that string, the callback, the VM and
                    // the state, so invoke returns before that work finishes.
                    val file = list as FavoriteCollection
                    val onChromeCastClick = function as Function1<*, *>
                    val watchingHistoryRange = vm as WatchingVM
                    val collectSubscribePlatformInput = state as MutableState<*>
                    val coroutineScope = state1 as CoroutineScope
                    val settingsRes = p0 as String
                    coroutineScope.launch(
                        block = `RealImageLoader$execute$result$1`(
                            file,
                            settingsRes,
                            onChromeCastClick,
                            watchingHistoryRange,
                            collectSubscribePlatformInput,
                            null,
                            11,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                    return unit
                } else if (classId.toInt() == 9) {
                    // Branch 9 builds a lazy list, not a grid, from the list currently held by
                    // settingsRes2, and a value that is not a List fails the cast. After the
                    // items, one footer item is added whose content is built from
                    // subscribePlatformList.
                    val mangaPageRes2 = function as State<*>
                    val settingsRes2 = state as State<*>
                    val settings = state1 as MutableState<*>
                    val subscribePlatformList = this.vm as MutableState<*>
                    val mangaFile = this.list as WatchingVM
                    val scope = p0 as LazyListIntervalContent

                    val itemValues = settingsRes2.value as List<*>
                    val keySelector = `MangaInfoPageKt$$ExternalSyntheticLambda0`(16)
                    val size = itemValues.size
                    val itemKey = `Latch$await$2$2`(keySelector, itemValues, 24)
                    val itemContentType = `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(itemValues, 10)
                    val itemContent = `VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`(
                        itemValues,
                        mangaFile,
                        mangaPageRes2,
                        settings,
                        2,
                    )
                    scope.items(size, itemKey, itemContentType, ComposableLambdaImpl(802480018, true, itemContent))
                    val footerContent = `LoginPageKt$$ExternalSyntheticLambda13`(subscribePlatformList, 3)
                    scope.item(content = ComposableLambdaImpl(1617907781, true, footerContent))
                    return unit
                } else if (classId.toInt() == 10) {
                    // Branch 10 builds a grid of the chapters held by the MangaReadVM. Each item's
                    // content receives the chapter list, the manga id, the coroutine scope, the
                    // sheet state and the chapter click callback.
                    val mangaReadVM2 = list as MangaReadVM
                    val mangaId = this.function as String
                    val scope2 = this.state1 as CoroutineScope
                    val bookSheetState = this.state as SheetState
                    val onChapterClick = this.vm as Function1<*, *>
                    val scope3 = p0 as LazyGridIntervalContent

                    val chapterList = mangaReadVM2.chapterList
                    val keySelector = `MangaInfoPageKt$$ExternalSyntheticLambda0`(24)
                    val size = chapterList.size
                    val itemKey = `BookReaderBoxKt$BookReaderBox$6$2$1`(keySelector, chapterList, 1)
                    val itemContentType = `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(chapterList, 17)
                    val itemContent = `BookReadPageKt$BookReadPage$lambda$41$3$12$0$$inlined$itemsIndexed$default$3`(
                        chapterList,
                        mangaId,
                        scope2,
                        bookSheetState,
                        onChapterClick,
                    )
                    scope3.items(size, itemKey, null, itemContentType, ComposableLambdaImpl(-1117249557, true, itemContent))
                    return unit
                } else if (classId.toInt() == 11) {
                    val itemList2 = this.list as SnapshotStateList<*>
                    val onShowFilter = this.state as MutableState<*>
                    val onSearchHistoryItemClick = function as Function1<*, *>
                    val browsingTabItems = this.state1 as State<LoadMoreState>
                    val viewModel = this.vm as MangaTopicInfoVM
                    val gridScope = p0 as LazyGridIntervalContent

                    // Branch 11 adds a header item, with the span from its lambda, only when the
                    // state holds a MangaTopicInfoBean. When the state is null, the grid starts
                    // directly with the topic items. The header content is built around the
                    // MutableState itself, not the value read here.
                    val mangaInfoLocal = onShowFilter.value as MangaTopicInfoBean?
                    if (mangaInfoLocal != null) {
                        val headerSpan = `SearchPageKt$$ExternalSyntheticLambda0`(4)
                        val headerContent = `LoginPageKt$$ExternalSyntheticLambda13`(onShowFilter, 5)
                        gridScope.item(span = headerSpan, content = ComposableLambdaImpl(1961413504, true, headerContent))
                    }

                    val keySelector = `SearchPageKt$$ExternalSyntheticLambda0`(3)
                    val size = itemList2.size
                    val itemKey = `BookReaderBoxKt$BookReaderBox$6$2$1`(keySelector, itemList2, 4)
                    val itemContentType = `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(itemList2, 20)
                    val itemContent = `VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$4`(
                        2,
                        itemList2,
                        onSearchHistoryItemClick,
                    )
                    gridScope.items(size, itemKey, null, itemContentType, ComposableLambdaImpl(-1117249557, true, itemContent))
                    // As in branch 6, a load-more entry is appended after the items, here with a
                    // callback built around the MangaTopicInfoVM.
                    gridScope.loadMoreItem(itemList2, browsingTabItems.value, `BookReadPageKt$$ExternalSyntheticLambda5`(viewModel, 20))
                    return unit
                } else if (classId.toInt() == 12) {
                    // Branch 12 runs a search from a SearchHistory entry. The keyword is written
                    // to the text field, with the cursor at its end, and to the VM's searchText
                    // before searchNow runs, so both hold the same text when the search starts.
                    // Collapsing the search bar is launched in a coroutine, so it finishes after
                    // invoke returns. The keyboard is hidden only when a controller exists.
                    val searchState = list as TextFieldState
                    val vm = this.function as SearchVM
                    val coroutineScope = this.state1 as CoroutineScope
                    val toPlatforms = this.state as SoftwareKeyboardController?
                    val appSettingsData = this.vm as SearchBarState
                    val history = p0 as SearchHistory
                    val initialText = history.keyword
                    searchState.setTextAndPlaceCursorAtEnd(initialText)
                    vm.searchText = initialText
                    vm.searchNow(initialText)
                    coroutineScope.launch {
                        appSettingsData.animateToCollapsed()
                    }
                    if (toPlatforms != null) {
                        toPlatforms.hide()
                    }
                    return unit
                } else if (classId.toInt() == 13) {
                    val coroutineScope2 = this.state1 as CoroutineScope
                    val searchKeywordState = this.state as MutableState<String>
                    val keyboardController = this.list as SoftwareKeyboardController?
                    val searchSheetState = function as SheetState
                    val visibilityTransitionState = this.vm as Function1<*, *>
                    // Branch 13 launches its work only when the keyword contains a non-whitespace
                    // character. An empty string or "   " returns Unit without launching anything,
                    // so this call leaves the keyboard and the sheet untouched.
                    val k = searchKeywordState.value
                    if (k.isNotBlank()) {
                        coroutineScope2.launch(
                            block = `DraggableNode$drag$2`(
                                keyboardController,
                                searchSheetState,
                                visibilityTransitionState,
                                searchKeywordState,
                                null,
                                15,
                            ) as suspend CoroutineScope.() -> Unit,
                        )
                    }
                    return unit
                } else if (classId.toInt() == 14) {
                    // Branch 14 sets up player listeners and returns an object built from the
                    // player state, the VM, the path object, the notifier, the raw state field and
                    // the string, instead of Unit.
                    val state2 = list as PlayerControlState
                    val state3 = function as VideoPlayerState
                    val mangaFile = state1 as VideoPlayerVM
                    val showMoreSettingsSheetState = this.vm as String
                    val path = `Path$Companion`(`Path$Companion`(2))
                    // Register the orientation listener and deliver the current orientation right away.
                    val orientationListener = `AbstractMap$$ExternalSyntheticLambda0`(state2, 23)
                    `Path$Companion`.onChangedListener = orientationListener
                    orientationListener.invoke(`Path$Companion`.curOrientationIsLandscape)
                    // Audio focus changes and headphone disconnection are each routed to a lambda
                    // built around the VideoPlayerState.
                    val noisy = SystemEventNotifier()
                    noisy.audioFocusChangelistener = `VideoPlayerPageKt$$ExternalSyntheticLambda48`(state3, 0)
                    noisy.headphoneDisconnectedListener = `VideoPlayerPageKt$$ExternalSyntheticLambda49`(state3, 0)
                    // The receiver listens for the standard AUDIO_BECOMING_NOISY broadcast, which
                    // Android sends when audio output is about to move off headphones to the
                    // speaker.
                    val intentFilter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
                    val audioBecomingNoisyReceiver = noisy.receiver
                    // On API level 33 and above, registration goes through a separate call, and
                    // below that the plain registerReceiver overload is used.
                    if (Build.VERSION.SDK_INT >= 33) {
                        `Instant$$ExternalSyntheticApiModelOutline0`.m(activity, audioBecomingNoisyReceiver, intentFilter)
                    } else {
                        activity.registerReceiver(audioBecomingNoisyReceiver, intentFilter)
                    }

                    return `VideoPlayerPageKt$VideoPlayerPage$lambda$29$0$$inlined$onDispose$1`(
                        state3,
                        mangaFile,
                        path,
                        noisy,
                        this.state,
                        showMoreSettingsSheetState,
                    )
                } else {
                    // The final branch handles id 15, a tap at p0 on the video player. When the
                    // controls are visible and the tap falls inside either tracked bounds, the
                    // MutableState flag is cleared and nothing else happens.
                    val scope4 = this.list as PlayerControlState
                    val playerState = this.function as VideoPlayerState
                    val localState = this.state as State<RelativeLayoutBounds?>
                    val scopeState = this.state1 as State<RelativeLayoutBounds?>
                    val function3 = this.vm as MutableState<Boolean>
                    val pos = p0 as Offset

                    if (scope4.isVisible) {
                        val localSnapshot = localState.value
                        var isInsideLocal = false
                        // A null bounds value counts as outside. The tap offset is rounded to
                        // whole pixels before the containment test, so (10.4, 20.6) becomes (10,
                        // 21).
                        if (localSnapshot != null) {
                            isInsideLocal = localSnapshot.boundsInRoot.contains(pos.round())
                        }
                        val scopeSnapshot = scopeState.value
                        var isInsideScope = false
                        if (scopeSnapshot != null) {
                            isInsideScope = scopeSnapshot.boundsInRoot.contains(pos.round())
                        }
                        if (isInsideLocal || isInsideScope) {
                            function3.value = false
                            return unit
                        }
                    }
                    // This step is reached when the tap is outside both bounds or the controls are
                    // hidden. An unlocked UI toggles isResumed, while a locked UI only makes the
                    // controls visible and leaves isResumed as it is.
                    if (!scope4.lockUiState) {
                        playerState.isResumed = !playerState.isResumed
                    } else {
                        scope4.isVisible = true
                    }
                    return unit
                }
            } else {
                // Branch 2 draws a text cursor after the node's own content, so the cursor sits on
                // top of it. Nothing is drawn while cursorAlpha is exactly 0.
                val state2 = list as CursorAnimationState
                val capStyleIndex = function as OffsetMapping
                val state3 = state1 as TextFieldValue
                val onEditCommand = state as LegacyTextFieldState
                val onImeActionPerformed = vm as SolidColor
                val canvasIteratorBase = p0 as LayoutNodeDrawScope

                canvasIteratorBase.drawContent()
                val floatValue = state2.cursorAlpha
                if (floatValue != 0.0f) {
                    // The selection start is mapped through the OffsetMapping into the transformed
                    // text before the layout is asked for the cursor rect. With no layout result,
                    // the rect is all zeros, so the line is drawn at the left edge with zero
                    // height.
                    val floatValue2 = capStyleIndex.originalToTransformed(state3.selection.start)
                    val cursorRectSafe = onEditCommand.layoutResult
                    var tmpCursorRect: Rect
                    if (cursorRectSafe != null) {
                        tmpCursorRect = cursorRectSafe.value.getCursorRect(floatValue2)
                    } else {
                        tmpCursorRect = Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val tmpCursorRect2 = tmpCursorRect
                    // The width is 2 dp converted to pixels and floored, with a minimum of 1. At
                    // density 2.625, 2 dp is 5.25 px and floors to 5. At density 0.4, it is 0.8
                    // px, which floors to 0 and is raised to 1.
                    val strokeWidthPx = floor(with(canvasIteratorBase) { 2.0f.dp.toPx() }).toFloat()
                    val cursorWidth = if (strokeWidthPx < 1.0f) 1.0f else strokeWidthPx.toFloat()
                    // Keep the cursor fully inside the canvas and aligned to the pixel grid.
                    val cursorX = tmpCursorRect2.left + 0.5f * cursorWidth
                    // The centre starts half a width right of the rect's left edge. It is clamped
                    // to at most the canvas width minus half a width, then to at least half a
                    // width. For example, left 100 and width 5 give 102.5, and on a 300 px canvas
                    // the limit is 297.5, so the value stays. When the canvas is narrower than the
                    // cursor, the second clamp wins: a 4 px canvas with width 5 gives 2.5.
                    val safewidth = canvasIteratorBase.canvasDrawScope.size
                    val cursorSafeRight = safewidth.width - (0.5f * cursorWidth)
                    val normalizedX = if (!(cursorX > cursorSafeRight)) cursorX else cursorSafeRight
                    val normalizedXDp = if (!(normalizedX < cursorWidth * 0.5f)) normalizedX else cursorWidth * 0.5f
                    // An odd width is centred on a half pixel and an even width on a whole pixel,
                    // so both edges land on pixel boundaries. Width 5 at 102.5 gives floor 102
                    // plus 0.5, spanning 100 to 105. Width 4 at 102.3 rounds to 102, spanning 100
                    // to 104.
                    val Dp = if (cursorWidth.toInt() % 2 == 1) {
                        floor(normalizedXDp) + 0.5f
                    } else {
                        round(normalizedXDp)
                    }
                    // The line runs vertically from the rect's top to its bottom, drawn with the
                    // SolidColor brush at the computed width, with cursorAlpha as its opacity.
                    canvasIteratorBase.drawLine(
                        onImeActionPerformed,
                        Offset(Dp, tmpCursorRect2.top),
                        Offset(Dp, tmpCursorRect2.bottom),
                        cursorWidth,
                        alpha = floatValue,
                    )
                }
            }
            // This return is reached only by id 2, whether or not a cursor was drawn.
            return unit
        }
    }
}
