package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class VideoRankingVM : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    // 视频数据
    val dataList = mutableStateListOf<HomeVideoItem>()
    val dataList2 = mutableStateListOf<HomeVideoItem>()

    /**
     * Unlike TodayNewVM, this checks no loading state, so every call launches again.
     */
    fun getVideoList() {
        launch({ refreshState.value = PageLoadingState.ERROR }) {
        }
    }

}
