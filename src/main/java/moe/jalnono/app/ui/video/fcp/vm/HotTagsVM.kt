package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.ixtenia.shared.bean.video.VideoRankingListBean
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

/** One card of a hot-tags list: the same card FCDMP's ranking pages show. */
typealias HomeVideoItem = VideoRankingListBean

class HotTagsVM : BaseViewModel() {
    /** "00" when the page holds all five lists (HotTagsTabs), else the page's id. */
    var classId by mutableStateOf("")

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

        refreshState.value = PageLoadingState.LOADING
        launch({ refreshState.value = PageLoadingState.ERROR }) {
            // Each card block of the page is one list, in the order of the tabs.
            val blocks = ksoupParseGet(reqUrl).body().select("div.module-items").map { FcdmpSource.parseCards(it) }
            listOf(lastedList, recommendList, dayRankList, weekRankList, monthRankList).forEachIndexed { index, list ->
                list.clear()
                list.addAll(blocks.getOrNull(index).orEmpty())
            }
            classId = if (blocks.size >= 5) "00" else reqUrl.substringAfterLast("/id/").substringBefore(".")
            refreshState.value = if (blocks.all { it.isEmpty() }) PageLoadingState.EMPTY else PageLoadingState.IDLE
        }
    }

}
