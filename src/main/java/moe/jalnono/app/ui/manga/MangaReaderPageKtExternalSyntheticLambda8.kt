/*
 * Maps each Coil AsyncImagePainter state into a PageLoadingState stored in loadingState. On
 * success it also passes the image's width-to-height ratio to function and gives zoomState the
 * image's intrinsic size before calling updateFitContentSize. Both classId paths do the same work.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter
import com.ixtenia.shared.zoomable.ZoomState
import moe.jalnono.app.widget.PageLoadingState

class MangaReaderPageKtExternalSyntheticLambda8(
    val function: (Float) -> Unit,
    val zoomState: ZoomState,
    val loadingState: MutableState<PageLoadingState>,
    val classId: Byte,
) : (AsyncImagePainter.State) -> Unit {
    override operator fun invoke(painterState: AsyncImagePainter.State) {
        if (classId == 0.toByte()) {
            val state: PageLoadingState = when (painterState) {
                // Empty is matched as a single object by equality, the other states by type.
                AsyncImagePainter.State.Empty -> PageLoadingState.EMPTY
                is AsyncImagePainter.State.Error -> PageLoadingState.ERROR
                is AsyncImagePainter.State.Loading -> PageLoadingState.LOADING
                is AsyncImagePainter.State.Success -> {
                    val painter = painterState.painter
                    val (width, height) = painter.intrinsicSize
                    // An 800 by 1200 image gives about 0.667; a height of 0 gives an infinite
                    // ratio by float division.
                    function((width / height))
                    zoomState.setContentSize(painter.intrinsicSize)
                    zoomState.updateFitContentSize()
                    PageLoadingState.IDLE
                }
            }
            // Set once after the when, so Success has already updated zoomState and called
            // function before observers see IDLE.
            loadingState.value = state
            return
        }
        val state: PageLoadingState = when (painterState) {
            is AsyncImagePainter.State.Empty -> PageLoadingState.EMPTY
            is AsyncImagePainter.State.Error -> PageLoadingState.ERROR
            is AsyncImagePainter.State.Loading -> PageLoadingState.LOADING
            is AsyncImagePainter.State.Success -> {
                val painter = painterState.painter
                val (width, height) = painter.intrinsicSize
                function((width / height))
                zoomState.setContentSize(painter.intrinsicSize)
                zoomState.updateFitContentSize()
                PageLoadingState.IDLE
            }
        }
        loadingState.value = state
    }
}
