/*
 * Lays out the video player's control overlay in a full-width box and turns touches into writes on
 * caller-owned state. Three tap detectors on the box handle their own gestures. The first toggles
 * the controls and sets holdSpeed or onUserTouch. The second tracks a long press through pressing,
 * longPressing and the press offset. The third marks whether a press falls in the progress area
 * and shows or hides the controls by play state. The hint text and the bottom, top, drag and
 * floating bars read those same flags, plus controlState and playerState, to decide what is
 * visible.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.ixtenia.shared.utils.OS

internal class VPControllerLayout(
    private val padding: PaddingValues,
    private val modifier: Modifier,
    private val controlState: PlayerControlState,
    private val playerState: VideoPlayerState,
    private val titleState: MutableState<String>,
    private val sizeState: MutableState<Size>,
    private val isTouchProgress: MutableState<Boolean>,
    private val onUserTouch: MutableState<Boolean>,
    private val holdSpeed: MutableState<Boolean>,
    private val lockProgress: MutableState<Boolean>,
    private val longPressing: MutableState<Boolean>,
    private val pressOffset: MutableState<Offset>,
    private val pressing: MutableState<Boolean>,
    private val hintText: MutableState<String>,
    private val playingState: State<Boolean>,
    private val progress: MutableFloatState,
    private val touchInProgressArea: MutableState<Boolean>,
    private val bottomControl: @Composable () -> Unit,
    private val topLeading: @Composable () -> Unit,
    private val topTitle: @Composable () -> Unit,
    private val topTrailing: @Composable () -> Unit,
    private val dragBarContent: @Composable () -> Unit,
    private val floatingContent: @Composable () -> Unit,
    private val isFullscreen: Boolean,
    private val showDragBar: MutableState<Boolean>,
    private val secondaryProgress: MutableFloatState,
    private val showFloating: MutableState<Boolean>,
    private val onSeek: () -> Unit,
    private val onToggle: () -> Unit,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val currentDent = LocalDensity.current
        // 按标题字数估算标题宽度
        val titleWidth = currentDent.run { (titleState.value.length * 13).sp.toDp() * 0.8f }
        val containerSize = remember { mutableStateOf(Size.Zero) }
        // Order matters. The desktop black background comes before padding, so it also fills the
        // padded margin. The recorded size and the touch areas come after padding, so they cover
        // only the inner area.
        BoxWithConstraints(
            Modifier
                .fillMaxWidth()
                .then(if (OS.Android.isDesktop) Modifier.background(Color.Black) else Modifier)
                .padding(padding)
                .clipToBounds()
                .animateContentSize()
                .then(modifier)
                .onSizeChanged { sizeState.value = it.toSize() }
                .pointerInput(Unit) {
                    // The size as the detector starts; onSizeChanged above keeps it current.
                    sizeState.value = size.toSize()
                    // Double-tap sets holdSpeed and long press sets onUserTouch; both are skipped
                    // while isTouchProgress is true. Every press first clears both flags, so each
                    // stays set only until the next press begins. A single tap flips
                    // controlState.isVisible unless holdSpeed is set.
                    detectTapGestures(onDoubleTap = {
                        if (!isTouchProgress.value) {
                            holdSpeed.value = true
                        }
                    }, onLongPress = {
                        if (!isTouchProgress.value) {
                            onUserTouch.value = true
                        }
                    }, onPress = {
                        holdSpeed.value = false
                        onUserTouch.value = false
                        tryAwaitRelease()
                    }, onTap = {
                        if (holdSpeed.value) return@detectTapGestures
                        controlState.isVisible = !controlState.isVisible
                    })
                }
                .pointerInput(Unit) {
                    // A press that starts while longPressing is set returns at once, leaving the
                    // flag alone. Any other press records its offset, marks pressing, and clears
                    // longPressing after release. A long press therefore lasts only until the
                    // finger lifts. A plain tap clears pressing and lockProgress.
                    detectTapGestures(onPress = {
                        if (longPressing.value) return@detectTapGestures
                        pressOffset.value = it
                        pressing.value = true
                        tryAwaitRelease()
                        longPressing.value = false
                    }, onTap = {
                        if (longPressing.value) return@detectTapGestures
                        pressing.value = false
                        lockProgress.value = false
                    }, onLongPress = {
                        if (playerState.isResumed
                            && !isTouchProgress.value
                        ) {
                            // Counts only while the player is resumed and isTouchProgress is
                            // false.
                            longPressing.value = true
                            onUserTouch.value = true
                            pressing.value = false
                        }
                    })
                }
                .pointerInput(Unit) {
                    // A press counts as inside the progress area when its x offset is at most
                    // progress.value. With progress.value = 300f, a press at x = 120 sets
                    // touchInProgressArea to true and one at x = 450 sets it to false.
                    detectTapGestures(onPress = {
                        if (it.x > progress.value) {
                            touchInProgressArea.value = false
                            return@detectTapGestures
                        }
                        touchInProgressArea.value = true
                    }, onTap = {
                        if (lockProgress.value || longPressing.value) return@detectTapGestures
                        val isPlaying = playingState.value
                        if (controlState.isFullscreen) {
                            // The tap shows the controls while paused and hides them while
                            // playing, unless lockProgress or a long press is active. In
                            // fullscreen, holdVisible takes the same value, which stops
                            // hideControllerAfterTimeout from hiding controls shown while paused.
                            controlState.holdVisible = !isPlaying
                        }
                        controlState.isVisible = !isPlaying
                    })
                },
            contentAlignment = Alignment.Center
        ) {
            Box(Modifier.fillMaxSize().onSizeChanged { containerSize.value = it.toSize() })
            // Shown centred only while a long press is active, from the long-press callback until
            // the finger lifts.
            if (longPressing.value) {
                Text(hintText.value, Modifier.align(Alignment.Center), color = Color.White)
            }
            // The bottom and top bars both follow controlState.isVisible, so they appear together.
            // The bottom bar slides in from its own height below; the top bar from above.
            androidx.compose.animation.AnimatedVisibility(
                visible = controlState.isVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it }
            ) {
                bottomControl()
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = controlState.isVisible,
                modifier = Modifier.align(Alignment.TopCenter),
                enter = fadeIn() + slideInVertically { -it },
                exit = fadeOut() + slideOutVertically { -it }
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(padding)) {
                    Row {
                        topLeading()
                        Box(Modifier.width(titleWidth)) { topTitle() }
                    }
                    // This weighted spacer takes the leftover width, pushing the trailing content
                    // to the end edge. The title box keeps the fixed estimated width.
                    Box(Modifier.weight(1f).fillMaxHeight())
                    // Only the trailing content gets white as its default content colour.
                    CompositionLocalProvider(LocalContentColor provides Color.White) { topTrailing() }
                }
            }
            // With no align modifier, this full-width row takes the box's Center alignment. It
            // sits across the vertical middle with the drag bar at its end. A tap anywhere on it
            // flips lockProgress, with no ripple.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            lockProgress.value = !lockProgress.value
                        }),
                horizontalArrangement = Arrangement.End
            ) {
                // Shown only while the player is resumed, and then whenever showDragBar is set or
                // the controls are visible.
                androidx.compose.animation.AnimatedVisibility(
                    visible = playerState.isResumed && (showDragBar.value || controlState.isVisible),
                    enter = fadeIn(), exit = fadeOut()
                ) {
                    dragBarContent()
                }
            }
            // Hidden during a long press even when showFloating is set. With no align modifier, it
            // also sits at the box's centre.
            androidx.compose.animation.AnimatedVisibility(
                visible = showFloating.value && !longPressing.value,
                modifier = Modifier.padding(paddingValues = padding),
                enter = fadeIn() + slideInVertically { -it },
                exit = fadeOut() + slideOutVertically { -it }
            ) {
                floatingContent()
            }
        }
    }
}
