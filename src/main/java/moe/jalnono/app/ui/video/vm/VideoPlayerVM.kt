package moe.jalnono.app.ui.video.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.tracing.Trace

import coil3.util.formatHourMinuteMills
import coil3.util.getCurTime

import com.ixtenia.shared.bean.BangumiInfoBean

import kotlin.Pair
import kotlin.random.sourcePath
import kotlin.sequences.insert
import kotlin.text.getDatabase
import kotlin.text.mergeToAnimeEpInfo
import kotlin.text.resolvePageUrl

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.base.RequestState
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpInfoData
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.LoadEpInfo
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.widget.videoplayer.Progress

import org.slf4j.MDC

class VideoPlayerVM(
    val savedStateHandle: SavedStateHandle,
    val videoName: String,
    defaultEpName: String,
    defaultEpUrl: String,
    val pageUrl: String,
    val sourceType: Int,
    val appVM: AppVM,
) : BaseViewModel() {

    var getPlayingUrlJob: Job? = null

    val episodePlayingUrl = HashMap<String, String>()

    var infoData: BangumiInfoBean? by mutableStateOf(null)
    var historyData: PlayHistory? by mutableStateOf(null)
    var status: FavoriteStatus? by mutableStateOf(null)
    var onBufferingStateView by mutableStateOf(false)

    var onGetPlayUrl by mutableStateOf(false)
    var animeEpInfoData by mutableStateOf(emptyList<AnimeEpInfo>())
    val movieList = mutableStateListOf<Any>()

    var indexInMapList by mutableIntStateOf(0)

    var curEpSource by mutableStateOf<AnimeEpSource?>(null)

    var refreshState by mutableStateOf<RequestState>(RequestState.IDLE)

    var loadEpInfo by mutableStateOf<LoadEpInfo?>(null)
    var curEpInfo by mutableStateOf<LoadEpInfo?>(null)

    init {
        viewModelScope.launch {
            getDatabase().playHistoryDao.getByNameWithFlow(
                plugin = sourceType,
                videoName = videoName,
            ).collect {
                historyData = it
            }
        }
        // The favorite target here has only sourceType and videoName. Its image and page fields
        // are empty.
        viewModelScope.launch {
            FavoriteStore.statusFlow(
                db = getDatabase(),
                target = FavoriteTarget(
                    sourceType = sourceType,
                    videoName = videoName,
                    imgUrl = "",
                    pageUrl = "",
                ),
            ).collect {
                status = it
            }
        }
        // Values saved while playing take precedence over the route defaults.
        val epName = savedStateHandle.get<String>("video_epName") ?: defaultEpName
        val epUrl = savedStateHandle.get<String>("video_epUrl") ?: defaultEpUrl
        loadEpInfo = LoadEpInfo(epName, epUrl)
        if (infoData == null) {
            launch {
                toast(videoName)
            }
        }
        // 初始化路由传入的播放信息
        loadEpInfo?.let {
            getVideoInfo(it)
        }

        // Set after getVideoInfo, so these are true even when a cached play URL returned early.
        onGetPlayUrl = true
        onBufferingStateView = true
    }

    fun getProgress(): Long {
        historyData?.let {
            val findSourceName = MDC.findSourceNameByUrl(it.playingPageUrl, animeEpInfoData)
            // Progress is reused when the history's page maps to the current epUrl or the episode
            // names match. Otherwise playback starts at 0.
            if (findSourceName == loadEpInfo?.epUrl || it.epName == loadEpInfo?.epName) {
                return it.progress
            }
        }
        return 0L
    }

    fun getVideoInfo(data: LoadEpInfo) {
        // Cancel any earlier lookup first, so a slow result for a previous episode cannot
        // overwrite state for the one just chosen.
        getPlayingUrlJob?.cancel()
        getPlayingUrlJob = null
        // 将剧集链接解析为播放页链接
        val pageUrl = resolvePageUrl(sourceType, data.epUrl)
        // The cache is keyed by the resolved page URL. A missing or blank entry counts as a miss.
        val cachedPlayUrl = episodePlayingUrl[pageUrl].orEmpty()
        if (cachedPlayUrl.isNotBlank()) {
            // On a cache hit there is no lookup. Progress is taken from history and the flags
            // below are not set.
            loadEpInfo = LoadEpInfo(
                epName = data.epName,
                epUrl = data.epUrl,
                playingPageUrl = cachedPlayUrl,
                progress = getProgress()
            )
            curEpInfo = loadEpInfo
            Trace.logD("已存在播放地址：$cachedPlayUrl，直接开始播放")
            refreshState = RequestState.SUCCESS()
            return
        }
        // 获取播放地址
        Trace.logD("打开播放页：$pageUrl")
        onGetPlayUrl = true
        onBufferingStateView = true
        refreshState = RequestState.LOADING
        getPlayingUrlJob =
            launch(episodeMerger(this)) {
                searchVideo(
                    pageUrl = pageUrl,
                    loadEpInfo = data,
                )
            }
    }

    fun loadNewEp(
        data: AnimeEpSource,
    ) {
        // A blank URL, or the episode already loaded, is ignored, so the current one is not
        // reloaded.
        if (data.url.isBlank()) return
        if (data.url == loadEpInfo?.epUrl) {
            return
        }
        loadEpInfo = LoadEpInfo(
            epName = data.epName,
            epUrl = data.url
        )
        curEpSource = data
        loadEpInfo?.let {
            getVideoInfo(it)
        }
        onGetPlayUrl = true
        onBufferingStateView = true
    }

    /**
     * If the current name is not found, indexOfFirst gives -1, so index 0 (the first episode) is
     * returned. The source is null when the next episode has no source with the current source
     * name.
     */
    fun findNextEpItem(): Pair<AnimeEpInfo?, AnimeEpSource?> {
        val currentIndex =
            animeEpInfoData.indexOfFirst { it.epName == loadEpInfo?.epName }
        val nextEpInfoItem = animeEpInfoData.getOrNull(currentIndex + 1)
        val nextEpSourceItem =
            nextEpInfoItem?.source?.firstOrNull { it.sourceName == curEpSource?.sourceName }
        // 下一集及其中与当前源同名的源
        return nextEpInfoItem to nextEpSourceItem
    }

    fun savePlayerProgress(progress: Progress) {
        // Nothing is saved until both the current episode info and infoData are present.
        val epInfo = curEpInfo ?: return
        val img = infoData ?: return
        launch {
            val name = img.name
            val cover = img.img
            val epUrl = epInfo.epUrl
            val epName = epInfo.epName
            // These keys are written before the position check, so the episode is remembered even
            // at position 0. They are read back in init after recreation.
            savedStateHandle["video_epName"] = epName
            savedStateHandle["video_epUrl"] = epUrl
            val current = progress.position
            val currentText = current.formatHourMinuteMills()
            val durationText = progress.duration.formatHourMinuteMills()
            val duration = "$currentText/$durationText"
            // A non-positive position writes neither resumable state nor play history.
            if (current <= 0L) return@launch
            appVM.saveResumableState(
                route = VideoPlayerPageRoute(
                    plugin = sourceType,
                    videoName = videoName,
                    epName = epName,
                    pageUrl = pageUrl,
                    epUrl = epUrl,
                ),
                meta = ResumableMeta(
                    phase = 0,
                    videoName = videoName,
                    imageUrl = cover,
                    playbackLabel = "$epName $duration",
                ),
            )

            val curTime = getCurTime()
            val formatTime = "${current.formatHourMinuteMills()}/${progress.duration.formatHourMinuteMills()}"
            val firstTime = if (curTime > 0L) {
                minOf(getCurTime(), curTime)
            } else {
                getCurTime()
            }
            val history = PlayHistory(
                0,
                name,
                cover,
                sourcePath(pageUrl),
                sourcePath(epUrl),
                epName,
                "",
                formatTime,
                current,
                curTime,
                firstTime,
                0,
                sourceType,
            )
            insert(getDatabase(), history)
            FavoriteStore.onProgressRecorded(
                db = getDatabase(),
                target = FavoriteTarget(
                    sourceType = sourceType,
                    videoName = name,
                    imgUrl = cover,
                    pageUrl = pageUrl,
                ),
            )
        }
    }

    fun setInfoData(
        data: AnimeEpInfoData,
        loadEpInfo: LoadEpInfo,
    ) {
        // Cleared before refilling, so the list holds only the latest playMaps.
        movieList.clear()
        movieList.addAll(data.playMaps)
        animeEpInfoData = data.playMaps.mergeToAnimeEpInfo()
        // 在已加载的播放列表中，以规范化路径为键查找与 epUrl 对应的 AnimeEpSource
        val epUrl = loadEpInfo.epUrl
        // Comparing by sourcePath makes different URL forms of the same episode match. A null or
        // empty epUrl leaves curEpSource unchanged.
        val explicitSource = if (!epUrl.isNullOrEmpty()) {
            val epKey = sourcePath(epUrl)
            animeEpInfoData.asSequence()
                .flatMap { it.source.orEmpty().asSequence() }
                .firstOrNull { sourcePath(it.url) == epKey }
        } else {
            null
        }
        // When nothing matches, the previously selected source is kept.
        if (explicitSource != null) {
            curEpSource = explicitSource
        }
        // This checks and reads the property this.loadEpInfo, not the parameter of the same name,
        // so the index follows the episode currently loaded.
        if (animeEpInfoData.isNotEmpty() && this.loadEpInfo != null) {
            val currentIndex =
                animeEpInfoData.indexOfFirst { it.epName == this.loadEpInfo?.epName }
            // Becomes -1 when no episode in the merged list has the current name.
            indexInMapList = currentIndex
        }
    }

    /**
     * Before infoData arrives, the route videoName and an empty image are used. Completion is
     * allowed only when recorded progress is positive.
     */
    fun toggleStar() {
        viewModelScope.launch {
            FavoriteStore.toggleStar(
                db = getDatabase(),
                target = FavoriteTarget(
                    sourceType = sourceType,
                    videoName = infoData?.name ?: videoName,
                    imgUrl = infoData?.img.orEmpty(),
                    pageUrl = pageUrl,
                ),
                allowCompletion = historyData?.progress?.let { it > 0L } ?: false,
            )
        }
    }

    fun toggleDropped() {
        viewModelScope.launch {
            FavoriteStore.toggleDropped(
                db = getDatabase(),
                target = FavoriteTarget(
                    sourceType = sourceType,
                    videoName = infoData?.name ?: videoName,
                    imgUrl = infoData?.img.orEmpty(),
                    pageUrl = pageUrl,
                ),
                allowCompletion = historyData?.progress?.let { it > 0L } ?: false,
            )
        }
    }
}
