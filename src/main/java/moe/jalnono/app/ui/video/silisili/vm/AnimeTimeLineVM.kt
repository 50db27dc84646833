/*
 * Holds the weekly airing timeline as Compose state; loadTimeline fetches it from FcdmpSource,
 * replaces dataList, records todayIndex and moves loadState from LOADING to EMPTY, or to ERROR
 * through launch's error block.
 */
package moe.jalnono.app.ui.video.silisili.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.bean.silisili.TimeLineData

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class AnimeTimeLineVM : BaseViewModel() {
    /**
     * 数据集合
     * */
    val dataList = SnapshotStateList<TimeLineData>()

    /**
     * 页面加载状态
     * */
    var loadState by mutableStateOf(PageLoadingState.IDLE)

    /**
     * 今天的索引
     * */
    var todayIndex by mutableStateOf(0)

    /** 加载时间线数据: skipped while loading; a failure leaves the page in ERROR. */
    fun loadTimeline() {
        // A call made while a load is running returns at once.
        if (loadState == PageLoadingState.LOADING) return
        loadState = PageLoadingState.LOADING
        launch({ loadState = PageLoadingState.ERROR }) {
            val data = FcdmpSource.getAnimeTimeLine("/label/week/")
            // Clearing first makes a reload replace the days instead of appending to them.
            dataList.clear()
            dataList.addAll(data.timeLineDataList)
            todayIndex = data.todayIndex
            loadState = PageLoadingState.EMPTY
        }
    }
}
