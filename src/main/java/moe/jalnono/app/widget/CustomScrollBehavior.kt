/*
 * Drives a top app bar from nested scroll events and reports through onChange whether the bar
 * should be hidden. The init block seeds state.contentOffset and the first onChange call from the
 * starting offset. After that, onPostScroll adds each consumed vertical scroll into scrollY,
 * clamped to zero or below, and compares its magnitude with heightThreshold. Past the threshold
 * the bar is reported hidden and contentOffset follows scrollY; within it, or when scrolling
 * reaches the top, contentOffset resets to zero.
 */
package moe.jalnono.app.widget

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
class CustomScrollBehavior(
    override val state: TopAppBarState,
    private val heightThreshold: Float,
    initialHeightOffset: Float,
    private val onChange: (shouldBeHidden: Boolean) -> Unit,
) : TopAppBarScrollBehavior {
    override val isPinned: Boolean = true
    override val snapAnimationSpec: AnimationSpec<Float>? = null
    override val flingAnimationSpec: DecayAnimationSpec<Float>? = null

    private val canScroll: () -> Boolean = { true }
    val scrollY: MutableState<Float> = mutableStateOf(initialHeightOffset)

    init {
        if (heightThreshold > 0f) {
            // With initialHeightOffset -300 and a threshold of 100, range is 200, so the bar
            // starts hidden with contentOffset -200; a starting offset of -50 clamps to 0 and
            // reports visible.
            val range = abs(initialHeightOffset) - heightThreshold
            val offset = if (range < 0f) 0f else range
            onChange(offset > 0f)
            state.contentOffset = -offset
        } else {
            // A threshold of zero or below makes any starting position report hidden.
            onChange(true)
            state.contentOffset = initialHeightOffset
        }
    }

    override val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            if (!canScroll()) {
                return Offset.Zero
            }

            // content scroll to the top
            if (consumed.y == 0f && available.y > 0f) {
                if (heightThreshold > 0f) {
                    onChange(false)
                }
                state.contentOffset = 0f
                return Offset.Zero
            }

            val prevHeightOffset = scrollY.value
            val newHeightOffset = prevHeightOffset + consumed.y
            // Clamping keeps scrollY at or below zero, so upward scroll beyond the starting point
            // is not stored.
            scrollY.value = if (newHeightOffset > 0f) 0f else newHeightOffset

            // Exceed threshold, automatically hidden
            if (abs(scrollY.value) >= heightThreshold) {
                onChange(true)
                state.contentOffset = scrollY.value
                return Offset.Zero
            }

            // Within threshold, keep the bar in place
            if (heightThreshold > 0f) {
                onChange(false)
            }
            state.contentOffset = 0f
            return Offset.Zero
        }
    }
}
