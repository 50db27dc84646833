/*
 * Exercises the manga view models behind the 阅读 tab directly, with no UI. Each test calls
 * MangaStandIn.use(), whose return value records the request paths sent. It then builds a view
 * model, starts a load and polls with waitUntil until the state changes, checking both the exposed
 * lists and those requests. Preferences are read and written through dataStore inside
 * MangaStandIn.offMain.
 */
package moe.jalnono.app.ui.manga

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixtenia.shared.data.dataStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import moe.jalnono.app.HOME_MANGA_API
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.manga.MangaStandIn.waitUntil
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manga jobs behind the 阅读 tab (home, ranking, topics, categories, detail) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MangaBrowseJobsTest {
    @Test
    fun homeLoadsCachesAndSwitchesSource() {
        val stub = MangaStandIn.use()
        val vm = MangaStreetVM()
        vm.getHomeDataList()
        // getHomeDataList returns before the data arrives; waitUntil polls the named condition
        // until homeDataInfo is set.
        waitUntil("home") { vm.homeDataInfo.value != null }
        assertEquals(listOf("妖神记", "海之旅人", "星辰之约"), vm.bannerList.map { it.brief })
        assertTrue(vm.recommendComicsList.isNotEmpty() && vm.finishComicsList.isNotEmpty())
        // 换一批 asks the stand-in's finished comics (the URL slip is mended)
        vm.refreshFinishCall()
        // Only the request is checked: a call to /api/v3/comics with top=finish and limit=9 shows
        // 换一批 reached the finished-comics query.
        waitUntil("random finished") { stub.requests.any { it.startsWith("/api/v3/comics?") && "top=finish" in it && "limit=9" in it } }
        // the home page is cached, and a new page shows it before the network answers
        waitUntil("cache") { MangaStandIn.offMain { dataStore.data.first()[stringPreferencesKey("manga_home_data")] } != null }
        val cached = MangaStreetVM()
        // A second view model, filled by loadCacheHomeData with no getHomeDataList call of its
        // own, shows banners from that stored copy.
        cached.loadCacheHomeData()
        waitUntil("cached home") { cached.bannerList.isNotEmpty() }
        // 热辣漫画
        MangaStandIn.offMain { dataStore.edit { it[HOME_MANGA_API] = "rela" } }
        vm.getHomeDataList()
        waitUntil("rela home") { vm.bannerList.firstOrNull()?.brief == "星辰之约" }
        assertTrue(stub.requests.last { "homeIndex" in it }.endsWith("type=rela"))
        // Puts the source back to default so the switch does not outlive the test.
        MangaStandIn.offMain { dataStore.edit { it[HOME_MANGA_API] = "default" } }
    }

    @Test
    fun rankingByAudienceAndDateRange() {
        val stub = MangaStandIn.use()
        val vm = MangaRankingVM()
        vm.setRankingType(3)
        waitUntil("总榜") { vm.dataList.firstOrNull()?.comic?.name == "妖神记" }
        // Theme 1 reloads with audience_type=female while date_type stays total, so changing the
        // audience keeps the range set by type 3.
        vm.changeRankingTheme(1)
        waitUntil("女频") { vm.dataList.isNotEmpty() && vm.dataList.first().comic.name == "星辰之约" }
        assertTrue(stub.requests.last().contains("audience_type=female") && stub.requests.last().contains("date_type=total"))
    }

    @Test
    fun topicsAndTopicDetail() {
        MangaStandIn.use()
        val list = MangaTopicListVM()
        list.getTopicListData()
        waitUntil("topics") { list.dataList.size == 2 }
        // The detail view model is keyed by the first topic's path_word, so it can only be built
        // once the list has arrived.
        val topic = MangaTopicInfoVM(list.dataList.first().path_word)
        topic.getComicListGroupData()
        waitUntil("topic comics") { topic.dataList.size == 3 }
        assertEquals("热血专题", topic.infoData.value?.title)
    }

    @Test
    fun categoryFiltersNarrowTheList() {
        val stub = MangaStandIn.use()
        val vm = MangaCategoryVM()
        vm.getFilterTags()
        waitUntil("filters") { vm.filterTagsData.value.isNotEmpty() }
        vm.refresh()
        waitUntil("all comics") { vm.dataList.size == 24 }
        // selectTag needs a tag object from filterTagsData, which is why the filters load first;
        // 恋爱 is taken from the first group.
        val aiqing = vm.filterTagsData.value[0].tags.first { it.tagName == "恋爱" }
        // Selecting marks the tag and reloads: the list drops from 24 to 2 and the last request
        // carries theme=aiqing.
        vm.selectTag(aiqing)
        waitUntil("恋爱") { vm.dataList.size == 2 }
        assertTrue(aiqing.select)
        assertTrue(stub.requests.last().contains("theme=aiqing"))
    }

    @Test
    fun detailWithChapterGroupsRelatedComicsAndRegionBlock() {
        MangaStandIn.use()
        val vm = MangaInfoVM()
        // loadInfo gets an empty first argument and the path word; the asserted name comes from
        // the answer's format.name.
        vm.loadInfo("", "yaoshenji")
        waitUntil("detail") { vm.infoData.value != null }
        assertEquals("妖神记", vm.infoData.value!!.format.name)
        // Group 0 holds three chapters, group 1 only 番外1.
        vm.getChapterList("yaoshenji", 0)
        waitUntil("正篇") { vm.chaptersList.size == 3 }
        vm.getChapterList("yaoshenji", 1)
        waitUntil("其它") { vm.chaptersList.map { it.name } == listOf("番外1") }
        // Back on group 0 the size is checked with no wait, so the three chapters are in place as
        // soon as getChapterList returns, taken from what the first call kept.
        vm.getChapterList("yaoshenji", 0)
        assertEquals(3, vm.chaptersList.size) // from the cache
        val banned = MangaInfoVM()
        var event: String? = null
        // The collector starts before loadInfo so the region-block message cannot pass unseen; it
        // runs in the view model's own scope.
        banned.viewModelScope.launch { banned.uiEvent.collect { event = it.msg } }
        banned.loadInfo("禁区", "jinqu")
        waitUntil("region block") { event != null }
        assertEquals("很抱歉，您所在的地区已被禁止查看！", event)
        // A blocked region also leaves the page in ERROR.
        assertEquals(PageLoadingState.ERROR, banned.refreshState.value)
    }
}
