/*
 * Holds every argument of a VPController call and passes them on unchanged when invoked, so the
 * controller can be kept as an object and called later as a composable.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class VPControllerInvocation(
    private val state: VideoPlayerState,
    private val controlState: PlayerControlState,
    private val isFullscreen: Boolean,
    private val modifier: Modifier,
    private val values: PaddingValues,
    private val onSeek: () -> Unit,
    private val onToggle: () -> Unit,
    private val onClose: () -> Unit,
    private val bottomControl: @Composable () -> Unit,
    private val topLeading: @Composable () -> Unit,
    private val topTitle: @Composable () -> Unit,
    private val topTrailing: @Composable () -> Unit,
    private val dragBarContent: @Composable () -> Unit,
    private val floatingContent: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so this order must match VPController's parameter list.
        // Several lambdas share a type, so swapping two of them would still compile.
        VPController(
            state,
            controlState,
            isFullscreen,
            modifier,
            values,
            onSeek,
            onToggle,
            onClose,
            bottomControl,
            topLeading,
            topTitle,
            topTrailing,
            dragBarContent,
            floatingContent
        )
    }
}
