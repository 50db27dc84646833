package moe.jalnono.app.ui.video.silisili.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.video.TimeLineTitleBean

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

/**
 * Every field is Compose state, so the timeline UI recomposes whenever one of them changes.
 */
class AnimeTimeLineVM : BaseViewModel() {
    /**
     * 数据集合
     * */
    val dataList = SnapshotStateList<TimeLineTitleBean>()

    /**
     * 页面加载状态
     * */
    var loadState by mutableStateOf(PageLoadingState.IDLE)

    /**
     * 今天的索引
     * */
    var todayIndex by mutableStateOf(0)
}
