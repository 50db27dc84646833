/*
 * Bundles one of several UI callbacks into a single no-argument function object. A byte tag picks
 * the handler, and four untyped slots hold what that handler needs. Each constructor stores the
 * tag and its arguments in the slots. `invoke` switches on the tag and casts each slot back to the
 * type that branch expects. So the slot contents must match the tag, or the casts throw. Most
 * branches change Compose state or start coroutines and return `Unit`. Tag 3 instead builds and
 * returns a `SheetState`.
 */
package moe.jalnono.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper

import coil3.util.getCurTime

import com.ixtenia.shared.bean.manga.ChapterPageContent
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import moe.jalnono.app.api.server.Session
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class SplashPageKtExternalSyntheticLambda2 : Function0<Any?> {
    /**
     * Selects the branch in `invoke`. Tags 0x00–0x0D have their own branches, and any other value
     * runs the video-seek branch.
     */
    @JvmField
    val classId: Byte
    /**
     * The four slots are typed `Any?` and read only by `invoke`. Which slot holds what depends on
     * the tag, not on the slot's number.
     */
    @JvmField
    val slot0: Any?
    @JvmField
    val slot1: Any?
    @JvmField
    val slot3: Any?
    @JvmField
    val slot2: Any?

    constructor(
        scope: CoroutineScope,
        function: Function1<*, *>,
        collection: FavoriteCollection,
        state: MutableState<*>
    ) {
        // Tag 11 (0x0B) keeps the collection in slot0, the scope in slot1, the state in slot2 and
        // the callback in slot3, which is the layout branch 0x0B reads.
        this.classId = 11
        this.slot1 = scope
        this.slot3 = function
        this.slot0 = collection
        this.slot2 = state
    }

    /**
     * Stores every slot in order. The caller must pass a tag whose branch casts slot0–slot3 to the
     * types supplied.
     */
    constructor(slot0: Any?, slot1: Any?, slot2: Any?, slot3: Any?, classId: Byte) {
        this.classId = classId
        this.slot0 = slot0
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot3 = slot3
    }
    
    
    /**
     * Same as the general constructor, but the `Function1` parameter in second position goes to
     * slot3. Branches that read slot3 as a callback (0x00, 0x0B, 0x0D) expect it there.
     */
    constructor(slot0: Any?, slot3: Function1<*, *>, slot1: Any?, slot2: Any?, classId: Byte) {
        this.classId = classId
        this.slot0 = slot0
        this.slot3 = slot3
        this.slot1 = slot1
        this.slot2 = slot2
    }

    // The second function is accepted but not kept.
    constructor(
        set: Set<*>,
        function: Function0<*>,
        function1: Function0<*>,
        value: SheetValue,
        function2: Function1<*, *>
    ) {
        this.classId = 3
        this.slot0 = set
        this.slot1 = function
        this.slot2 = value
        this.slot3 = function2
    }

    /**
     * Puts the scope in slot1, where branches 0x00, 0x02, 0x08, 0x09, 0x0A, 0x0B and 0x0D read
     * their `CoroutineScope`.
     */
    constructor(scope: CoroutineScope, slot0: Any?, slot2: Any?, slot3: Any?, classId: Byte) {
        this.classId = classId
        this.slot1 = scope
        this.slot0 = slot0
        this.slot2 = slot2
        this.slot3 = slot3
    }

    constructor(
        controller: SoftwareKeyboardController?,
        vm: AccountVM,
        state: MutableState<*>,
        state1: ParcelableSnapshotMutableIntState
    ) {
        // Tag 7 puts the email `State` in slot3 and the countdown int state in slot2, matching the
        // casts in branch 0x07.
        this.classId = 7
        this.slot0 = controller
        this.slot1 = vm
        this.slot3 = state
        this.slot2 = state1
    }
    
    
    /**
     * Each branch ends with `Unit` except tag 3, whose value is the newly built `SheetState`.
     */
    public override operator fun invoke(): Any? = when (classId.toInt()) {
        0x00 -> {
            val model = slot0 as AppVM
            val scope = slot1 as CoroutineScope
            val state = slot2 as ParcelableSnapshotMutableIntState
            val onLogout = slot3 as (String) -> Unit
            // The -1 is written synchronously, before either coroutine runs, so readers of the
            // state see it at once.
            state.intValue = -1
            model.launch(null) {
                model.clearAppResumableState()
            }
            scope.launch {
                model.onLogout(onLogout)
            }
            Unit
        }
        
        0x01 -> {
            val initialValue = slot0 as Float
            val state = slot1 as TransitionAnimationState<Float, AnimationVector1D>
            val targetValue = slot2 as Float
            val animationSpec = slot3 as InfiniteRepeatableSpec<Float>
            // Rebuilds the animation only when a bound changed. For example, if the initial value
            // 0f and target 1f are unchanged, nothing happens, so repeated calls with the same
            // values do not restart the running animation.
            if (initialValue != state.initialValue || targetValue != state.targetValue) {
                state.initialValue = initialValue
                state.targetValue = targetValue
                state.animation = TargetBasedAnimation(
                    animationSpec,
                    Float.VectorConverter,
                    initialValue,
                    targetValue,
                    null
                )
                // Ask the owning transition to refresh its children.
                state.`this$0`.refreshChildNeeded = true
                // Clearing `isFinished` and setting `startOnTheNextFrame` make the rebuilt
                // animation begin from its start on the next frame.
                state.isFinished = false
                state.startOnTheNextFrame = true
            }
            Unit
        }
        
        0x02 -> {
            val sheetState = slot0 as SheetState
            val scope = slot1 as CoroutineScope
            val animatable = slot2 as Animatable<Float, AnimationVector1D>
            val switchToDarkMode = slot3 as () -> Unit
            
            // Collapses to partial only when the sheet is fully expanded and a partially-expanded
            // anchor exists. The collapse and the animation to 1f then run as two independent
            // coroutines.
            if (sheetState.currentValue == SheetValue.Expanded && sheetState.anchoredDraggableState.anchors.hasPositionFor(
                    SheetValue.PartiallyExpanded
                )
            ) {
                scope.launch {
                    sheetState.partialExpand()
                }
                scope.launch {
                    animatable.animateTo(1f)
                }
            } else {
                // Every other case expands the sheet.
                scope
                    .launch {
                        sheetState.expand()
                    }
                    .invokeOnCompletion {
                        // `invokeOnCompletion` also fires if the expand job is cancelled or fails.
                        // The anchor check means the dark-mode callback runs only when an Expanded
                        // anchor exists.
                        if (sheetState.anchoredDraggableState.anchors.hasPositionFor(SheetValue.Expanded)) {
                            switchToDarkMode()
                        }
                    }
            }
            Unit
        }
        
        0x03 -> {
            val layoutProperties = slot0 as Set<*>
            val positionalThreshold = slot1 as () -> Unit
            val initialValue = slot2 as SheetValue
            val onValueChange = slot3 as (SheetValue) -> Boolean
            // The slots are passed straight to the `SheetState` constructor, and the new instance
            // is the result of `invoke`.
            SheetState(
                layoutProperties,
                positionalThreshold,
                initialValue,
                onValueChange
            )
        }
        
        0x04 -> {
            val composer = slot0 as GapComposer
            val changes = slot1 as ChangeList
            val slotReader = slot2 as SlotReader
            val reference = slot3 as MovableContentStateReference
            
            // Records the movable content's changes into `changes` while reading from
            // `slotReader`. The change list, reader, node-count overrides, provider updates and
            // implicit-root flag are all swapped out temporarily.
            val changeListWriter = composer.changeListWriter
            val prevChanges = changeListWriter.changeList
            try {
                changeListWriter.changeList = changes
                val prevReader = composer.reader
                val savedNodeOverrides = composer.nodeCountOverrides
                val savedProviderUpdates = composer.providerUpdates
                // Nulling these fields means the content runs without the overrides and provider
                // updates of the surrounding composition. The saved values come back in the
                // `finally` below.
                composer.nodeCountOverrides = null
                composer.providerUpdates = null
                try {
                    composer.reader = slotReader
                    val implicitRootStart = changeListWriter.implicitRootStart
                    try {
                        changeListWriter.implicitRootStart = false
                        composer.invokeMovableContentLambda(
                            reference.content,
                            reference.locals,
                            reference.parameter,
                            true
                        )
                    } finally {
                        // The nested `finally` blocks restore state in reverse order, even if
                        // `invokeMovableContentLambda` throws. Otherwise later composition would
                        // keep writing into `changes` or reading from the wrong slot table.
                        changeListWriter.implicitRootStart = implicitRootStart
                    }
                } finally {
                    composer.reader = prevReader
                    composer.nodeCountOverrides = savedNodeOverrides
                    composer.providerUpdates = savedProviderUpdates
                }
            } finally {
                changeListWriter.changeList = prevChanges
            }
            
            Unit
        }
        
        0x05 -> {
            val composition = slot0 as DialogWrapper
            // Pushes the current dismiss callback, dialog properties and layout direction into the
            // existing dialog wrapper.
            composition.updateParameters(
                slot1 as () -> Unit,
                slot2 as DialogProperties,
                slot3 as LayoutDirection
            )
            Unit
        }
        
        0x06 -> {
            val data = slot0 as Session
            val onToast = slot3 as (String) -> Unit
            val showEmailBindDialog = slot1 as MutableState<Boolean>
            val showEmailCodeDialog = slot2 as MutableState<Boolean>
            
            // `isBlank` treats an empty or whitespace-only email, such as "  ", as unbound. That
            // shows the toast and the bind dialog instead of the code dialog.
            if (data.email.isBlank()) {
                onToast("请先绑定邮箱")
                showEmailBindDialog.value = true
            } else {
                showEmailCodeDialog.value = true
            }
            
            Unit
        }
        
        0x07 -> {
            val keyboard = slot0 as SoftwareKeyboardController?
            val vm = slot1 as AccountVM
            // The delegate reads the email when `invoke` runs, so the latest typed value is sent.
            val registerEmail by (slot3 as State<String>)
            val cDown = slot2 as ParcelableSnapshotMutableIntState
            // The safe call skips hiding when no keyboard controller is available.
            keyboard?.hide()
            // The countdown is set to 60 inside the callback, so it only starts once sendEmailCode
            // calls back with success.
            vm.sendEmailCode(registerEmail, "register") { success, msg ->
                if (success) {
                    cDown.intValue = 60
                }
            }
            Unit
        }
        
        0x08 -> {
            val items = slot0 as List<*>
            val scope = slot1 as CoroutineScope
            val listState = slot2 as LazyListState
            val playlistId = slot3 as String
            // The scan runs inside the launched coroutine, so `invoke` returns without waiting for
            // it.
            scope.launch {
                this.startScanner(items, listState, playlistId)
            }
            Unit
        }
        
        0x09 -> {
            val target = slot0 as FavoriteTarget
            val scope = slot1 as CoroutineScope
            val onToast = slot2 as () -> Unit
            val optList = slot3 as MutableState<Boolean>
            
            // The flag is set only after `loadCollection` returns, because both run in order
            // within one coroutine.
            scope.launch {
                target.loadCollection(onToast)
                optList.value = true
            }
            Unit
        }
        
        0x0A -> {
            val cu = slot0 as MutableState<Boolean>
            val scope = slot1 as CoroutineScope
            val target = slot2 as FavoriteTarget
            val item = slot3 as FavoriteItem
            
            // The flag is cleared synchronously, before the removal coroutine runs.
            cu.value = false
            scope.launch {
                target.removeFromFavorite(item)
            }
            Unit
        }
        
        0x0B -> {
            val collect = slot0 as FavoriteCollection
            val toBeDeleted = slot2 as MutableState<FavoriteCollection?>
            
            val scope = slot1 as CoroutineScope
            val onDeleteClick = slot3 as (FavoriteCollection) -> Unit
            scope.launch {
                onDeleteClick(collect)
            }
            // Clearing the pending collection does not wait for the launched delete callback.
            toBeDeleted.value = null
            Unit
        }
        
        0x0C -> {
            val vm = slot0 as MangaReadVM
            val controllerState = slot1 as MangaReaderState
            val mangaUuid = slot2 as String
            val state = slot3 as MutableState<Long>
            // The local is delegated to the `MutableState`, so each assignment below persists
            // across calls of this function.
            var lastSaveHistoryTime by state
            
            
            val dataList = vm.dataList
            // When the current position is at or past the end, including an empty list, the whole
            // branch is skipped, and no history is saved either.
            if (dataList.size > vm.getCurPosition()) {
                val item = dataList[vm.getCurPosition()]
                if (item is ChapterPageContent) {
                    controllerState.curPageIndex = item.pageIndex
                    controllerState.maxPageIndex = item.chapterSize
                    controllerState.chapterName = item.chapterName
                    vm.curChapterUuid = item.uuid
                    
                    // 提前装载
                    for (after in vm.getCurPosition() until dataList.size) {
                        val cell = dataList[after]
                        if (cell !is MangaChapterBufferLayer) {
                            continue
                        }
                        
                        val preUuid = cell.preUuid
                        val nextUuid = cell.nextUuid
                        
                        if (!nextUuid.isNullOrBlank() && cell.nextChapter == null && !cell.loadingNext.value) {
                            vm.getMangaChapterReadData(mangaUuid, nextUuid)
                        }
                        if (!preUuid.isNullOrBlank() && cell.previousChapter == null && !cell.loadingPrev.value) {
                            vm.getMangaChapterReadData(mangaUuid, preUuid)
                        }
                        // Only the nearest buffer layer in this direction is considered.
                        break
                    }
                    
                    // Repeats the same search toward the start of the list. For example, at
                    // position 5 with buffer layers at 3 and 8, the forward loop handles 8 and
                    // this loop handles 3.
                    for (before in vm.getCurPosition() downTo 0) {
                        val cell = dataList[before]
                        if (cell !is MangaChapterBufferLayer) {
                            continue
                        }
                        
                        val preUuid = cell.preUuid
                        val nextUuid = cell.nextUuid
                        
                        if (!nextUuid.isNullOrBlank() && cell.nextChapter == null && !cell.loadingNext.value) {
                            vm.getMangaChapterReadData(mangaUuid, nextUuid)
                        }
                        if (!preUuid.isNullOrBlank() && cell.previousChapter == null && !cell.loadingPrev.value) {
                            vm.getMangaChapterReadData(mangaUuid, preUuid)
                        }
                        break
                    }
                } else if (item is MangaChapterBufferLayer) {
                    val preUuid = item.preUuid
                    val nextUuid = item.nextUuid
                    
                    val nextChapter = item.nextChapter
                    val previousChapter = item.previousChapter
                    
                    
                    // Points the reader at page 0 of the next chapter when one is named. The page
                    // count and name fall back to 0 and "" while that chapter is not loaded.
                    if (!nextUuid.isNullOrBlank() || previousChapter == null) {
                        if (nextUuid != null) {
                            controllerState.curPageIndex = 0
                            controllerState.maxPageIndex = nextChapter?.contents?.size ?: 0
                            controllerState.chapterName = nextChapter?.name ?: ""
                            vm.curChapterUuid = nextUuid
                        }
                    } else {
                        // Reached only when the next id is blank and a previous chapter is loaded.
                        // Current and maximum index are both set to the previous chapter's content
                        // size.
                        controllerState.curPageIndex =
                            previousChapter.contents.size
                        controllerState.maxPageIndex = controllerState.curPageIndex
                        controllerState.chapterName = previousChapter.name
                    }
                    
                    // Starts loading a missing neighbour only when it has an id, is not loaded and
                    // has no load in progress, so repeated calls do not issue duplicate requests.
                    if (!nextUuid.isNullOrBlank() && item.nextChapter == null && !item.loadingNext.value) {
                        vm.getMangaChapterReadData(mangaUuid, nextUuid)
                    }
                    if (!preUuid.isNullOrBlank() && item.previousChapter == null && !item.loadingPrev.value) {
                        vm.getMangaChapterReadData(mangaUuid, preUuid)
                    }
                }
                // The slider follows whichever page index the cases above chose.
                controllerState.sliderProgress =
                    controllerState.curPageIndex.toFloat()
                
                val now = getCurTime()
                // Saves history only when more than 10_000 has passed on the `getCurTime` clock.
                // For example, with a last save at 0, a call at 12_000 saves and records 12_000,
                // and a call at 20_000 then skips.
                if (now - lastSaveHistoryTime > 10_000L) {
                    lastSaveHistoryTime = now
                    // The history is taken synchronously, before the save coroutine runs.
                    val history = vm.getHistory()
                    vm.launch(null) {
                        vm.updateReadHistory(history)
                    }
                }
            }
            Unit
        }
        
        0x0D -> {
            val vm = slot0 as VideoInfoVM
            val onSourceClick = slot3 as (Any?) -> Unit
            val scope = slot1 as CoroutineScope
            val category = slot2 as String
            val target = vm.getHistoryData()
            // The history handler is launched only when history data exists.
            if (target != null) {
                scope.launch {
                    vm.onHistoryClick(target)
                }
            }
            // The callback is first called with null directly, without waiting for either launched
            // coroutine. It is then passed on to `onClickSource`.
            onSourceClick(null)
            scope.launch {
                vm.onClickSource(onSourceClick, category)
            }
            Unit
        }
        
        else -> {
            // Covers every tag not handled above, such as 14.
            val state = slot0 as VideoPlayerState
            val curState by (slot1 as State<Progress>)
            val onProgress = slot2 as MutableState<Boolean>
            val progress = slot3 as ParcelableSnapshotMutableFloatState
            
            // Seeks to the dragged position only when the media has a positive duration and a drag
            // is marked in progress. With a duration of 0, no seek happens.
            if (curState.duration > 0L && onProgress.value) {
                state.seekTo(progress.floatValue)
            }
            // The drag flag is cleared in every case, whether or not a seek happened.
            onProgress.value = false
            Unit
        }
    }
}
