/*
 * Wraps a call to the BookReaderBox composable in an object that takes a Composer and a change
 * mask, so the reader box can be passed around and invoked as a plain two-argument function. The
 * object stores its transitions, colors, click callback and three content slots.
 */
package moe.jalnono.app.widget.reader

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import moe.jalnono.app.widget.reader.types.ScrollDirection

class BookReaderBoxContent(
    private val state: BookReaderBoxState,
    private val color: Color,
    private val enterTransition: EnterTransition,
    private val exitTransition: ExitTransition,
    private val secondEnterTransition: EnterTransition,
    private val secondExitTransition: ExitTransition,
    private val onClick: (ScrollDirection) -> Unit,
    private val topContent: @Composable () -> Unit,
    private val centerContent: @Composable () -> Unit,
    private val bottomContent: @Composable () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Forwards every stored argument in declaration order. The flags passed on are built by
        // updateChangedFlags from a fixed constant rather than from the incoming changed value.
        BookReaderBox(state, color, enterTransition, exitTransition, secondEnterTransition, secondExitTransition, onClick, topContent, centerContent, bottomContent, composer, updateChangedFlags(918552577))
    }
}
