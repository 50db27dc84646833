/*
 * Routes many unrelated one-argument callbacks through one function object. These include filling
 * lazy lists and grids with items and load-more rows, stepping animation frames, dispatching
 * mouse-wheel scroll, summing prefetched sizes, starting text input, reading an HTTP body into a
 * buffer, and reacting to bookmark, search and pause events. A constructor stores up to four
 * captured values and a branch number. Later, each invoke reads that number and casts the slots
 * and the argument to that branch's types. Nothing is kept between calls except through the
 * captured references, such as Ref counters and MutableState values that branches write for their
 * caller.
 */
package moe.jalnono.app.ui.book

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.`DraggableNode$drag$2`
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider.HandleAndRequestImpl
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda9`
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.navigation3.runtime.`DecoratedNavEntriesKt$decorateEntry$lambda$1$0$0$$inlined$onDispose$1`
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.WriterScope
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.ui.`NaviAnimeKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.account.`LoginPageKt$$ExternalSyntheticLambda6`
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.manga.`MangaInfoPageKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.manga.`MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.search.`SearchPageKt$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.search.`SearchPageKt$SearchPage$1$1$1`
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.ui.video.`VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$3`
import moe.jalnono.app.ui.video.`VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$4`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`
import moe.jalnono.app.ui.video.`VideoPlayerPageKt$VideoPlayerPage$lambda$30$0$$inlined$onPauseOrDispose$1`
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.loadMoreItem
import moe.jalnono.app.widget.reader.`BookReaderBoxKt$BookReaderBox$6$2$1`
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import okio.BufferedSource

/**
 * Shared implementation of several single-argument lambdas; [kind] selects which one runs
 * and [first]..[fourth] hold its captured values.
 */
class BookInfoPageLambda41 : (Any?) -> Any? {
  /**
   * Branch selector read by invoke on every call: values 0 to 23 pick the numbered branches, and
   * any other value, including a negative byte, falls to the else branch that handles pausing. The
   * specialised constructors fix it to 8, 4, 2 or 17, while the general constructor accepts any
   * byte.
   */
  val kind: Byte

  /**
   * The four slots are read-only, are set once by a constructor and carry no declared type, so
   * their meaning depends entirely on kind. A branch casts each slot it uses on every call, and a
   * slot holding the wrong type makes that cast throw at invoke time rather than at construction.
   */
  val first: Any?

  val second: Any?

  val third: Any?

  val fourth: Any?

  constructor(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Byte,
  ) {
    // The general constructor stores the values as given, without checks. The caller must pair
    // kind with slot contents matching the casts in that branch; for example, kind 9 needs a
    // BookReadVM first, a CoroutineScope second, a SheetState third and a MutableState fourth.
    this.kind = kind

    this.first = first

    this.second = second

    this.third = third

    this.fourth = fourth
  }

  /**
   * Fills the slots for branch 8: the byte counter goes first, the source second, the request data
   * third and the context fourth, which matches the order in which branch 8 reads them.
   */
  constructor(
    ref: Ref.IntRef,
    source: BufferedSource,
    scope: WriterScope,
    data: HttpRequestData,
    context: CoroutineContext,
  ) {
    this.kind = 8

    this.first = ref

    this.second = source

    this.third = data

    this.fourth = context
  }

  /**
   * Fills the slots for branch 4 in the order it reads them: the size list first, the counter
   * second, the data list third and the measure result fourth.
   */
  constructor(
    list: ArrayList<*>,
    ref: Ref.IntRef,
    list1: List<*>,
    i: Int,
    result: LazyGridMeasureResult,
  ) {
    this.kind = 4

    this.first = list

    this.second = ref

    this.third = list1

    this.fourth = result
  }

  /**
   * Fills the slots for branch 2. The assignments run in a different order from the slots: the
   * scope lands in second and the transition in third, which is exactly where branch 2 casts them.
   */
  constructor(
    state: MutableState<*>,
    transition: InfiniteTransition,
    ref: Ref.FloatRef,
    scope: CoroutineScope,
  ) {
    this.kind = 2

    this.first = state

    this.third = transition

    this.fourth = ref

    this.second = scope
  }

  /**
   * Fills the slots for branch 17, with the function in first and the scope in second. That swaps
   * them relative to the parameter order, matching the casts in branch 17.
   */
  constructor(
    scope: CoroutineScope,
    function: Function1<*, *>,
    vm: WatchingVM,
    state: MutableState<*>,
  ) {
    this.kind = 17

    this.second = scope

    this.first = function

    this.third = vm

    this.fourth = state
  }

  /**
   * The argument p1 is whatever the caller of this callback passes, and each branch casts it to
   * its own type. Most branches return Unit, but branches 5, 7 and the else branch return a newly
   * built object holding the captured values.
   */
  public override fun invoke(p1: Any?): Any? {
    return when (kind.toInt()) {
      0 -> {
        // Registers list.size entries on the lazy list content, with a key factory, a content-type
        // object and item content all built around the same list. The count is taken from the list
        // at the moment this branch runs, and the list is passed twice to the item content
        // together with the scope, sheet state and selectMarks.
        val list = first as SnapshotStateList<*>
        val scope = second as CoroutineScope
        val sheetState = third as SheetState
        val selectMarks = fourth as Function2<*, *, *>
        val content = p1 as LazyListIntervalContent
        val keyOf = `LoginPageKt$$ExternalSyntheticLambda6`(19.toByte())
        content.items(
            list.size,
            `Latch$await$2$2`(keyOf, list, 11.toByte()),
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 3.toByte()),
            ComposableLambdaImpl(2039820996, true,
                `BookReadPageKt$BookReadPage$lambda$41$3$12$0$$inlined$itemsIndexed$default$3`(
                    list, scope, sheetState, list, selectMarks, 1.toByte())))
        Unit
      }
      1 -> {
        val animatable = first as Animatable<Any?, *>
        val endState = second as AnimationState<Any?, *>
        val block = third as ((Animatable<Any?, *>) -> Unit)?
        val clampingNeeded = fourth as Ref.BooleanRef
        // Runs for each frame of an Animatable animation. It copies the frame into the
        // animatable's internal state, then clamps that value to the animatable's bounds.
        val scope = p1 as AnimationScope<Any?, *>
        val internalState = animatable.internalState
        scope.updateState(internalState)
        val clampedValue = animatable.clampToBounds(scope.value)
        // When clamping changed the value, both the internal state and the end state take the
        // clamped value, block sees it, the animation is cancelled and the flag tells the caller
        // that bounds stopped it. For example, with bounds 0..100 a frame value of 104 becomes 100
        // and cancels, while 50 only runs block.
        if (clampedValue != scope.value) {
          internalState.value = clampedValue
          endState.value = clampedValue
          block?.invoke(animatable)
          scope.cancelAnimation()
          clampingNeeded.element = true
        } else {
          block?.invoke(animatable)
        }
        Unit
      }
      2 -> {
        // Advances every animation of the infinite transition to the given frame time.
        val startTimeState = first as MutableState<State<Long>?>
        val transition = third as InfiniteTransition
        val lastDurationScale = fourth as Ref.FloatRef
        val scope = second as CoroutineScope
        val frameTimeNanos = p1 as Long
        // The reference start time comes from the state when one is set; otherwise it falls back
        // to this frame's time.
        val startTime = startTimeState.value?.value ?: frameTimeNanos
        val animations = transition._animations
        // A transition that has never started, marked by Long.MIN_VALUE, or a duration scale that
        // differs from the last one seen, restarts the timeline at this frame. Every animation is
        // flagged to take a fresh offset, and the new scale is recorded so the next frame compares
        // against it.
        if (transition.startTimeNanos == Long.MIN_VALUE ||
            lastDurationScale.element != scope.coroutineContext.durationScale) {
          transition.startTimeNanos = frameTimeNanos
          val array = animations.content
          for (i in 0 until animations.size) {
            (array[i] as InfiniteTransition.TransitionAnimationState<*, *>).startOnTheNextFrame = true
          }
          lastDurationScale.element = scope.coroutineContext.durationScale
        }
        val durationScale = lastDurationScale.element
        // A scale of zero means no time should pass, so each animation jumps straight to its
        // target value and is flagged to restart. This also avoids dividing by zero below, and
        // isRunning is left unchanged on this path.
        if (durationScale == 0.0f) {
          val array = animations.content
          for (i in 0 until animations.size) {
            val animationState = array[i] as InfiniteTransition.TransitionAnimationState<Any?, *>
            val mutableTargetValue = animationState.animation.mutableTargetValue
            animationState.value = mutableTargetValue
            animationState.startOnTheNextFrame = true
          }
        } else {
          // Elapsed time is divided by the scale, so slower scales stretch play time. For example,
          // a startTime 3,000,000 ns after transition.startTimeNanos with a scale of 2 gives
          // 1,500,000 ns.
          val stableFrameTime = ((startTime - transition.startTimeNanos) / durationScale).toLong()
          val array = animations.content
          var allFinished = true
          for (i in 0 until animations.size) {
            val animationState = array[i] as InfiniteTransition.TransitionAnimationState<Any?, *>
            var finished = animationState.isFinished
            if (!finished) {
              // The animation state belongs to this transition.
              transition.refreshChildNeeded = false
              // A freshly flagged animation records the current stable time as its offset, so its
              // own play time begins at zero on this frame.
              if (animationState.startOnTheNextFrame) {
                animationState.startOnTheNextFrame = false
                animationState.playTimeNanosOffset = stableFrameTime
              }
              // Play time is measured from each animation's offset. With an offset of 1,000,000
              // and a stable time of 1,500,000, the animation is sampled at 500,000 ns and marked
              // finished if its spec ends by then.
              val playTime = stableFrameTime - animationState.playTimeNanosOffset
              animationState.value = animationState.animation.getValueFromNanos(playTime)
              finished = animationState.animation.isFinishedFromNanos(playTime)
              animationState.isFinished = finished
            }
            // Animations that were already finished are not sampled again but still count toward
            // the total. The transition keeps running while at least one animation remains
            // unfinished.
            if (!finished) {
              allFinished = false
            }
          }
          transition.isRunning = !allFinished
        }
        Unit
      }
      3 -> {
        val lastValue = first as Ref.FloatRef
        val scrollingLogic = second as MouseWheelScrollingLogic
        val nestedScrollScope = third as NestedScrollScope
        val shouldStop = fourth as (Float) -> Boolean
        val scope = p1 as AnimationScope<Float, *>
        // Only the change since the last dispatched value is sent on each frame. For example, a
        // last value of 10 and an animated value of 25 give a delta of 15.
        val delta = scope.value - lastValue.element
        // Deltas that isLowScrollingDelta reports as low are not dispatched, and lastValue keeps
        // its old value, so small changes add up until they count.
        if (!delta.isLowScrollingDelta()) {
          val consumed = with(scrollingLogic) { nestedScrollScope.dispatchMouseWheelScroll(delta) }
          // When a non-low part of the delta goes unconsumed, the scroll has hit a limit, so the
          // animation is cancelled. It returns before lastValue moves and before shouldStop is
          // checked.
          if (!(delta - consumed).isLowScrollingDelta()) {
            scope.cancelAnimation()
            return Unit
          }
          // lastValue advances by the whole delta, not by the consumed amount, because the
          // leftover was already judged low.
          lastValue.element += delta
        }
        // The stop test runs on every frame that was not cancelled above, even when nothing was
        // dispatched.
        if (shouldStop(lastValue.element)) {
          scope.cancelAnimation()
        }
        Unit
      }
      4 -> {
        val sizes = first as MutableList<Int>?
        val counter = second as Ref.IntRef
        val data = third as List<*>
        val measureResult = fourth as LazyGridMeasureResult
        val handle = p1 as HandleAndRequestImpl
        // A missing precompose handle counts as zero placeables, so the loop is skipped and 0 is
        // recorded.
        val placeablesCount = handle.precomposeHandle?.placeablesCount ?: 0
        var accumulatedSize = 0
        for (i in 0 until placeablesCount) {
          val precomposeHandle = handle.precomposeHandle
          // Heights are summed for a vertical grid and widths otherwise, with a null size counting
          // as 0. For example, two placeables of height 40 and 60 in a vertical grid add 100 to
          // sizes.
          accumulatedSize += if (measureResult.orientation == Orientation.Vertical) {
            precomposeHandle?.getSize(i)?.height ?: 0
          } else {
            precomposeHandle?.getSize(i)?.width ?: 0
          }
        }
        sizes?.add(accumulatedSize)
        // The counter rises by one per call unless it already equals data.size. With three data
        // items it goes 0, 1, 2, 3 and then stays at 3.
        if (counter.element != data.size) {
          counter.element++
        }
        Unit
      }
      5 -> {
        val state = first as LegacyTextFieldState
        val inputService = second as TextInputService
        val value = third as TextFieldValue
        val imeOptions = fourth as ImeOptions
        // Input starts only while the field has focus. Without focus nothing is started, but the
        // same disposal object is still returned.
        if (state.hasFocus) {
          val processor = state.processor
          val onValueChange = state.onValueChange
          val onImeActionPerformed = state.onImeActionPerformed
          // The edit-command callback has to exist before startInput, yet the session is only
          // created after it. The callback therefore captures this empty reference, which is
          // filled once the session exists.
          val sessionRef = Ref.ObjectRef<TextInputSession?>()
          val onEditCommand = `AppBarKt$$ExternalSyntheticLambda9`(processor, onValueChange, sessionRef, 8.toByte())
          val platformTextInputService = inputService.platformTextInputService
          platformTextInputService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
          val session = TextInputSession(inputService, platformTextInputService)
          // The new session is recorded both as the service's current session and on the field
          // state, and the reference is filled before the state is updated.
          inputService._currentInputSession.set(session)
          sessionRef.element = session
          state.inputSession = session
        }
        `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
      }
      6 -> {
        val action = first as () -> Unit
        val closeCondition = second as (() -> Boolean)?
        val selectionState = third as TextFieldSelectionState
        val toolbarState = fourth as TextToolbarState
        val session = p1 as TextContextMenuSession
        // The menu item's action always runs first. The session then closes when no close
        // condition is given or the condition returns true.
        action()
        if (closeCondition?.invoke() ?: true) {
          session.close()
        }
        // The toolbar state is restored to the captured value whether or not the session was
        // closed.
        selectionState.textToolbarState = toolbarState
        Unit
      }
      7 -> {
        val keys = first as MutableSet<Any?>
        val otherKeys = third as Set<*>
        val state = fourth as MutableState<*>
        // Adds the key in second to the shared set; a key already present leaves the set
        // unchanged. The returned object keeps the set, the key, the other set and the state.
        keys.add(second)
        `DecoratedNavEntriesKt$decorateEntry$lambda$1$0$0$$inlined$onDispose$1`(keys, second, otherKeys, state)
      }
      8 -> {
        val bytesRead = first as Ref.IntRef
        val channel: ReadableByteChannel = second as BufferedSource
        val data = third as HttpRequestData
        val context = fourth as CoroutineContext
        val buffer = p1 as ByteBuffer
        // Reads from the source into the buffer, and the count is stored in bytesRead only when
        // the read succeeds; by the ReadableByteChannel contract, -1 marks end of stream.
        val read = try {
          channel.read(buffer)
        } catch (cause: Throwable) {
          // Prefer the job's cancellation reason; fall back to the read failure.
          val error: Throwable = try {
            context.job.getCancellationException()
          } catch (ignored: Throwable) {
            cause
          }
          // A java.net socket timeout is rethrown as Ktor's SocketTimeoutException carrying the
          // request data, while any other error is rethrown unchanged.
          throw if (error is SocketTimeoutException) {
            io.ktor.client.plugins.SocketTimeoutException(data, error)
          } else {
            error
          }
        }
        bytesRead.element = read
        Unit
      }
      9 -> {
        val vm = first as BookReadVM
        val scope = second as CoroutineScope
        val sheetState = third as SheetState
        val sheetVisible = fourth as MutableState<*>
        val marks = p1 as BookMarks
        // Copies the bookmark's volume, chapter and progress into the view model before calling
        // seekToProgress with the same three values. The coroutine is launched only after the seek
        // call returns.
        val volumeId = marks.volumeId
        vm.curVolumeId = volumeId
        val chapterIndex = marks.chapterIndex
        vm.curChapterIndex = chapterIndex
        val progress = marks.progress
        vm.curCharIndex = progress
        vm.seekToProgress(chapterIndex, volumeId, progress)
        scope.launch(
            block = `BookReadPageKt$BookReadPage$13$10$3$3$1$1`(vm, sheetState, sheetVisible, null, 1.toByte())
                as suspend CoroutineScope.() -> Unit)
        Unit
      }
      10 -> {
        // Fills a grid with list.size items, each using a key factory, a content-type object and
        // item content that receive onItemClick. A load-more row follows, fed with the state's
        // current value and an object built around the view model. Branches 11, 18, 19 and 20
        // follow the same pattern with other key and content factories.
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as BookCategoryVM
        val content = p1 as LazyGridIntervalContent
        val keyOf = `NaviAnimeKt$$ExternalSyntheticLambda0`(25.toByte())
        content.items(
            list.size,
            `Latch$await$2$2`(keyOf, list, 15.toByte()),
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 11.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(3.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 10.toByte()))
        Unit
      }
      11 -> {
        // Same grid-plus-load-more pattern as branch 10, with a MangaCategoryVM supplying the
        // load-more object.
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as MangaCategoryVM
        val content = p1 as LazyGridIntervalContent
        val keyOf = `NaviAnimeKt$$ExternalSyntheticLambda0`(26.toByte())
        content.items(
            list.size,
            `Latch$await$2$2`(keyOf, list, 16.toByte()),
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 12.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(4.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 11.toByte()))
        Unit
      }
      12 -> {
        // Same pattern as branch 10, but null is passed as the key factory, so items carry no
        // custom key. Branches 13, 14 and 15 do the same with their own view model types.
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as FCPCategoryVM
        val content = p1 as LazyGridIntervalContent
        content.items(
            list.size,
            null,
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 13.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(5.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 12.toByte()))
        Unit
      }
      13 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as SakuraCategoryVM
        val content = p1 as LazyGridIntervalContent
        content.items(
            list.size,
            null,
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 15.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(6.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 13.toByte()))
        Unit
      }
      14 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as SiliCategoryVM
        val content = p1 as LazyGridIntervalContent
        content.items(
            list.size,
            null,
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 17.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(7.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 15.toByte()))
        Unit
      }
      15 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as XifanCategoryVM
        val content = p1 as LazyGridIntervalContent
        content.items(
            list.size,
            null,
            null,
            `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 18.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(8.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 17.toByte()))
        Unit
      }
      16 -> {
        // Fills a grid from a plain list with no key and no load-more row. The item content also
        // receives the selected string and the second list.
        val list = first as List<*>
        val onItemClick = second as Function1<*, *>
        val selected = third as String
        val otherList = fourth as List<*>
        val content = p1 as LazyGridIntervalContent
        content.items(
            list.size,
            null,
            null,
            `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(list, 5.toByte()),
            ComposableLambdaImpl(-1942245546, true,
                `VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`(
                    list, onItemClick, selected, otherList, 1.toByte())))
        Unit
      }
      17 -> {
        // Launches a coroutine in the captured scope with the string argument, the function, the
        // view model and the state, and returns without waiting for it.
        val watchingScope = second as CoroutineScope
        val function = first as Function1<*, *>
        val watchingVm = third as WatchingVM
        val dialogAnimateEp = fourth as MutableState<*>
        val playMap = p1 as String
        watchingScope.launch(
            block = `DraggableNode$drag$2`(playMap, function, watchingVm, dialogAnimateEp, null, 14.toByte())
                as suspend CoroutineScope.() -> Unit)
        Unit
      }
      18 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as MangaListVM
        val content = p1 as LazyGridIntervalContent
        val keyOf = `MangaInfoPageKt$$ExternalSyntheticLambda0`(21.toByte())
        content.items(
            list.size,
            `Latch$await$2$2`(keyOf, list, 28.toByte()),
            null,
            `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(list, 13.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(29.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 18.toByte()))
        Unit
      }
      19 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as MangaRankingVM
        val content = p1 as LazyGridIntervalContent
        val keyOf = `MangaInfoPageKt$$ExternalSyntheticLambda0`(23.toByte())
        content.items(
            list.size,
            `Latch$await$2$2`(keyOf, list, 29.toByte()),
            null,
            `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(list, 16.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$4`(1.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 19.toByte()))
        Unit
      }
      20 -> {
        val list = first as SnapshotStateList<*>
        val onItemClick = second as Function1<*, *>
        val loadMoreState = third as MutableState<*>
        val vm = fourth as MangaTopicListVM
        val content = p1 as LazyGridIntervalContent
        val keyOf = `SearchPageKt$$ExternalSyntheticLambda0`(5.toByte())
        content.items(
            list.size,
            `BookReaderBoxKt$BookReaderBox$6$2$1`(keyOf, list, 5.toByte()),
            null,
            `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(list, 21.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$4`(3.toByte(), list, onItemClick)))
        content.loadMoreItem(list, loadMoreState.value as LoadMoreState,
            `BookReadPageKt$$ExternalSyntheticLambda5`(vm, 21.toByte()))
        Unit
      }
      21 -> {
        val vm = first as SearchVM
        val searchJob = second as CoroutineScope
        val keyboardController = third as SoftwareKeyboardController?
        val searchBarState = fourth as SearchBarState
        val keyword = p1 as String
        // The keyword is stored on the view model and a search is started before the search bar
        // coroutine is launched. The keyboard is hidden last, and only when a controller exists.
        vm.searchText = keyword
        vm.searchNow(keyword)
        searchJob.launch(
            block = `SearchPageKt$SearchPage$1$1$1`(searchBarState, null, 12.toByte())
                as suspend CoroutineScope.() -> Unit)
        keyboardController?.hide()
        Unit
      }
      22 -> {
        val info = first as AnimeEpInfo
        val onItemClick = second as Function1<*, *>
        val typeName = third as String
        val typeDescription = fourth as String
        val content = p1 as LazyListIntervalContent
        // The item count comes from info.source when this branch runs, with no key factory. The
        // item content also receives onItemClick and the two strings.
        val source = info.source
        content.items(
            source.size,
            null,
            `VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$3`(source, 6.toByte()),
            ComposableLambdaImpl(802480018, true,
                `VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`(
                    source, onItemClick, typeName, typeDescription, 3.toByte())))
        Unit
      }
      23 -> {
        val list = first as List<*>
        val vm = second as VideoPlayerVM
        val onAnimationFinished = third as Function1<*, *>
        val onBackPressed = fourth as Function1<*, *>
        val content = p1 as LazyGridIntervalContent
        // Fills a grid from the list with no key, and the item content gets the view model and
        // both callbacks.
        content.items(
            list.size,
            null,
            null,
            `VideoInfoPageKt$VideoInfoContent$lambda$39$0$$inlined$items$default$3`(list, 7.toByte()),
            ComposableLambdaImpl(-1117249557, true,
                `VideoPlayerPageKt$FullscreenEpisodePanel$lambda$10$3$2$0$$inlined$items$default$5`(
                    list, vm, onAnimationFinished, onBackPressed, 0.toByte())))
        Unit
      }
      else -> {
        val playerState = first as VideoPlayerState
        val isPlayingFlag = second as MutableState<Boolean>
        val vm = third as VideoPlayerVM
        val playbackState = fourth as State<*>
        val scope = p1 as LifecycleResumePauseEffectScope
        // The captured flag is cleared and the player is told it has resumed only when the flag
        // was true, so this happens at most once until the flag is set again. The returned object
        // keeps the scope, player state, view model, playback state and flag.
        if (isPlayingFlag.value) {
          isPlayingFlag.value = false
          playerState.setResumed(true)
        }
        `VideoPlayerPageKt$VideoPlayerPage$lambda$30$0$$inlined$onPauseOrDispose$1`(
            scope, playerState, vm, playbackState, isPlayingFlag)
      }
    }
  }
}
