package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class TodayNewVM : BaseViewModel() {
    // 视频数据
    val dataList = mutableStateListOf<HomeVideoItem>()
    val loadingState = mutableStateOf(PageLoadingState.IDLE)

    /**
     * 获取视频列表
     */
    fun getVideoList(
        reqUrl: String = SourceHosts.base("anime.fcdmp", "default") + "/" + "/index.php/label/new.html"
    ) {
        // Ignores calls while a load is in progress, and the state becomes LOADING before launch,
        // so repeated calls can't start overlapping loads.
        if (loadingState.value == PageLoadingState.LOADING) {
            return
        }
        loadingState.value = PageLoadingState.LOADING
        launch({ loadingState.value = PageLoadingState.ERROR }) {
        }
    }
}
