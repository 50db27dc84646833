/*
 * Suspend helpers on AppVM for screen state. One sets a page loading state, waiting briefly only
 * when it leaves LOADING. One scrolls a lazy list forward by one item, never past the index the
 * caller supplies. One reports each change of the list's first visible item index. One passes
 * video play requests from a shared flow to a VideoPlayerVM.
 */
package moe.jalnono.app.vm

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.utils.logD
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.PolymorphicSerializer
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.videoplayer.VideoPlayerVM
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun AppVM.updatePageLoadingState(
    state: PageLoadingState,
    versionState: MutableState<PageLoadingState>
) {
    // Returning early on an equal value means no delay and no write when nothing changes.
    if (versionState.value == state) return
    // Any change that doesn't start from LOADING is applied at once; only leaving LOADING waits.
    if (versionState.value != PageLoadingState.LOADING) {
        versionState.value = state
        return
    }
    // 当前为 Loading 时延迟 100ms 再切换
    delay(100.milliseconds)
    versionState.value = state
}

internal suspend fun AppVM.scrollToNextItem(
    state: LazyListState,
    lastIndex: () -> Int
) {
    val nextIndex = state.firstVisibleItemIndex + 1
    val maxIndex = lastIndex()
    // Clamps to the last index: if item 4 is first visible and lastIndex() returns 4, nextIndex 5
    // is over the limit, so the target stays 4.
    val targetIndex = if (nextIndex > maxIndex) maxIndex else nextIndex
    state.animateScrollToItem(targetIndex)
}

internal suspend fun AppVM.collectLazyListIndex(
    lazyListState: LazyListState,
    onIndexChange: (Int) -> Unit
) {
    // snapshotFlow emits only when the read index differs from the previous value, so
    // onIndexChange is not called repeatedly for the same index.
    val snapshotFlow = snapshotFlow { lazyListState.firstVisibleItemIndex }
    snapshotFlow.collect { onIndexChange(it) }
}

internal suspend fun AppVM.collectVideoPlayerFlow(
    flow: SharedFlow<FurryPlayRequestEvent>,
    videoPlayerVM: VideoPlayerVM
) {
    // Collecting a SharedFlow never completes, so this suspends until the caller's coroutine is
    // cancelled; preview requests are ignored.
    flow.collect { event ->
        when (event) {
            is FurryPlayRequestEvent.VideoPlayRequest -> {
                videoPlayerVM.updatePlayContent(event.content)
            }

            is FurryPlayRequestEvent.VideoPreviewRequest -> {}
        }
    }
}
