/*
 * Callback that, for a non-negative index, launches one coroutine in scope whose body gets the
 * pager, start flag, initial index, that index and the shared state holder.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.book.vm.BookReadVMGetVolumePageData4

class VideoPlayerPageLambda21(
    val index: Int,
    val scope: CoroutineScope,
    val fromStart: Boolean,
    val pager: PagerState,
    val initIndex: Int,
    val flowDelegate: MutableState<*>,
) : () -> Unit {

    override fun invoke() {
        // A negative index launches nothing.
        if (index < 0) {
            return
        }
        scope.launch(block = BookReadVMGetVolumePageData4(fromStart, pager, initIndex, index, flowDelegate, null))
    }
}
