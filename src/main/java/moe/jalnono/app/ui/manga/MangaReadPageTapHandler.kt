/*
 * Wires tap detection for the manga reading page to a separate tap callback. On each pointer-input
 * start it takes the current bounds, works out a middle rectangle, and hands it with the reader
 * state, view model, zoom flag, curl pager state and smooth-scroll flow to MangaReadTapLambda.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

class MangaReadPageTapHandler(
    private val readerState: MangaReaderState,
    private val scope: CoroutineScope,
    private val vm: MangaReadVM,
    private val isZoomState: MutableState<Boolean>,
    private val curlPagerState: ReaderPagerState,
    private val smoothScrollBy: MutableSharedFlow<Float>

) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Middle area: starts at a quarter of the bounds and spans half of them
        val center = Rect(
            Offset(size.width / 4f, size.height / 4f),
            Size(size.width / 2f, size.height / 2f)
        )
        // detectTapGestures suspends and keeps listening until the pointer input is cancelled,
        // calling the lambda once for each tap.
        detectTapGestures(
            onTap = MangaReadTapLambda(
                center,
                readerState,
                this,
                scope,
                vm,
                isZoomState,
                curlPagerState,
                smoothScrollBy

            )
        )
    }
}
