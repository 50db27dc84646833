/*
 * Loads the manga home data and keeps it as Compose state. A home load fetches one bundle, spreads
 * it into the banner, recommended and finished lists through decodeData, caches its JSON in
 * DataStore and publishes it in homeDataInfo; loadCacheHomeData replays that cache through the
 * same path. The two 换一批 calls need homeDataInfo first, since they draw a random offset from its
 * totals. Each request has its own PageLoadingState, which the first lambda given to launch sets
 * to ERROR.
 */
package moe.jalnono.app.ui.main.street.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.bean.manga.MangaBanner
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import moe.jalnono.app.HOME_MANGA_API
import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.widget.PageLoadingState
import kotlin.random.Random

class MangaStreetVM : BaseViewModel() {
    /**
     * Kept in the companion, so all instances share one flag; as Compose state, readers recompose
     * when getHomeDataList clears it.
     */
    companion object {
        var needForceLoad by mutableStateOf(false)
    }

    // 上次刷新时间
    var lastRefreshTime: Long = 0

    // 漫画首页信息
    val homeDataInfo = mutableStateOf<MangaHomeDataBean?>(null)

    // 漫画横幅列表
    val bannerList = mutableStateListOf<MangaBanner>()

    // 漫画推荐列表
    val recommendComicsList = mutableStateListOf<Any>()

    // 漫画完结列表
    val finishComicsList = mutableStateListOf<Any>()

    // 漫画排行榜
    val rankingList = mutableStateListOf<Any>()


    // 随机推荐状态
    val recommendComicsRefreshState = mutableStateOf(PageLoadingState.IDLE)

    // 随机完结状态
    val finishComicsRefreshState = mutableStateOf(PageLoadingState.IDLE)

    // 获取排行榜数据状态
    val getRankingDataState = mutableStateOf(PageLoadingState.IDLE)


    // 刷新状态
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    /**
     * 解析数据
     */
    fun decodeData(data: MangaHomeDataBean) {
        // Each list is cleared then refilled, so it is replaced, not appended; banners with a null
        // comic are dropped, so three banners with one missing comic leave two.
        bannerList.apply {
            clear()
            // 过滤掉没有漫画的横幅
            addAll(
                data.banners.filter {
                    it.comic != null
                }
            )
        }
        val recData = data.recComics.list
        recommendComicsList.apply {
            clear()
            addAll(recData)
        }
        // Without a finished section this returns, and finishComicsList keeps its old contents.
        val finishList = data.finishComics?.list ?: return
        finishComicsList.apply {
            clear()
            addAll(finishList)
        }
    }

    /**
     * 加载漫画首页信息
     */
    fun getHomeDataList() {

        if (needForceLoad) {
            needForceLoad = false
        }

        // 更新刷新时间
        lastRefreshTime = curTime

        // Stops overlapping loads; a call made while LOADING ends here without a request.
        if (refreshState.value == PageLoadingState.LOADING) return

        refreshState.value = PageLoadingState.LOADING

        launch({
            refreshState.value = PageLoadingState.ERROR
        }) {
            // 拷贝漫画 or 热辣漫画, as chosen in the manga settings
            AppApi.mangaHomeType = dataStore.data.first()[HOME_MANGA_API] ?: "default"
            // Lists are filled, the bundle is cached under the key loadCacheHomeData reads, and
            // only then is homeDataInfo published and the state set to IDLE.
            val data = MangaRepository.getMangaHomeData().results
            decodeData(data)
            dataStore.edit { it[stringPreferencesKey("manga_home_data")] = json.encodeToString(MangaHomeDataBean.serializer(), data) }
            homeDataInfo.value = data
            refreshState.value = PageLoadingState.IDLE
        }
    }

    /**
     * 加载缓存的漫画首页信息
     */
    fun loadCacheHomeData() {
        viewModelScope.launch {
            // A missing key maps to an empty string, so with nothing cached the method returns
            // without touching any state.
            val data = dataStore.data.map {
                it[stringPreferencesKey("manga_home_data")] ?: ""
            }.first()
            if (data.isBlank()) {
                return@launch
            }
            val decodedData =
                try {
                    json.decodeFromString<MangaHomeDataBean>(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            if (decodedData != null) {
                decodeData(decodedData)
            }

            homeDataInfo.value = decodedData
        }
    }

    /**
     * 获取排行榜数据
     */
    fun getRankingData() {
        // A failed request (no server) marks the row as failed instead of ending the app.
        launch({ getRankingDataState.value = PageLoadingState.ERROR }) {
            // Always the first page of the "total" type; a null list keeps the old rankingList,
            // yet the state still goes to IDLE.
            val result = MangaRepository.getMangaRankingListData(
                dataType = "total",
                page = 0
            ).results
            val rankingData = result.list
            if (rankingData != null) {
                rankingList.apply {
                    clear()
                    addAll(rankingData)
                }
            }
            getRankingDataState.value = PageLoadingState.IDLE
        }
    }

    fun refresh() = getHomeDataList()

    /** 换一批: recommended comics from a random offset */
    fun refreshRecommendCall() {
        // With no home data or total the call is ignored before LOADING is set. Total 25 gives
        // nextInt(16), an offset of 0 to 15, so offset plus nine stays within 25; total 5 gives 0.
        val total = homeDataInfo.value?.recComics?.total ?: return
        recommendComicsRefreshState.value = PageLoadingState.LOADING
        // fewer than ten comics leave no room for a random offset
        randomRecommendComics(Random.nextInt(maxOf(total - 9, 1)))
    }

    /** 换一批: finished comics from a random offset */
    fun refreshFinishCall() {
        val total = homeDataInfo.value?.finishComics?.total ?: return
        finishComicsRefreshState.value = PageLoadingState.LOADING
        randomFinishComics(Random.nextInt(maxOf(total - 9, 1)))
    }

    /**
     * 随机完结漫画
     */
    fun randomFinishComics(offset: Int) {
        launch({
            finishComicsRefreshState.value = PageLoadingState.ERROR
        }) {
            // The 9 matches the 9 subtracted from the total when the offset was drawn; the list is
            // replaced, not merged.
            val response = MangaRepository.randomFinishComics(
                SourceHosts.mangaApi + "api/v3/comics",
                1,
                "finish",
                9,
                offset
            )
            finishComicsRefreshState.value = PageLoadingState.IDLE
            val newData = response.results.list
            finishComicsList.apply {
                clear()
                addAll(newData)
            }
        }
    }

    /**
     * 随机推荐漫画
     */
    fun randomRecommendComics(offset: Int) {
        launch({
            recommendComicsRefreshState.value = PageLoadingState.ERROR
        }) {
            val response = MangaRepository.randomRecommendComics(
                SourceHosts.mangaApi + "api/v3/recs",
                3200102,
                "",
                9,
                offset
            )
            val results = response.results

            recommendComicsRefreshState.value = PageLoadingState.IDLE
            recommendComicsList.apply {
                clear()
                addAll(results.list)
            }
        }
    }
}
