/*
 * Draws a full-size vertical grid whose columns adapt to the available width, each at least 150 dp
 * wide, inside 12 dp of padding on all four sides. A single LazyGridState holds the scroll
 * position and also feeds the desktop drag modifier, so dragging and scrolling move the same grid.
 * The byte classId only decides which index, 0 to 4, goes to XFVideoPageLambda30 along with the
 * view model, current list, navigator and scope. Every branch is otherwise identical.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.desktopDraggableModifier
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

/**
 * All six values are fixed at construction and read again on each composition; classId is the only
 * one that changes which branch runs.
 */
class XFVideoPageLambda28(
    private val state: LazyGridState,
    private val vm: VideoPagesVM,
    private val navigator: Function1<Any, Unit>,
    private val scope: CoroutineScope,
    private val currentList: SnapshotStateList<Any>,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // Bytes 0 to 3 pass the same number on as the index; any other byte, for example 7 or -1,
        // falls to the last branch and passes 4.
        when (classId) {
            0.toByte() -> {
                // Adaptive columns: with 600 dp of width, the 24 dp of side padding leaves 576 dp,
                // and 576 / 150 gives 3 whole columns, each stretched to 192 dp.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Dp(1.5E+2f)),
                    modifier = Modifier.fillMaxSize().then(state.desktopDraggableModifier(Orientation.Vertical)),
                    state = state,
                    contentPadding = PaddingValues(Dp(12.0f), Dp(12.0f), Dp(12.0f), Dp(12.0f)),
                    // Grid content is rebuilt only when the view model, callback or scope changes
                    content = remember(vm, navigator, scope) {
                        // currentList is handed to the content but is not a remember key, so the
                        // remembered content keeps the list object from its first composition
                        // until vm, navigator or scope changes.
                        XFVideoPageLambda30(vm, currentList, navigator, scope, 0)
                    },
                )
            }
            1.toByte() -> {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Dp(1.5E+2f)),
                    modifier = Modifier.fillMaxSize().then(state.desktopDraggableModifier(Orientation.Vertical)),
                    state = state,
                    contentPadding = PaddingValues(Dp(12.0f), Dp(12.0f), Dp(12.0f), Dp(12.0f)),
                    content = remember(vm, navigator, scope) {
                        XFVideoPageLambda30(vm, currentList, navigator, scope, 1)
                    },
                )
            }
            2.toByte() -> {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Dp(1.5E+2f)),
                    modifier = Modifier.fillMaxSize().then(state.desktopDraggableModifier(Orientation.Vertical)),
                    state = state,
                    contentPadding = PaddingValues(Dp(12.0f), Dp(12.0f), Dp(12.0f), Dp(12.0f)),
                    content = remember(vm, navigator, scope) {
                        XFVideoPageLambda30(vm, currentList, navigator, scope, 2)
                    },
                )
            }
            3.toByte() -> {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Dp(1.5E+2f)),
                    modifier = Modifier.fillMaxSize().then(state.desktopDraggableModifier(Orientation.Vertical)),
                    state = state,
                    contentPadding = PaddingValues(Dp(12.0f), Dp(12.0f), Dp(12.0f), Dp(12.0f)),
                    content = remember(vm, navigator, scope) {
                        XFVideoPageLambda30(vm, currentList, navigator, scope, 3)
                    },
                )
            }
            else -> {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Dp(1.5E+2f)),
                    modifier = Modifier.fillMaxSize().then(state.desktopDraggableModifier(Orientation.Vertical)),
                    state = state,
                    contentPadding = PaddingValues(Dp(12.0f), Dp(12.0f), Dp(12.0f), Dp(12.0f)),
                    content = remember(vm, navigator, scope) {
                        XFVideoPageLambda30(vm, currentList, navigator, scope, 4)
                    },
                )
            }
        }
    }
}
