/*
 * Scrapes the hot-label ranking page of the anime.fcdmp site into two observable lists.
 * getVideoList starts a coroutine that runs loadVideoRanking, which turns each card block of the
 * page into VideoRankingListBean items. It copies the first block into dataList and the second
 * into dataList2, and sets refreshState to LOADING before the work and IDLE after it.
 */
package moe.jalnono.app.ui.video.fcp.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.video.VideoRankingListBean
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class VideoRankingVM(val index: Int = 0) : BaseViewModel() {
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    // 视频数据
    val dataList = mutableStateListOf<VideoRankingListBean>()
    val dataList2 = mutableStateListOf<VideoRankingListBean>()

    fun getVideoList() {
        launch({ refreshState.value = PageLoadingState.ERROR }) {
            // The first lambda passed to launch sets ERROR, and on success loadVideoRanking itself
            // leaves the state at IDLE.
            loadVideoRanking(this@VideoRankingVM)
        }
    }

}

/** 加载排行数据 (FCDMP 使用 anime.fcdmp 站点) */
internal suspend fun loadVideoRanking(vm: VideoRankingVM) {
    val url = SourceHosts.buildUrl("anime.fcdmp", "default", "/", "/index.php/label/hot.html")
    vm.refreshState.value = PageLoadingState.LOADING
    val doc = ksoupParseGet(url)
    val cardItems = doc.body().select("div.module-items.module-card-items")
    cardItems.forEachIndexed { cardIndex, cardItem ->
        val dataList = ArrayList<VideoRankingListBean>()
        val mcardItems = cardItem.select("div.module-card-item.module-item")
        mcardItems.forEach { mcardItem ->
            val status = mcardItem.select("div.module-item-note").text()
            val type = mcardItem.select("div.module-card-item-class").text()
            // An href that starts with "http" is kept as it is, while a relative one such as
            // "/v/1.html", or an empty one, goes through buildUrl with the site base.
            val link =
                mcardItem.select("a.module-card-item-poster").attr("href")
                    .takeIf { it.startsWith("http") } ?: SourceHosts.buildUrl(
                    "anime.fcdmp", "default", "/",
                    mcardItem.select("a.module-card-item-poster").attr("href")
                )
            // The poster address is read from the img's data-original attribute, not from src.
            val poster = mcardItem.select("div.module-item-pic > img").attr("data-original")
            val title = mcardItem.select("div.module-card-item-title").text()
            val info =
                mcardItem.select("div.module-info-item-content").text()
            dataList.add(
                VideoRankingListBean(
                    link,
                    poster,
                    title,
                    type,
                    status,
                    info
                )
            )
        }
        // Only the first two blocks are kept: block 0 fills dataList and block 1 fills dataList2,
        // while later blocks are parsed and dropped. If the page has just one block, dataList2
        // keeps its earlier contents.
        when (cardIndex) {
            0 -> {
                vm.dataList.clear()
                vm.dataList.addAll(dataList)
            }

            1 -> {
                vm.dataList2.clear()
                vm.dataList2.addAll(dataList)
            }
        }
    }
    vm.refreshState.value = PageLoadingState.IDLE
}
