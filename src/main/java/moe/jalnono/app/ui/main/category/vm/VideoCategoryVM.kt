package moe.jalnono.app.ui.main.category.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import moe.jalnono.app.base.BaseViewModel

/**
 * 动画
 */
class VideoCategoryVM : BaseViewModel() {

    /**
     * 页码数据
     */
    var pageIndex by mutableStateOf(0)

    /** The source chip at [index] was chosen. */
    fun refresh(index: Int) {
        pageIndex = index
    }

}
