/*
 * Draws a full-size, coloured, rectangular layer that shows or hides the reader GUI on each click.
 * The click has no indication and a remembered interaction source, so taps show no ripple. The
 * AnimatedVisibilityScope parameter is accepted but not read in the body.
 */
package moe.jalnono.app.widget.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

class BookReaderBoxOverlay(
    private val color: Color,
    private val state: BookReaderBoxState,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Overlay for background
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color, RectangleShape)
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    // Flips showGUIState directly, so anything reading showGUI sees the change on
                    // its next read, including the key handler.
                    state.showGUIState.value = !state.showGUIState.value
                }
        )
    }
}
