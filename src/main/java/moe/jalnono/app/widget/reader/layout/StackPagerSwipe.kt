/*
 * Runs one horizontal swipe for a stacked page pager, from the finger going down to the release
 * animation. On touch-down it either commits or freezes any offset animation still running. During
 * the drag it sends clamped offsets into offsetChannel. On release it decides from distance or
 * velocity whether to flip a page. The Animatable, direction, page index and animation job are
 * shared with later gestures, so each step resets or reuses them with that in mind.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection
import kotlin.math.abs

private suspend fun AwaitPointerEventScope.stackPagerSwipe(
    velocityTracker: VelocityTracker,
    animOffset: Animatable<Float, AnimationVector1D>,
    onPageChange: (Int) -> Unit,
    scope: CoroutineScope,
    state: ReaderPagerState,
    width: Float,
    animJob: Ref.ObjectRef<Job?>,
    activeDirection: MutableState<ScrollDirection>,
    currentPage: MutableIntState,
    prevPageFollowFinger: Boolean,
    offsetChannel: Channel<Float>
) {
    val nextDir = ScrollDirection.Next

    val down = awaitFirstDown()
    velocityTracker.resetTracking()
    velocityTracker.addPosition(down.uptimeMillis, down.position)

    // This is the baseline that each drag delta is added to. A gesture that starts mid-animation
    // therefore continues from where the page currently sits, not from zero.
    var animOffsetAtDown = animOffset.value

    // 拖动开始时动画仍在运行：方向已定则直接完成翻页，否则停在当前偏移
    if (animOffset.isRunning) {
        val dir = activeDirection.value
        // A nonzero target means the running animation was heading to a full flip of plus or minus
        // width. That flip is committed at once instead of being abandoned.
        if (dir != ScrollDirection.Undefined && animOffset.targetValue != 0f) {
            Snapshot.withMutableSnapshot {
                val pageDelta = if (dir == nextDir) 1 else -1
                // The result is clamped to the valid range. For example, with 5 pages, page 4 plus
                // Next stays at 4.
                currentPage.intValue = (currentPage.intValue + pageDelta)
                    .coerceIn(0, state.pageCount - 1)
                activeDirection.value = ScrollDirection.Undefined
            }
            val newPage = currentPage.intValue
            onPageChange(newPage)
            // The offset settles back to 0 in the background. The new drag baseline is forced to 0
            // so the new page starts from rest.
            scope.launch {
                animOffset.animateTo(
                    0f,
                    spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMediumLow,
                    )
                )
            }
            animOffsetAtDown = 0f  // 新页面从 0 开始
        } else {
            // The value is read before stop() is launched, so the drag resumes from the exact
            // frozen position.
            val frozen = animOffset.value
            scope.launch { animOffset.stop() }
            animOffsetAtDown = frozen
            activeDirection.value = ScrollDirection.Undefined
        }
    } else {
        // 动画未运行且偏移接近 0 时，清除方向
        if (abs(animOffset.value) < 1f) {
            // Offsets under one pixel count as at rest, so the next drag picks a fresh direction.
            activeDirection.value = ScrollDirection.Undefined
        }
    }

    horizontalDrag(down.id) { change ->
        val totalDrag = change.position.x - down.position.x
        velocityTracker.addPosition(change.uptimeMillis, change.position)

        // 方向未定时按拖动方向确定
        if (activeDirection.value == ScrollDirection.Undefined && totalDrag != 0f) {
            // A leftward drag (negative x) means Next. Once set, the direction stays for the rest
            // of the gesture.
            activeDirection.value = if (totalDrag < 0f) ScrollDirection.Next else ScrollDirection.Prev
        }

        val noPrevPage = currentPage.intValue == 0
        val noNextPage = currentPage.intValue >= state.pageCount - 1

        when {
            // 方向已确定：追踪完整拖动位移
            activeDirection.value != ScrollDirection.Undefined -> {
                // For example, with a baseline of -100, a drag of -50 and a width of 300, the
                // total is -150. The total is always kept within plus or minus width.
                val total = (animOffsetAtDown + totalDrag).coerceIn(-width, width)
                // On the first page, offsets toward Prev are cut to 0, and on the last page,
                // offsets toward Next are cut to 0. trySend does not suspend the pointer handler.
                offsetChannel.trySend(
                    if (noPrevPage) total.coerceAtMost(0f)
                    else if (noNextPage) total.coerceAtLeast(0f)
                    else total
                )
            }
            else -> { }
        }
    }
    // 手指松开

    val velocityX = velocityTracker.calculateVelocity().x
    val dir = activeDirection.value
    val isNextDir = dir == nextDir
    // At the edges, no flip is allowed in the blocked direction, whatever the distance or speed.
    val canChangeThisDir = if (isNextDir) currentPage.intValue < state.pageCount - 1 else currentPage.intValue > 0

    when {
        dir != ScrollDirection.Undefined -> {
            // The release check reads animOffset.value, not the values sent to the channel. A flip
            // happens past 40% of width or beyond 800 px/s. For example, with a width of 1000,
            // Next needs an offset of at most -400 or a velocity under -800.
            val shouldChange = canChangeThisDir && ((if (isNextDir) -animOffset.value else animOffset.value) > width * 0.4f ||
                (if (isNextDir) velocityX < -800f else velocityX > 800f))
            val targetOffset = if (shouldChange) { if (isNextDir) -width else width } else 0f

            // 取消上一个动画协程
            animJob.element?.cancel()
            // The job is kept so the next release can cancel it. A cancelled animation skips the
            // state update below.
            animJob.element = scope.launch {
                try {
                    val result = animOffset.animateTo(
                        targetValue = targetOffset,
                        animationSpec = TweenSpec(durationMillis = 200)
                    )
                    // 只有动画完成时才更新状态；被 cancel 中断则跳过
                    if (result.endReason == AnimationEndReason.Finished) {
                        // The page change, the direction reset and the snap to 0 happen together
                        // in one snapshot, so readers never see the new page with the old offset.
                        Snapshot.withMutableSnapshot {
                            if (shouldChange && targetOffset != 0f) {
                                // 切换页面
                                currentPage.intValue = (currentPage.intValue + if (isNextDir) 1 else -1)
                                    .coerceIn(0, state.pageCount - 1)
                                onPageChange(currentPage.intValue)
                            }
                            activeDirection.value = ScrollDirection.Undefined
                            // 用 snapTo 将偏移重置为 0
                            animOffset.snapTo(0f)
                        }
                    }
                } catch (_: Exception) {
                    // 动画被中断或出错时不做任何操作
                }
            }
        }
    }
}
