/*
 * Holds the state for a video's detail screen as Compose state, so the UI recomposes when any of
 * it changes. Construction calls getVideoInfo, which starts the detail fetch and separate searches
 * for related videos, manga and books. It then subscribes to play history and favorite status
 * flows. Only the detail fetch drives refreshState. The searches swallow their errors and replace
 * their list only on success.
 */
package moe.jalnono.app.ui.video.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.bean.BangumiInfoBean
import kotlinx.coroutines.launch
import moe.jalnono.app.api.BangumiRepository
import moe.jalnono.app.api.SearchRepository
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.utils.extractSeriesName
import moe.jalnono.app.widget.PageLoadingState

/**
 * 期望传入正确的标题
 */
class VideoInfoVM(val sourceType: Int, val name: String, val url: String) : BaseViewModel() {
    /**
     * 番剧信息
     */
    var infoData by mutableStateOf<BangumiInfoBean?>(null)
        private set

    /**
     * 更新状态
     */
    var refreshState by mutableStateOf(PageLoadingState.IDLE)

    /**
     * 历史播放记录
     */
    var historyData by mutableStateOf<PlayHistory?>(null)
        private set

    /**
     * Entries with the same name but a different sourceType; the current source's entry goes to
     * historyData instead.
     */
    val historyList = mutableStateListOf<PlayHistory>()
    val tagsList = mutableStateListOf<Any>()

    /**
     * 备用视频源配置列表
     */
    val animeEpInfoData by mutableStateOf(listOf<Any>())

    /**
     * 电影列表
     */
    val movieList = mutableStateListOf<Any>()

    /**
     * 漫画列表
     */
    val mangaList = mutableStateListOf<Any>()

    /**
     * 小说列表
     */
    val bookList = mutableStateListOf<Any>()

    /**
     * 指定视频源的相关动漫
     */
    val matterList = mutableStateListOf<Any>()

    /**
     * 是否进行了观看
     */
    var lookLook by mutableStateOf(false)

    /**
     * 收藏状态
     */
    var status by mutableStateOf<FavoriteStatus?>(null)
        private set

    /**
     * The collectors below run for the view model's lifetime, cancelled with viewModelScope.
     */
    init {
        getVideoInfo()

        viewModelScope.launch {
            // Each emission rebuilds both historyList and historyData from scratch, so stale
            // entries never accumulate.
            getDatabase().getPlayHistoryDao().getVideoHistoryFlowBySourceType(name).collect {
                historyList.clear()
                historyList.addAll(it.filter { history ->
                    history.sourceType != sourceType
                })

                // find returns the first match, so if several entries share this sourceType only
                // the first one is used.
                historyData = it.find { history ->
                    history.sourceType == sourceType
                }

                // 有播放进度，标记为已观看
                lookLook = (historyData?.progress ?: 0L) > 0L
            }
        }

        viewModelScope.launch {
            FavoriteStore
                .statusFlow(
                    getDatabase(),
                    FavoriteTarget(name, 0, sourceType, "", url)
                )
                .collect { currentStatus ->
                    status = currentStatus
                }
        }
    }

    /**
     * 获取视频详细信息
     */
    fun getVideoInfo() {
        // Set before launching so the UI shows loading while the request is in flight; a retry
        // resets an earlier ERROR.
        refreshState = PageLoadingState.LOADING
        launch(
            onError = {
                // 获取失败
                refreshState = PageLoadingState.ERROR
            }
        ) {
            infoData = BangumiRepository.getInfo(sourceType, url)
            // SUCCESS is set before the browsing record is written, so a failing insert still
            // reaches onError and turns the state to ERROR.
            refreshState = PageLoadingState.SUCCESS
            getDatabase().browsingDao.insert(infoData!!)
        }
        // 搜索名字，获取备用视频源
        val realVideo = name.extractSeriesName(6)
        // Empty onError: a failed search is ignored and leaves matterList unchanged.
        launch(onError = {}) {
            searchVideo(keyword = realVideo, title = name)
        }
        // realManga and realBook are derived the same way, so both searches use an identical
        // query.
        val realManga = name.extractSeriesName(-1)
        launch(onError = {}) {
            val info = SearchRepository.searchManga(query = realManga).results
            // 替换列表数据
            mangaList.clear()
            mangaList.addAll(info.list)
        }
        val realBook = name.extractSeriesName(-1)
        launch(onError = {}) {
            val info = SearchRepository.searchBook(query = realBook, limit = 20, offset = 0).results
            // 替换列表数据
            bookList.clear()
            bookList.addAll(info.list)
        }
    }

}
