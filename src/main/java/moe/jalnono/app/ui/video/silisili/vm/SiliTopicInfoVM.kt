/*
 * Loads a topic page by URL and exposes its title, content and entries as Compose state; loadData
 * ignores calls while refreshState is LOADING, and ends in SUCCESS after filling the fields, or in
 * ERROR on a null result or on a failure caught by launch's error block.
 */
package moe.jalnono.app.ui.video.silisili.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.video.VideoMainListBean

import moe.jalnono.app.api.source.video.SiliSource
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class SiliTopicInfoVM : BaseViewModel() {
    /**
     * 影片的名字
     * */
    var title by mutableStateOf("")

    /**
     * 影片的内容
     * */
    var content by mutableStateOf("")

    /**
     * 展示的信息
     * */
    var _infoData by mutableStateOf<List<Any?>?>(null)

    /**
     * 展示的影片
     * */
    val dataList = SnapshotStateList<VideoMainListBean>()

    /**
     * 页面加载状态
     * */
    var refreshState by mutableStateOf(PageLoadingState.IDLE)
    fun loadData(url: String) {
        if (refreshState == PageLoadingState.LOADING) return
        refreshState = PageLoadingState.LOADING
        launch(
            {
                refreshState = PageLoadingState.ERROR
            }
        ) {
            val result = SiliSource.gatAnimeTopicInfoData(url)
            // A null result ends in ERROR and leaves the previously shown title, content and list
            // unchanged.
            if (result == null) {
                refreshState = PageLoadingState.ERROR
                return@launch
            }
            title = result.title
            content = result.content
            _infoData = result.animeList
            dataList.clear()
            // _infoData keeps the whole mixed list, while dataList holds only its
            // VideoMainListBean entries.
            dataList.addAll(result.animeList.filterIsInstance<VideoMainListBean>())
            refreshState = PageLoadingState.SUCCESS
        }
    }
}
