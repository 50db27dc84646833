/*
 * Drives a video player page. It resolves an episode link to a stream URL through the source
 * picked by sourceType, caches each result by page URL, and exposes the episode lines, the current
 * episode, history and favourite status as Compose state. The constructor reads the episode,
 * falling back to the route defaults, and calls getVideoInfo. That either reuses a cached stream
 * or launches searchVideo, which fetches the page data, runs setInfoData and publishes loadEpInfo
 * and curEpInfo with the saved position. Episode changes go through loadNewEp, and progress goes
 * through savePlayerProgress.
 */
package moe.jalnono.app.ui.video.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.video.VideoPlayListMap
import com.ixtenia.shared.utils.logD

import kotlin.Pair

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.base.RequestState
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpInfoData
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.LoadEpInfo
import moe.jalnono.app.bean.mergeToAnimeEpInfo
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.sourcePath
import moe.jalnono.app.formatHourMinuteMills
import moe.jalnono.app.getCurTime
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerVM(
    val savedStateHandle: SavedStateHandle,
    val videoName: String,
    defaultEpName: String,
    defaultEpUrl: String,
    val pageUrl: String,
    val sourceType: Int,
    val appVM: AppVM,
) : BaseViewModel() {

    /**
     * The one in-flight stream lookup; getVideoInfo cancels it before starting another, so at most
     * one fetch is tracked.
     */
    var getPlayingUrlJob: Job? = null

    /**
     * Page URL to stream URL, filled by searchVideo; getVideoInfo treats a blank value as a miss.
     */
    val episodePlayingUrl = HashMap<String, String>()

    var infoData: BangumiInfoBean? by mutableStateOf(null)
    var historyData: PlayHistory? by mutableStateOf(null)
    var status: FavoriteStatus? by mutableStateOf(null)
    /**
     * Both flags are set whenever a fetch starts and are cleared only in play().
     */
    var onBufferingStateView by mutableStateOf(false)

    var onGetPlayUrl by mutableStateOf(false)
    var animeEpInfoData by mutableStateOf(emptyList<AnimeEpInfo>())
    /**
     * Raw play maps from the last page fetch, typed as Any, so readers filter for
     * VideoPlayListMap.
     */
    val movieList = mutableStateListOf<Any>()

    /**
     * Index of the current episode name in animeEpInfoData, or -1 when no name matches.
     */
    var indexInMapList by mutableIntStateOf(0)

    /**
     * The line being played; findNextEpItem uses its sourceName to stay on the same line.
     */
    var curEpSource by mutableStateOf<AnimeEpSource?>(null)

    var refreshState by mutableStateOf<RequestState>(RequestState.IDLE)

    /**
     * The requested episode, replaced at once; curEpInfo is only set once a stream URL is known,
     * and savePlayerProgress reads curEpInfo.
     */
    var loadEpInfo by mutableStateOf<LoadEpInfo?>(null)
    var curEpInfo by mutableStateOf<LoadEpInfo?>(null)

    init {
        viewModelScope.launch {
            // Keeps historyData in step with the stored row for this title and sourceType.
            getDatabase().playHistoryDao.getByNameWithFlow(videoName, 0, sourceType).collect {
                historyData = it
            }
        }
        viewModelScope.launch {
            FavoriteStore.statusFlow(
                getDatabase(),
                FavoriteTarget(videoName, 0, sourceType, "", ""),
            ).collect {
                status = it
            }
        }
        // Saved-state keys, written by savePlayerProgress, win over the route defaults, so a
        // recreated page reopens the last saved episode.
        val epName = savedStateHandle.get<String>("video_epName") ?: defaultEpName
        val epUrl = savedStateHandle.get<String>("video_epUrl") ?: defaultEpUrl
        loadEpInfo = LoadEpInfo(epName, epUrl)
        // 初始化路由传入的播放信息
        loadEpInfo?.let {
            // The cache is still empty here, so this always takes the fetching path.
            getVideoInfo(it)
        }

        onGetPlayUrl = true
        onBufferingStateView = true
    }

    /**
     * History counts when its stored path maps back to the current episode link, or when the
     * episode names match. For example, a history row for 第2集 on another line still returns its
     * position. Otherwise the result is 0.
     */
    fun getProgress(): Long {
        historyData?.let {
            val findSourceName = findSourceNameByUrl(it.playingPageUrl)
            if (findSourceName == loadEpInfo?.epUrl || it.epName == loadEpInfo?.epName) {
                return it.progress
            }
        }
        return 0L
    }

    /**
     * A cached stream publishes the episode synchronously with SUCCESS and no network call. A miss
     * sets LOADING and launches searchVideo, whose failure becomes ERROR carrying the throwable's
     * message, or an empty message when it has none.
     */
    fun getVideoInfo(data: LoadEpInfo) {
        getPlayingUrlJob?.cancel()
        getPlayingUrlJob = null
        // 将剧集链接解析为播放页链接
        val pageUrl = resolvePageUrl(sourceType, data.epUrl)
        val cachedPlayUrl = episodePlayingUrl[pageUrl].orEmpty()
        if (cachedPlayUrl.isNotBlank()) {
            loadEpInfo = LoadEpInfo(
                epName = data.epName,
                epUrl = data.epUrl,
                videoUrl = cachedPlayUrl,
                progress = getProgress()
            )
            curEpInfo = loadEpInfo
            logD("已存在播放地址：$cachedPlayUrl，直接开始播放")
            refreshState = RequestState.SUCCESS()
            return
        }
        // 获取播放地址
        logD("打开播放页：$pageUrl")
        onGetPlayUrl = true
        onBufferingStateView = true
        refreshState = RequestState.LOADING
        getPlayingUrlJob =
            launch({ refreshState = RequestState.ERROR(it.message.orEmpty()) }) {
                searchVideo(
                    pageUrl = pageUrl,
                    loadEpInfo = data,
                )
            }
    }

    fun loadNewEp(
        data: AnimeEpSource,
    ) {
        // Blank links and the link already loaded are ignored, so re-selecting the current episode
        // does not refetch.
        if (data.url.isBlank()) return
        if (data.url == loadEpInfo?.epUrl) {
            return
        }
        loadEpInfo = LoadEpInfo(
            epName = data.epName,
            epUrl = data.url
        )
        // Set before getVideoInfo, so a later next-episode lookup follows the newly chosen line.
        curEpSource = data
        loadEpInfo?.let {
            getVideoInfo(it)
        }
        onGetPlayUrl = true
        onBufferingStateView = true
    }

    fun findNextEpItem(): Pair<AnimeEpInfo?, AnimeEpSource?> {
        // If the current name is absent, the index is -1 and getOrNull(0) yields the first
        // episode. At the last index, for example 4 of 5, getOrNull(5) gives null.
        val currentIndex =
            animeEpInfoData.indexOfFirst { it.epName == loadEpInfo?.epName }
        val nextEpInfoItem = animeEpInfoData.getOrNull(currentIndex + 1)
        val nextEpSourceItem =
            nextEpInfoItem?.source?.firstOrNull { it == curEpSource?.sourceName }?.let { epSource(nextEpInfoItem.epName, it) }
        // 下一集及其中与当前源同名的源
        return nextEpInfoItem to nextEpSourceItem
    }

    fun savePlayerProgress(progress: Progress) {
        // Nothing is saved until a stream is resolved and the title info is loaded.
        val epInfo = curEpInfo ?: return
        val img = infoData ?: return
        // On the app's scope, so a save made while leaving outlives this page's view model.
        appVM.viewModelScope.launch {
            val name = img.name
            val cover = img.img
            val epUrl = epInfo.epUrl
            val epName = epInfo.epName
            savedStateHandle["video_epName"] = epName
            savedStateHandle["video_epUrl"] = epUrl
            val current = progress.position
            val currentText = current.formatHourMinuteMills()
            val durationText = progress.duration.formatHourMinuteMills()
            val duration = "$currentText/$durationText"
            // A position of zero or less still updates the saved-state keys but writes neither
            // resumable state nor history.
            if (current <= 0L) return@launch
            appVM.saveResumableState(
                VideoPlayerPageRoute(
                    name = videoName,
                    epName = epName,
                    pageUrl = pageUrl,
                    fragmentUrl = epUrl,
                    sourceType = sourceType,
                ),
                ResumableMeta(
                    type = 0,
                    title = videoName,
                    cover = cover,
                    progress = "$epName $duration",
                ),
            )

            val curTime = getCurTime()
            val formatTime = "${current.formatHourMinuteMills()}/${progress.duration.formatHourMinuteMills()}"
            // The smaller of this reading and a fresh one, or a fresh one when this reading is not
            // positive.
            val firstTime = if (curTime > 0L) {
                minOf(getCurTime(), curTime)
            } else {
                getCurTime()
            }
            // Page and episode links are stored as normalised paths, which is why getProgress maps
            // them back through findSourceNameByUrl.
            val history = PlayHistory(
                0,
                name,
                cover,
                pageUrl.sourcePath(),
                epUrl.sourcePath(),
                epName,
                "",
                formatTime,
                current,
                curTime,
                firstTime,
                0,
                sourceType,
            )
            getDatabase().playHistoryDao.insert(history)
            // Runs after the history insert, with the title's cover and page URL.
            FavoriteStore.onProgressRecorded(getDatabase(), FavoriteTarget(name, 0, sourceType, cover, pageUrl))
        }
    }

    fun setInfoData(
        data: AnimeEpInfoData,
        loadEpInfo: LoadEpInfo,
    ) {
        movieList.clear()
        movieList.addAll(data.playMaps)
        animeEpInfoData = data.playMaps.mergeToAnimeEpInfo()
        // 在已加载的播放列表中，以规范化路径为键查找与 epUrl 对应的 AnimeEpSource
        val epUrl = loadEpInfo.epUrl
        // Lines are scanned in order, and the first entry whose normalised URL equals the
        // requested one wins.
        val explicitSource = if (!epUrl.isNullOrEmpty()) {
            val epKey = epUrl.sourcePath()
            data.playMaps.asSequence()
                .flatMap { line -> line.lists.asSequence().map { AnimeEpSource(line.name, it.name, it.url) } }
                .firstOrNull { it.url.sourcePath() == epKey }
        } else {
            null
        }
        // Without a match, the previous curEpSource is kept.
        if (explicitSource != null) {
            curEpSource = explicitSource
        }
        if (animeEpInfoData.isNotEmpty() && this.loadEpInfo != null) {
            val currentIndex =
                animeEpInfoData.indexOfFirst { it.epName == this.loadEpInfo?.epName }
            indexInMapList = currentIndex
        }
    }

    fun toggleStar() {
        viewModelScope.launch {
            // The last argument is true only when history holds a positive position; name and
            // cover fall back to videoName and an empty string until the info loads.
            FavoriteStore.toggleStar(
                getDatabase(),
                FavoriteTarget(infoData?.name ?: videoName, 0, sourceType, infoData?.img.orEmpty(), pageUrl),
                historyData?.progress?.let { it > 0L } ?: false,
            )
        }
    }

    fun toggleDropped() {
        // Same target and progress flag as toggleStar.
        viewModelScope.launch {
            FavoriteStore.toggleDropped(
                getDatabase(),
                FavoriteTarget(infoData?.name ?: videoName, 0, sourceType, infoData?.img.orEmpty(), pageUrl),
                historyData?.progress?.let { it > 0L } ?: false,
            )
        }
    }

    /**
     * Any sourceType other than 0 or 1 throws; in searchVideo the info call swallows it, but
     * getPlayPageData then fails into the ERROR state.
     */
    private fun source(): AnimeSourceImpl = when (sourceType) {
        0 -> FcdmpSource
        1 -> XifanSource
        else -> throw Exception("找不到该源")
    }

    /** Both sources' episode links are their play pages already. */
    private fun resolvePageUrl(sourceType: Int, epUrl: String) = epUrl

    /** The episode link whose normalised path is [url] (a history's playing path). */
    private fun findSourceNameByUrl(url: String): String? = movieList.filterIsInstance<VideoPlayListMap>()
        .flatMap { it.lists }.firstOrNull { it.url.sourcePath() == url }?.url

    /** Episode [epName] on line [line], with its link. */
    fun epSource(epName: String, line: String): AnimeEpSource? = movieList.filterIsInstance<VideoPlayListMap>()
        .firstOrNull { it.name == line }?.lists?.firstOrNull { it.name == epName }?.let { AnimeEpSource(line, epName, it.url) }

    /** Resolves the play page to its stream and the lines of every episode; the title's info is fetched once. */
    suspend fun searchVideo(pageUrl: String, loadEpInfo: LoadEpInfo) {
        // Fetched with the constructor's pageUrl and only while null. Failures other than
        // cancellation leave it null for a retry on the next fetch, which also blocks progress
        // saves. Cancellation is rethrown, so a cancelled job stops.
        if (infoData == null) infoData = runCatching { source().getAnimeInfoData(this.pageUrl) }
            .onFailure { if (it is CancellationException) throw it }.getOrNull()
        val data = source().getPlayPageData(pageUrl)
        // Cached before publishing, so returning to this episode later skips the network.
        episodePlayingUrl[pageUrl] = data.playUrl
        setInfoData(data, loadEpInfo)
        // getProgress runs after setInfoData, so movieList already holds the lines it maps history
        // paths against.
        this.loadEpInfo = LoadEpInfo(loadEpInfo.epName, loadEpInfo.epUrl, data.playUrl, progress = getProgress())
        curEpInfo = this.loadEpInfo
        refreshState = RequestState.SUCCESS()
    }

    /** Starts the resolved stream at the episode's saved position. */
    fun play(state: VideoPlayerState, info: LoadEpInfo, switchProxyUrl: (String) -> Unit) {
        // The progress state is reset to the saved position before seeking, so the UI does not
        // show the previous episode's position.
        state.progress.value = Progress(0f, info.progress, 0L, 0L)
        // The player took the new url already, at the position held before this one was set.
        state.seekTo(info.progress)
        onGetPlayUrl = false
        onBufferingStateView = false
        // Both loading flags are cleared before playback starts.
        state.play()
    }

    /** On completion: the next episode on the same line, else on its first line; at the last one playback stops. */
    fun playNext(state: VideoPlayerState) {
        // Saved first, while curEpInfo still names the finished episode.
        savePlayerProgress(state.progress.value)
        val (next, source) = findNextEpItem()
        // If the next episode lacks the current line, its first listed line is used.
        val target = source ?: next?.source?.firstOrNull()?.let { epSource(next.epName, it) }
        if (target != null) loadNewEp(target) else {
            state.pause()
            sendUiEvent(false, "没有下一集了")
        }
    }

    fun switchSource(source: AnimeEpSource, state: VideoPlayerState) {
        // Returns without saving when the chosen line has no entry for this episode.
        val target = epSource(source.epName, source.sourceName) ?: return
        savePlayerProgress(state.progress.value)
        // loadNewEp ignores the call when the target link is the one already loaded.
        loadNewEp(target)
    }

    fun saveProgress(videoName: String, state: VideoPlayerState) = savePlayerProgress(state.progress.value)

    fun toggleFavorite(scope: kotlinx.coroutines.CoroutineScope) = toggleStar()
}
