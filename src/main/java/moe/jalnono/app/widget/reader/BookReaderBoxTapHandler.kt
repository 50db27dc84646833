/*
 * Installs tap detection on the reader's text area and hands each tap to a BookReadPageTapHandler.
 * The handler also receives a centre rectangle, the top offset, the state and the scroll callback.
 */
package moe.jalnono.app.widget.reader

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import moe.jalnono.app.ui.book.BookReadPageTapHandler
import moe.jalnono.app.widget.reader.types.ScrollDirection

class BookReaderBoxTapHandler(
    private val textContentSize: MutableState<IntSize>,
    private val topPx: Int,
    private val state: BookReaderBoxState,
    private val onClick: (ScrollDirection) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The size is read once when the pointer block starts, so the rectangle is built from that
        // size.
        val size = textContentSize.value
        // Middle region of the text: a third of the width, half of the height
        val topLeft = Offset(size.width / 3.0f, size.height / 4.0f)
        val regionSize = Size(size.width / 3.0f, size.height / 2.0f)
        detectTapGestures(
            onPress = { },
            onTap = BookReadPageTapHandler(topPx, Rect(topLeft, regionSize), state, onClick, textContentSize)
        )
    }
}
