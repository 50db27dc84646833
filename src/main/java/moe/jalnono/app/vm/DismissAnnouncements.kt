package moe.jalnono.app.vm

import androidx.datastore.preferences.core.edit
import androidx.tracing.Trace
import coil3.util.getCurTime
import coil3.util.toDateStr
import com.ixtenia.shared.bean.video.VideoRankingListBean
import com.ixtenia.shared.data.dataStore
import io.ktor.util.getBatteryPercentage
import kotlinx.coroutines.delay
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.ksoupParseGet
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.utils.theme.ThemeColor
import moe.jalnono.app.widget.PageLoadingState

/** 保存已读公告序号 */
private suspend fun saveReadAnnouncements(ids: List<String>) {
    try {
        // The whole list replaces any previously stored ids. A failed write is only logged, so
        // callers continue without an error.
        dataStore.edit { prefs -> prefs[PreferenceKey.ReadAnnouncements] = ids }
    } catch (e: Exception) {
        Trace.logD("保存已读公告失败: ${e.message}")
    }
}

/** 应用主题色 */
private suspend fun applyThemeColor(themeColor: ThemeColor) {
    Theme.setThemeColor(themeColor.color)
}

/** 加载排行数据 (FCDMP 使用 anime.fcdmp 站点) */
private suspend fun loadVideoRanking(vm: VideoRankingVM) {
    val url = SourceHosts.buildUrl("anime.fcdmp", "default", "/", "/index.php/label/hot.html")
    vm.refreshState.value = PageLoadingState.LOADING
    val doc = url.ksoupParseGet()
    val cardItems = doc.body().select("div.module-items.module-card-items")
    cardItems.forEachIndexed { cardIndex, cardItem ->
        val dataList = ArrayList<VideoRankingListBean>()
        val mcardItems = cardItem.select("div.module-card-item.module-item")
        mcardItems.forEach { mcardItem ->
            val status = mcardItem.select("div.module-item-note").text()
            val type = mcardItem.select("div.module-card-item-class").text()
            // Absolute hrefs are kept as they are. Relative ones are resolved against the
            // anime.fcdmp host.
            val link =
                mcardItem.select("a.module-card-item-poster").attr("href")
                    .takeIf { it.startsWith("http") } ?: SourceHosts.buildUrl(
                    "anime.fcdmp", "default", "/",
                    mcardItem.select("a.module-card-item-poster").attr("href")
                )
            // The poster URL is read from data-original, not src.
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
        // Only the first two card blocks are kept, into dataList and dataList2. Later blocks are
        // parsed and then dropped. A missing block leaves that list's previous contents untouched.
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

/** 加载时间线数据 */
private suspend fun loadAnimeTimeLine(vm: AnimeTimeLineVM) {
    val data = FcdmpSource.getAnimeTimeLine("/label/week/")
    vm.dataList.clear()
    vm.dataList.addAll(data.timeLineDataList)
    vm.todayIndex = data.todayIndex
    vm.loadState = PageLoadingState.EMPTY
}

/** 更新时钟（循环） */
private suspend fun updateClock(state: SystemValueState) {
    // Runs until the calling coroutine is cancelled. Cancellation is seen at delay, so the time
    // text and battery value refresh about once a second.
    while (true) {
        val curTimeMillis = getCurTime()
        state.timeText = curTimeMillis.toDateStr(state.timePattern)
        val batteryPercentage = getBatteryPercentage()
        state.batteryProgress = batteryPercentage
        delay(1_000)
    }
}
