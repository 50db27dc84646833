/*
 * Renders the detail page of one video title from a VideoInfoVM, which is keyed by source type and
 * page URL. The selected line index lives here, so the play button and VideoInfoContent read and
 * change the same line. A single play lambda serves the play button, the continue card and the
 * episode chips; it reports a message instead of navigating when the episode has no address.
 * historyEpisode maps a saved history entry back onto the loaded lines, first by episode name and
 * then by the source path of its page URL.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.ShareBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.video.VideoMainListBean
import com.ixtenia.shared.bean.video.VideoPlayListMap
import com.ixtenia.shared.bean.video.VideoPlayUrlBean
import kotlinx.coroutines.launch
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.favorite.sourcePath
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.share
import moe.jalnono.app.ui.main.street.videoStreetPageTabs
import moe.jalnono.app.ui.manga.DesktopMangaCard
import moe.jalnono.app.ui.sharedInfoLayout.AdapterInfoPageContent
import moe.jalnono.app.ui.sharedInfoLayout.ContinueCard
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoChipGrid
import moe.jalnono.app.ui.sharedInfoLayout.InfoGridCaption
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.ui.sharedInfoLayout.RecommendRowPadding
import moe.jalnono.app.ui.sharedInfoLayout.ShowInfoContentSheet
import moe.jalnono.app.ui.sharedInfoLayout.episodeWindow
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.widget.desktop.DesktopLazyRow

/**
 * Where a history entry plays again (VideoInfoPageHandler kind 0): the episode of that name on the line
 * whose page matches the history's, else on the first line that has it with an address; null with the
 * message to show when the episode is gone or has no address.
 */
fun historyEpisode(playMaps: List<VideoPlayListMap>, history: PlayHistory): Pair<VideoPlayUrlBean?, String> {
    // Keeps, for each line, the first episode whose name equals the history's epName. Lines
    // without that name are dropped, so found holds at most one episode per line, in line order.
    val found = playMaps.mapNotNull { line -> line.lists.firstOrNull { it.name == history.epName } }
    // No line has an episode of that name.
    if (found.isEmpty()) return null to "播放记录已经不可用了，您可以记住播放时间，然后手动播放！"
    // Both passes skip blank URLs. For example, with found = [A (blank url), B (path matches), C
    // (other path)], the first pass picks B; without B it falls back to C.
    val target = found.firstOrNull { it.url.isNotBlank() && it.url.sourcePath() == history.playingPageUrl.sourcePath() }
        ?: found.firstOrNull { it.url.isNotBlank() }
    // The message is empty on success, and callers only show it when the episode is null.
    return target to if (target == null) "暂无可用播放源！" else ""
}

/**
 * 视频详情页: info, lines and episodes, the title's history on other sources, related titles, manga and
 * novels; favourite, share and the "找不到源" search sit in the shared info layout.
 */
@Composable
fun VideoInfoPage(name: String, pageUrl: String, sourceType: Int, navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    // The factory runs only when no view model exists under this key, so a later call with a
    // different name reuses the model built with the first name.
    val vm: VideoInfoVM = viewModel(key = "$sourceType|$pageUrl") { VideoInfoVM(sourceType, name, pageUrl) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val info = vm.infoData
    // Index into info.playMaps. It starts at 0 and is not reset when the maps change; every read
    // goes through getOrNull.
    val line = remember { mutableIntStateOf(0) }
    val showInfoSheet = remember { mutableStateOf(false) }
    // Uses the loaded info's pageUrl once it exists, and the route's pageUrl before that.
    val play = { ep: VideoPlayUrlBean ->
        if (ep.url.isBlank()) message("暂无可用播放源！")
        else navigate(VideoPlayerPageRoute(name, ep.name, info?.pageUrl ?: pageUrl, ep.url, sourceType))
    }
    // The search runs in this composition's scope, so it is cancelled if the page leaves
    // composition.
    val toSearch: () -> Unit = { scope.launch { UnableSourceSearchAction(navigate, name).run() } }
    // With history, the play button resumes that entry. Without it, the button plays the first
    // episode of the selected line. A missing info, line or episode shows the loading message.
    AdapterInfoPageContent(
        onToPlay = {
            val history = vm.historyData
            val maps = info?.playMaps.orEmpty()
            if (history != null) historyEpisode(maps, history).let { (ep, why) -> ep?.let(play) ?: message(why) }
            else maps.getOrNull(line.intValue)?.lists?.firstOrNull()?.let(play) ?: message("正在加载页面数据！")
        },
        state = vm.refreshState,
        bean = info,
        status = vm.status,
        title = info?.name ?: name,
        onToFavorite = { showInfoSheet.value = true },
        onBack = { navigate(null) },
        onFavorite = {
            scope.launch {
                // The target is built from the route's name and pageUrl, not from info's, and its
                // image is empty until info has loaded.
                FavoriteStore.toggleStar(getDatabase(), FavoriteTarget(name, 0, sourceType, info?.img ?: "", pageUrl), true)
            }
        },
        onToSearch = toSearch,
        infoContent = { info?.let { Column { VideoGlassItems(it, sourceType) } } },
        onToComment = { context.share(ShareBean(1, pageUrl, name, info?.img ?: "", sourceType)) },
    ) {
        // The setter lambda writes straight into the hoisted state, so a line chosen below also
        // changes what onToPlay uses.
        Column { VideoInfoContent(vm, info, line.intValue, { line.intValue = it }, play, toSearch, navigate) }
    }
    // The sheet needs loaded info. While info is null, a set flag shows nothing.
    if (showInfoSheet.value && info != null) {
        ShowInfoContentSheet(info.summary, info.name, info.otherName, { showInfoSheet.value = false }) {
            Column { VideoGlassItems(info, sourceType) }
        }
    }
}

/**
 * Prints the source name, found by using sourceType as an index into videoStreetPageTabs, followed
 * by the title's type, area, update time and news. Blank values, including a source index out of
 * range, are skipped, and each value is cut to one line.
 */
@Composable
private fun ColumnScope.VideoGlassItems(bean: BangumiInfoBean, sourceType: Int) {
    listOf(videoStreetPageTabs.getOrNull(sourceType)?.sourceName.orEmpty(), bean.type, bean.area, bean.upTime, bean.news)
        .filter { it.isNotBlank() }
        .forEach { Text(it, maxLines = 1) }
}

/**
 * Renders the body of the page: the continue card, line chips, a window of episodes, history on
 * other sources, and related rows.
 */
@Composable
private fun ColumnScope.VideoInfoContent(
    vm: VideoInfoVM,
    info: BangumiInfoBean?,
    line: Int,
    onLine: (Int) -> Unit,
    play: (VideoPlayUrlBean) -> Unit,
    toSearch: () -> Unit,
    navigate: (NavKey?) -> Unit,
) {
    val maps = info?.playMaps.orEmpty()
    val history = vm.historyData
    if (history != null) {
        // A tap resolves the episode again through historyEpisode. When that yields null, the tap
        // does nothing and, unlike the play button, shows no message.
        ContinueCard(Icons.Filled.PlayArrow, history.epName, "上次看到 ${history.progressStr}", info?.img ?: "") {
            historyEpisode(maps, history).first?.let(play)
        }
    }
    InfoSectionTitle("播放线路")
    // The search button appears only when the title has no lines at all.
    if (maps.isEmpty()) {
        OutlinedButton(onClick = toSearch, modifier = Modifier.padding(horizontal = 16.dp)) { Text("找不到源") }
    }
    // Chips are keyed by index, so two lines with the same name stay separate and only the
    // selected index is marked.
    InfoChipGrid(maps.indices.toList()) { index ->
        InfoChip(maps[index].name, index == line, { onLine(index) })
    }
    // Empty when the line index is out of range, which hides the whole episode section.
    val episodes = maps.getOrNull(line)?.lists.orEmpty()
    if (episodes.isNotEmpty()) {
        InfoSectionTitle("选集")
        // Is -1 when there is no history or this line lacks that episode; episodeWindow receives
        // it as is.
        val current = episodes.indexOfFirst { it.name == history?.epName }
        val range = episodeWindow(episodes.size, current, 24)
        // The range is inclusive, hence last + 1 as subList's exclusive end.
        InfoChipGrid(episodes.subList(range.first, range.last + 1)) { ep ->
            InfoChip(ep.name, ep.name == history?.epName, { play(ep) })
        }
        // The caption appears only when the window leaves out episodes. For example, a window of
        // 24..47 out of 100 reads "显示第 25–48 集 · 共 100 集".
        if (range.first > 0 || range.last < episodes.size - 1) {
            InfoGridCaption("显示第 ${range.first + 1}–${range.last + 1} 集 · 共 ${episodes.size} 集")
        }
    }
    if (vm.historyList.isNotEmpty()) {
        InfoSectionTitle("其他源的观看记录")
        // Each entry opens that title's page on its own source, using the entry's name, info URL
        // and sourceType.
        vm.historyList.forEach { other ->
            InfoChip("${videoStreetPageTabs.getOrNull(other.sourceType)?.sourceName.orEmpty()} · ${other.epName}", false, {
                navigate(VideoInfoPageRoute(other.name, other.infoPageUrl, other.sourceType))
            })
        }
    }
    // filterIsInstance drops items of any other type. Related anime open on this page's
    // sourceType.
    RelatedRow("相关动漫", vm.matterList.filterIsInstance<VideoMainListBean>(), { it.img }, { it.title }) {
        navigate(VideoInfoPageRoute(it.title, it.url, vm.sourceType))
    }
    RelatedRow("相关漫画推荐", vm.mangaList.filterIsInstance<ComicItems>(), { it.cover }, { it.name }) {
        // Manga and novels open by path_word.
        navigate(MangaInfoPageRoute(it.name, it.path_word))
    }
    RelatedRow("相关轻小说推荐", vm.bookList.filterIsInstance<BookInfo>(), { it.cover }, { it.name }) {
        navigate(BookInfoPageRoute(it.name, it.path_word))
    }
}

/**
 * Shows one horizontal row of cards for any item type, with the caller choosing the cover, the
 * name and the tap action.
 */
@Composable
private fun <T> RelatedRow(title: String, list: List<T>, cover: (T) -> String, name: (T) -> String, onClick: (T) -> Unit) {
    // An empty list renders nothing, not even the title.
    if (list.isEmpty()) return
    InfoSectionTitle(title)
    DesktopLazyRow({ list.size }, contentPadding = RecommendRowPadding) {
        items(list) { item -> DesktopMangaCard(url = cover(item), name = name(item), onClick = { onClick(item) }) }
    }
}
