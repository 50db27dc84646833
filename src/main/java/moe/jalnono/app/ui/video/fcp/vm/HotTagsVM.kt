package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class HotTagsVM : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    val recommendList = mutableStateListOf<HomeVideoItem>()
    val dayRankList = mutableStateListOf<HomeVideoItem>()
    val weekRankList = mutableStateListOf<HomeVideoItem>()
    val monthRankList = mutableStateListOf<HomeVideoItem>()
    val lastedList = mutableStateListOf<HomeVideoItem>()


    fun getVideoList(url: String) {
        // Values starting with "http" are used as given; a relative path is joined to the source
        // base with "/", e.g. "a.html" becomes base + "/a.html".
        val reqUrl = if (url.startsWith("http")) url else SourceHosts.base("anime.fcdmp", "default") + "/" + url

        launch({ refreshState.value = PageLoadingState.ERROR }) {

        }
    }

}
