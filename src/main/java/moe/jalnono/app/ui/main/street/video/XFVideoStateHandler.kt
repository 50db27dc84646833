/*
 * Maps video page events onto the view model: any loading state reloads home data, a home data
 * error clears it and loads the cache, and a refresh error marks the refresh ERROR.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.utils.logD

import kotlinx.coroutines.launch

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.widget.PageLoadingState

class XFVideoStateHandler(
    private val viewModel: VideoPagesVM,
) {
    operator fun invoke(state: PageLoadingState) {
        viewModel.getHomeDataList()
    }

    fun onHomeDataError(throwable: Throwable) {
        viewModel.homeDataInfo = null
        // The cache load runs in viewModelScope, so it is cancelled with the view model and this
        // call returns at once.
        viewModel.viewModelScope.launch{
            viewModel.loadCacheHomeData()
        }
    }

    fun onRefreshError(throwable: Throwable) {
        logD("数据异常")
        viewModel.refreshState = PageLoadingState.ERROR
    }
}
