/*
 * Holds the pager's display state in Compose holders: the page count through a lambda, the
 * brightness, the paddings in dp and the measured content size. The two scroll methods publish a
 * ScrollDirection on runAnimationType for its collectors.
 */
package moe.jalnono.app.widget.reader.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow
import moe.jalnono.app.widget.reader.types.ScrollDirection

class ReaderPagerState(
    horizontalPadding: Float,
    verticalPadding: Float,
    brightness: Float,
    pageCount: () -> Int
) {

    /**
     * 总页数
     */
    var pageCountState = mutableStateOf<() -> Int>(pageCount)
        private set

    /**
     * 总页数
     */
    val pageCount: Int
        get() = pageCountState.value()


    private var brightnessState = mutableStateOf(brightness)

    /**
     * 亮度
     */
    val brightness by brightnessState


    private var horizontalPaddingState = mutableStateOf(horizontalPadding.dp)

    /**
     * 水平空白区域
     */
    val horizontalPadding by horizontalPaddingState

    private var verticalPaddingState = mutableStateOf(verticalPadding.dp)

    /**
     * 垂直空白区域
     */
    val verticalPadding by verticalPaddingState


    /**
     * Stays zero until setContentSize stores the measured size.
     */
    private var contentSizeState = mutableStateOf(IntSize.Zero)
    val contentSize by contentSizeState

    internal fun setContentSize(contentSize: IntSize) {
        this.contentSizeState.value = contentSize
    }

    suspend fun scrollNextPage() {
        val scrollDirection = ScrollDirection.Next
        // tryEmit succeeds at once while the one extra buffer slot is free. When that slot is
        // full, emit suspends until a collector takes a value, so a quick second turn waits
        // instead of being dropped.
        if (!runAnimationType.tryEmit(scrollDirection)) {
            runAnimationType.emit(scrollDirection)
        }
    }

    suspend fun scrollPrevPage() {
        val scrollDirection = ScrollDirection.Prev
        if (!runAnimationType.tryEmit(scrollDirection)) {
            runAnimationType.emit(scrollDirection)
        }
    }

    /**
     * With no replay, this one buffer slot lets a single turn request queue without suspending.
     */
    val runAnimationType = MutableSharedFlow<ScrollDirection>(
        extraBufferCapacity = 1
    )

}
