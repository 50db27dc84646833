/*
 * Restarts the Coil image request each time it is called, ignoring which PageLoadingState it
 * receives.
 */
package moe.jalnono.app.ui.book

import coil3.compose.AsyncImagePainter
import moe.jalnono.app.widget.PageLoadingState

class BookReadPagePainterRestart(private val painter: AsyncImagePainter) : (PageLoadingState) -> Unit {
    override fun invoke(state: PageLoadingState) {
        painter.restart()
    }
}
