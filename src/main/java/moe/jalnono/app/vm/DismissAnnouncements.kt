/*
 * Private suspend helpers that save read announcement ids, pass a theme color to Theme, fill an
 * AnimeTimeLineVM from FcdmpSource's weekly timeline, and refresh a SystemValueState's time text
 * and battery level every second. They share no state, and each acts only on its argument or on
 * global objects.
 */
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
        // Assigning the key replaces the whole stored list, so callers must pass every read id,
        // not just new ones.
        dataStore.edit { prefs -> prefs[PreferenceKey.ReadAnnouncements] = ids }
    } catch (e: Exception) {
        // The error is logged and swallowed, so the caller continues as if the save succeeded.
        Trace.logD("保存已读公告失败: ${e.message}")
    }
}

/** 应用主题色 */
private suspend fun applyThemeColor(themeColor: ThemeColor) {
    Theme.setThemeColor(themeColor.color)
}

/** 加载时间线数据 */
private suspend fun loadAnimeTimeLine(vm: AnimeTimeLineVM) {
    val data = FcdmpSource.getAnimeTimeLine("/label/week/")
    // Clearing first makes a repeated load replace the entries instead of appending duplicates.
    vm.dataList.clear()
    vm.dataList.addAll(data.timeLineDataList)
    vm.todayIndex = data.todayIndex
    vm.loadState = PageLoadingState.EMPTY
}

/** 更新时钟（循环） */
private suspend fun updateClock(state: SystemValueState) {
    // This never returns by itself. It stops only when its coroutine is cancelled, which the
    // cancellable delay observes.
    while (true) {
        val curTimeMillis = getCurTime()
        // The pattern is read on each tick, so a changed timePattern shows up within about one
        // second.
        state.timeText = curTimeMillis.toDateStr(state.timePattern)
        val batteryPercentage = getBatteryPercentage()
        state.batteryProgress = batteryPercentage
        delay(1_000)
    }
}
