/*
 * Fetches the new-videos page through FcdmpSource.getTodayNew into an observable list, and
 * loadingState tells the UI whether a load is running, failed, came back empty or finished.
 */
package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.video.VideoRankingListBean
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class TodayNewVM : BaseViewModel() {
    // 视频数据
    val dataList = mutableStateListOf<VideoRankingListBean>()
    val loadingState = mutableStateOf(PageLoadingState.IDLE)

    /**
     * 获取视频列表
     */
    fun getVideoList(
        reqUrl: String = SourceHosts.base("anime.fcdmp", "default") + "/index.php/label/new.html"
    ) {
        // A call made while a load is running returns at once, so overlapping calls do not start a
        // second request.
        if (loadingState.value == PageLoadingState.LOADING) {
            return
        }
        loadingState.value = PageLoadingState.LOADING
        launch({ loadingState.value = PageLoadingState.ERROR }) {
            val list = FcdmpSource.getTodayNew(reqUrl)
            dataList.clear()
            dataList.addAll(list)
            // An empty result ends in EMPTY rather than IDLE, and dataList has already been
            // cleared by then.
            loadingState.value = if (list.isEmpty()) PageLoadingState.EMPTY else PageLoadingState.IDLE
        }
    }
}
