/*
 * Holds Compose-observable state for one video source's street page: the loaded home data, the
 * loading state, and the day list currently shown from the week schedule. A refresh first restores
 * the cached copy when nothing is in memory. It then fetches fresh data from the tab at
 * sourceType, selects today's entry and writes the result to the DataStore cache under the
 * source's key.
 */
package moe.jalnono.app.ui.main.street.video.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.HomeListBean
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json

import moe.jalnono.app.HOME_FCP_CACHE_VIDEO
import moe.jalnono.app.HOME_XF_CACHE_VIDEO
import moe.jalnono.app.HOME_SL_CACHE_VIDEO
import moe.jalnono.app.HOME_YH_CACHE_VIDEO
import moe.jalnono.app.HOME_YHCC_CACHE_VIDEO
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.ui.main.street.videoStreetPageTabs
import moe.jalnono.app.widget.PageLoadingState

class VideoPagesVM( sourceType: Int)  : BaseViewModel() {
    val sourceType = sourceType.toByte()
    var lastAutoGet by mutableStateOf(0L)
    var homeDataInfo by mutableStateOf<HomeListBean?>(null)
    var refreshState by mutableStateOf(PageLoadingState.IDLE)
    val videoTodayNews = mutableStateListOf<DayNewsListBean>()
    var videoTodayNewsIndex by mutableIntStateOf(0)
    var showSubWeekList by mutableStateOf(false)
    /**
     * Each sourceType from 0 to 4 has its own cache key; any other value makes construction throw.
     */
    val key = when(sourceType){
        0-> HOME_FCP_CACHE_VIDEO
        1->HOME_XF_CACHE_VIDEO
        2->HOME_SL_CACHE_VIDEO
        3->HOME_YH_CACHE_VIDEO
        4->HOME_YHCC_CACHE_VIDEO
        else-> throw Exception("错误的key")
    }

    /**
     * Index must lie within weekNewsList or the lookup throws; with no week list loaded nothing
     * changes. The flag is reset first, so the list is taken from todayList.
     */
    fun changeNewsListWithIndex(index: Int){
        showSubWeekList=false
        homeDataInfo?.oneWeekNews?.weekNewsList?.let {
            videoTodayNewsIndex=index
            videoTodayNews.clear()
            videoTodayNews.addAll(
                if(showSubWeekList) it[index].todayList2
                else it[index].todayList
            )
        }
    }
    fun getHomeDataList(){
        // A LOADING state makes repeated calls return at once, so fetches never overlap.
        if(refreshState == PageLoadingState.LOADING) return
        refreshState = PageLoadingState.LOADING
        launch({ refreshState = PageLoadingState.ERROR }) {
            val data = videoStreetPageTabs[sourceType.toInt()].getStreetData()
            homeDataInfo = data
            // indexOfFirst gives -1 when no day is marked today; takeIf drops that, so the earlier
            // selection is kept instead of indexing -1.
            data.oneWeekNews.weekNewsList?.indexOfFirst { it.isToday }?.takeIf { it >= 0 }?.let(::changeNewsListWithIndex)
            refreshState = PageLoadingState.SUCCESS
            // The cache is written only after a fetch succeeds, with the same data now shown.
            dataStore.edit { it[key] = json.encodeToString(HomeListBean.serializer(), data) }
        }
    }
    fun loadCacheHomeData(){
        // The cache is read only while nothing is in memory; the fetch below is started either
        // way.
        if(homeDataInfo==null) {
            launch({}) { CacheHomeDataLoader(this@VideoPagesVM, 0)(this) }
        }

        getHomeDataList()
    }
}
