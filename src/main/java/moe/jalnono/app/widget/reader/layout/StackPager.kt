/*
 * Renders reader pages as a vertical scrolling list or as a stack of full-screen pages that slide
 * sideways when swiped. BookReadList keeps a LazyColumn and ReaderPagerState in step through two
 * snapshot flows, one in each direction. Each stack pager keeps a tracked page, an Animatable flip
 * progress and a committed flip direction. A drag moves the progress, and on release it either
 * springs back or sets the direction, which a collector turns into an animate-then-advance step
 * ending in onPageChange. Only a window of pages around the tracked page is composed, stacked by
 * zIndex and shifted by translationX from that progress, and CurlStackPager differs from
 * StackPager only in its enableInteraction gate.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.zIndex
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

/**
 * Lays out pages in a LazyColumn that fills the padded box, with header composed before the list
 * and footer and overlay after it so they draw above it; pages receives the viewport height in
 * pixels so each item can be sized to one screen.
 */
@Composable
fun BookReadList(
    state: ReaderPagerState,
    listState: LazyListState,
    reverseLayout: Boolean,
    backgroundColor: Color,
    onPageChange: (Int) -> Unit,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    overlay: @Composable () -> Unit,
    pages: LazyListScope.(pageHeight: Float) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    var scrollJob: Job? = remember { null }
    val topBarPadding = LocalWindowTopInsets.current.only(WindowInsetsSides.Top).asPaddingValues()
    // Holds Dp.Infinity until the BoxWithConstraints body first runs and stores its maxHeight
    // here.
    var viewportHeight by remember { mutableStateOf(Dp.Infinity) }
    // derivedStateOf lets the snapshotFlow below emit only when the page number itself changes.
    val currentPage by remember { derivedStateOf { state.currentPage } }

    // follow page changes made through the pager state
    LaunchedEffect(Unit) {
        snapshotFlow { currentPage }
            .collect { page ->
                if (page != listState.firstVisibleItemIndex && page in 0..<state.pageCount) {
                    // Cancelling the previous scroll means that when pages change quickly, only
                    // the newest request is applied.
                    scrollJob?.cancel()
                    scrollJob = scope.launch {
                        listState.scrollToItem(page)
                    }
                }
            }
    }

    // report the page scrolled to in the list
    LaunchedEffect(Unit) {
        // snapshotFlow emits only distinct values, so onPageChange runs once for each item that
        // becomes first visible, not once per scroll frame.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { onPageChange(it) }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(topBarPadding)
            .displayCutoutPadding()
            .graphicsLayer {
                // While there are no pages the whole box is laid out but drawn fully transparent.
                alpha = if (state.pageCount > 0) 1f else 0f
            },
    ) {
        viewportHeight = maxHeight
        header()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            reverseLayout = reverseLayout,
        ) {
            // The Dp height is turned into pixels here, for example 640 dp at density 2.75 gives
            // 1760f.
            pages(with(density) { viewportHeight.toPx() })
        }
        footer()
        overlay()
    }
}

@Composable
fun CurlStackPager(
    initialPage: Int,
    state: ReaderPagerState,
    contentAlpha: Float = 1f,
    reverseLayout: Boolean,
    enableInteraction: Boolean = false,
    enableCurl: Boolean,
    emptyContainerColor: Color = Color.Black,
    onDraggedOffsetChange: (Float) -> Unit,
    onPageChange: (Int) -> Unit,
    foreground: @Composable (Int) -> Unit = {},
    content: @Composable (Int) -> Unit,
) {
    val density = LocalDensity.current
    val topInsets = LocalWindowTopInsets.current
    val scope = rememberCoroutineScope()
    val topBarPadding = topInsets.only(WindowInsetsSides.Top).asPaddingValues(density)
    val saveableStateHolder = rememberSaveableStateHolder()

    // The page drawn as current, which can differ from initialPage while a flip is still running.
    var pageTracker by remember { mutableIntStateOf(initialPage) }
    var swipeDragOffset by remember { mutableStateOf(0f) }
    var flipJob: Job? = remember { null }
    // flip progress of the current page, -1 (forward) .. 1 (backward)
    val offsetAnimation = remember { Animatable(0f) }
    // Any value other than Undefined marks a committed flip; gestures are ignored until the
    // collector below sets it back to Undefined.
    var flipDirection by remember { mutableStateOf(ScrollDirection.Undefined) }

    // Syncs with initialPage during composition only when no animation is running and no flip is
    // committed, so a running flip isn't cut short here.
    if (pageTracker != initialPage && !offsetAnimation.isRunning && flipDirection == ScrollDirection.Undefined) {
        pageTracker = initialPage
    }

    // jump to an externally requested page, dropping any running flip
    LaunchedEffect(initialPage) {
        // When initialPage merely echoes the page this pager just reported, the trackers already
        // match and nothing is reset.
        if (pageTracker != initialPage) {
            offsetAnimation.snapTo(0f)
            flipDirection = ScrollDirection.Undefined
            pageTracker = initialPage
        }
    }

    // Pages drawn opaque: two before to three after the tracked page, clipped to 0 until
    // pageCount; with pageTracker 1 and pageCount 4 this gives 0, 1, 2 and 3.
    val visibleIndexes = remember(pageTracker, state.pageCount) {
        listOf(-2, -1, 0, 1, 2, 3)
            .map { pageTracker + it }
            .filter { it in 0..<state.pageCount }
    }

    // A wider window, four before to five after, whose pages stay composed with saved state; with
    // pageTracker 0 and pageCount 20 it is 0 through 5.
    val keepIndexes = remember(pageTracker, state.pageCount) {
        listOf(
            -4, -3, -2, -1, 0, 1, 2, 3, 4, 5
        ).map { pageTracker + it }.filter { it in 0..<state.pageCount }.toMutableSet().toList()
    }

    // finish a flip once a direction has been chosen
    LaunchedEffect(Unit) {
        snapshotFlow { flipDirection }
            .collect { direction ->
                if (direction == ScrollDirection.Undefined) return@collect
                // Cancels any spring-back still running from the release.
                flipJob?.cancel()
                flipJob = scope.launch {
                    val forward = direction == ScrollDirection.Forward
                    // Forward drives the current page fully off to the left, backward brings the
                    // previous page fully in from the left.
                    offsetAnimation.animateTo(if (forward) -1f else 1f)
                    // The target is computed from pageTracker once the animation has ended.
                    val page = pageTracker + if (forward) 1 else -1
                    // Progress returns to 0 so the new current page starts flat; the page just
                    // left now has an index below the tracker and is parked at minus one page
                    // width.
                    offsetAnimation.snapTo(0f)
                    swipeDragOffset = 0f
                    // The range check keeps pageTracker and the reported page within the page
                    // list.
                    if (page in 0..<state.pageCount) {
                        pageTracker = page
                        onPageChange(page)
                    }
                    // Resetting the direction last is what lets the gesture handler accept touches
                    // again.
                    flipDirection = ScrollDirection.Undefined
                }
            }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(reverseLayout, enableInteraction, state.pageCount, enableCurl) {
                coroutineScope {
                    awaitEachGesture {
                        // requireUnconsumed = false lets a touch that a page child already
                        // consumed still be judged as a swipe.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        // A touch that lands during a flip is ignored until it is lifted.
                        if (offsetAnimation.isRunning || flipDirection != ScrollDirection.Undefined) {
                            return@awaitEachGesture
                        }
                        // interactive pages keep the middle area for their own gestures
                        if (enableInteraction && down.position.x > size.width * 0.2f && down.position.x < size.width * 0.8f) {
                            return@awaitEachGesture
                        }

                        // swipeDragOffset restarts at 0 for every gesture, and the first move
                        // snaps the progress to the new value.
                        flipJob?.cancel()
                        swipeDragOffset = 0f
                        do {
                            val event = awaitPointerEvent()
                            // The loop ends once the pointer that went down is no longer in the
                            // event.
                            val change = event.changes.firstOrNull { it.id == down.id } ?: break
                            val delta = change.position.x - change.previousPosition.x
                            // With reverseLayout a rightward drag counts as negative, that is
                            // forward.
                            swipeDragOffset += if (reverseLayout) -delta else delta
                            if (size.width > 0) {
                                // With width 1000 a drag of -300 gives -0.3; on the last page the
                                // lower bound is 0 and on the first page the upper bound is 0, so
                                // the stack can't be pulled past either end.
                                val progress = (swipeDragOffset / size.width).coerceIn(
                                    if (pageTracker < state.pageCount - 1) -1f else 0f,
                                    if (pageTracker > 0) 1f else 0f,
                                )
                                // snapTo suspends, so it runs in a child of the gesture's
                                // coroutineScope.
                                launch { offsetAnimation.snapTo(progress) }
                            }
                            // Consuming the change keeps children from acting on the same
                            // movement.
                            change.consume()
                        } while (change.pressed)

                        // For a 1000 px wide pager, a curl needs 250 px of drag and a plain slide
                        // 150 px.
                        val threshold = size.width * if (enableCurl) 0.25f else 0.15f
                        val direction = when {
                            // A release at -300 px flips forward in both modes; at -200 px only
                            // the plain slide does.
                            swipeDragOffset < -threshold && pageTracker < state.pageCount - 1 -> ScrollDirection.Forward
                            swipeDragOffset > threshold && pageTracker > 0 -> ScrollDirection.Backward
                            else -> ScrollDirection.Undefined
                        }
                        if (direction == ScrollDirection.Undefined) {
                            // The spring-back is stored in flipJob so the next gesture or a flip
                            // can cancel it.
                            flipJob = launch {
                                offsetAnimation.animateTo(0f)
                                swipeDragOffset = 0f
                            }
                        } else {
                            // Committing the direction hands the rest of the flip to the collector
                            // above.
                            flipDirection = direction
                        }
                    }
                }
            }
            .graphicsLayer { alpha = contentAlpha },
    ) {
        val pageWidth = with(density) { maxWidth.toPx() }

        // Reports the offset in pixels and restarts when the width changes; progress -0.5 at width
        // 1080 reports -540.
        LaunchedEffect(pageWidth) {
            snapshotFlow { offsetAnimation.value * pageWidth }
                .collect { onDraggedOffsetChange(it) }
        }

        // key(index) ties each page's composition to its index as the window shifts, and
        // SaveableStateProvider restores its saved state if it leaves keepIndexes and later
        // returns.
        keepIndexes.fastForEach { index ->
            key(index) {
                saveableStateHolder.SaveableStateProvider(key = index) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            // earlier pages stack above later ones
                            .zIndex(-index.toFloat())
                            .graphicsLayer {
                                val progress = offsetAnimation.value
                                // A forward drag moves the current page left by progress times
                                // width; a backward drag pulls the previous page in, so progress
                                // 0.3 at width 1000 puts it at -700. Later pages sit at 0 beneath
                                // the current one.
                                translationX = when {
                                    index == pageTracker && progress < 0f -> progress * pageWidth
                                    index == pageTracker - 1 && progress > 0f -> (progress - 1f) * pageWidth
                                    index < pageTracker -> -pageWidth
                                    else -> 0f
                                }
                                // Kept pages outside the visible window stay composed but draw
                                // nothing.
                                alpha = if (index in visibleIndexes) 1f else 0f
                            }
                            .background(emptyContainerColor)
                            .padding(topBarPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        content(index)
                        // foreground is composed after content and so draws above it.
                        foreground(index)
                    }
                }
            }
        }
    }
}

/**
 * Uses the same tracker, progress and flip-direction model as CurlStackPager, but a swipe may
 * start anywhere on the page and every parameter has to be passed.
 */
@Composable
fun StackPager(
    initialPage: Int,
    state: ReaderPagerState,
    contentAlpha: Float,
    reverseLayout: Boolean,
    enableCurl: Boolean,
    emptyContainerColor: Color,
    onDraggedOffsetChange: (Float) -> Unit,
    onPageChange: (Int) -> Unit,
    foreground: @Composable (Int) -> Unit,
    content: @Composable (Int) -> Unit,
) {
    val density = LocalDensity.current
    val topInsets = LocalWindowTopInsets.current
    val scope = rememberCoroutineScope()
    val topBarPadding = topInsets.only(WindowInsetsSides.Top).asPaddingValues(density)
    val saveableStateHolder = rememberSaveableStateHolder()

    var pageTracker by remember { mutableIntStateOf(initialPage) }
    var swipeDragOffset by remember { mutableStateOf(0f) }
    var flipJob: Job? = remember { null }
    // flip progress of the current page, -1 (forward) .. 1 (backward)
    val offsetAnimation = remember { Animatable(0f) }
    var flipDirection by remember { mutableStateOf(ScrollDirection.Undefined) }

    if (pageTracker != initialPage && !offsetAnimation.isRunning && flipDirection == ScrollDirection.Undefined) {
        pageTracker = initialPage
    }

    // jump to an externally requested page, dropping any running flip
    LaunchedEffect(initialPage) {
        if (pageTracker != initialPage) {
            offsetAnimation.snapTo(0f)
            flipDirection = ScrollDirection.Undefined
            pageTracker = initialPage
        }
    }

    val visibleIndexes = remember(pageTracker, state.pageCount) {
        listOf(-2, -1, 0, 1, 2, 3)
            .map { pageTracker + it }
            .filter { it in 0..<state.pageCount }
    }

    val keepIndexes = remember(pageTracker, state.pageCount) {
        listOf(
            -4, -3, -2, -1, 0, 1, 2, 3, 4, 5
        ).map { pageTracker + it }.filter { it in 0..<state.pageCount }.toMutableSet().toList()
    }

    // finish a flip once a direction has been chosen
    LaunchedEffect(Unit) {
        snapshotFlow { flipDirection }
            .collect { direction ->
                if (direction == ScrollDirection.Undefined) return@collect
                flipJob?.cancel()
                flipJob = scope.launch {
                    val forward = direction == ScrollDirection.Forward
                    offsetAnimation.animateTo(if (forward) -1f else 1f)
                    val page = pageTracker + if (forward) 1 else -1
                    offsetAnimation.snapTo(0f)
                    swipeDragOffset = 0f
                    if (page in 0..<state.pageCount) {
                        pageTracker = page
                        onPageChange(page)
                    }
                    flipDirection = ScrollDirection.Undefined
                }
            }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(reverseLayout, state.pageCount, enableCurl) {
                coroutineScope {
                    awaitEachGesture {
                        awaitFirstDown(requireUnconsumed = false).let { down ->
                            if (offsetAnimation.isRunning || flipDirection != ScrollDirection.Undefined) {
                                return@awaitEachGesture
                            }

                            flipJob?.cancel()
                            swipeDragOffset = 0f
                            do {
                                val event = awaitPointerEvent()
                                // If the tracked pointer disappears from the events, the drag ends
                                // and the release logic runs with the offset gathered so far.
                                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                                val delta = change.position.x - change.previousPosition.x
                                swipeDragOffset += if (reverseLayout) -delta else delta
                                if (size.width > 0) {
                                    // At width 800 a drag of 120 px backward gives 0.15, and on
                                    // page 0 it is clamped to 0.
                                    val progress = (swipeDragOffset / size.width).coerceIn(
                                        if (pageTracker < state.pageCount - 1) -1f else 0f,
                                        if (pageTracker > 0) 1f else 0f,
                                    )
                                    launch { offsetAnimation.snapTo(progress) }
                                }
                                change.consume()
                            } while (change.pressed)
                        }

                        // The threshold uses the full width; in plain mode a 720 px wide pager
                        // needs 108 px of drag.
                        val threshold = size.width * if (enableCurl) 0.25f else 0.15f
                        val direction = when {
                            swipeDragOffset < -threshold && pageTracker < state.pageCount - 1 -> ScrollDirection.Forward
                            swipeDragOffset > threshold && pageTracker > 0 -> ScrollDirection.Backward
                            else -> ScrollDirection.Undefined
                        }
                        if (direction == ScrollDirection.Undefined) {
                            flipJob = launch {
                                offsetAnimation.animateTo(0f)
                                swipeDragOffset = 0f
                            }
                        } else {
                            flipDirection = direction
                        }
                    }
                }
            }
            .graphicsLayer { alpha = contentAlpha },
    ) {
        val pageWidth = with(density) { maxWidth.toPx() }

        LaunchedEffect(pageWidth) {
            snapshotFlow { offsetAnimation.value * pageWidth }
                .collect { onDraggedOffsetChange(it) }
        }

        // Every kept page is composed in each recomposition; only zIndex and translationX decide
        // which one is seen.
        keepIndexes.fastForEach { index ->
            key(index) {
                saveableStateHolder.SaveableStateProvider(key = index) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            // earlier pages stack above later ones
                            .zIndex(-index.toFloat())
                            .graphicsLayer {
                                val progress = offsetAnimation.value
                                translationX = when {
                                    index == pageTracker && progress < 0f -> progress * pageWidth
                                    // The previous page reaches 0 only when progress reaches 1,
                                    // the end of a backward flip.
                                    index == pageTracker - 1 && progress > 0f -> (progress - 1f) * pageWidth
                                    index < pageTracker -> -pageWidth
                                    else -> 0f
                                }
                                // Alpha only hides a kept page; it stays composed and keeps its
                                // state.
                                alpha = if (index in visibleIndexes) 1f else 0f
                            }
                            .background(emptyContainerColor)
                            .padding(topBarPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        content(index)
                        foreground(index)
                    }
                }
            }
        }
    }
}
