package moe.jalnono.app.ui.main.street.video

import moe.jalnono.app.getCurTime

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.widget.PageLoadingState

internal class XFVideoPageRefreshLambda(private val vm: VideoPagesVM) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope,
    ) {
        // Reload at most every five minutes, or right away when nothing is loaded yet
        if (vm.refreshState != PageLoadingState.LOADING && (getCurTime() - vm.lastAutoGet > 1000L * 60 * 5 || vm.homeDataInfo==null)) {
            // Stamped before the load starts, so calls within five minutes are skipped unless no
            // data is loaded.
            vm . lastAutoGet = getCurTime()
            vm.loadCacheHomeData()
        }
    }
}
