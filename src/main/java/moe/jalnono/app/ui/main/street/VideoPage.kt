/*
 * Shows one tab per video source and, under it, the selected source's home page. The chosen tab
 * index doubles as the source type: it picks the view model, and it goes into every detail route
 * so the detail page knows which source to ask. The home view model is kept per source under its
 * own key, loaded through XFVideoPageRefreshLambda, and shows a spinner or a retry until home data
 * exists. After that a lazy grid lays out full-width header items (banner, shortcut buttons, week
 * schedule, card titles) between runs of cover cells.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.Sakura2Source
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SilisiliSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.FCPTodayNewVideosRoute
import moe.jalnono.app.nav.SiliRankPageNav
import moe.jalnono.app.nav.VideoHotTagsPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.nav.VideoRankingPageRoute
import moe.jalnono.app.ui.book.AnimeCategoryNavAction
import moe.jalnono.app.ui.main.street.video.XFVideoPageRefreshLambda
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.widget.PageLoadingState

/** The 看番 tab's sources; the index is the sourceType (0 FCDMP, 1 Xifan, 2 Silisili, 3 Sakura, 4 Sakura2). */
val videoStreetPageTabs: List<AnimeSourceImpl> = listOf(FcdmpSource, XifanSource, SilisiliSource, SakuraSource, Sakura2Source)

/**
 * 看番: one tab per video source, each with its home page (banner, week schedule, today's list,
 * grouped lists). [onSelect] gets the route a tap opens. [downloadOnly] hides nothing here yet.
 */
@Composable
fun VideoPage(onSelect: (Any) -> Unit, downloadOnly: Boolean) {
    // The selected tab survives configuration change and process recreation; 0 starts on the first
    // source in videoStreetPageTabs.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        // The tabs are drawn from the same list that gives the index, so the selected index always
        // has a tab.
        PrimaryScrollableTabRow(selectedTabIndex = tab, edgePadding = 12.dp) {
            videoStreetPageTabs.forEachIndexed { index, source ->
                Tab(selected = tab == index, onClick = { tab = index }, text = { Text(source.sourceName) })
            }
        }
        // The tab index is passed as the source type; this only holds while videoStreetPageTabs
        // keeps its order.
        VideoStreetHome(tab, onSelect)
    }
}

@Composable
private fun VideoStreetHome(sourceType: Int, onSelect: (Any) -> Unit) {
    // The key carries the source type, so each tab gets its own view model, and its data is kept
    // when the user switches away and back. The factory lambda runs only when no view model exists
    // yet for that key.
    val vm = viewModel(key = "video-street-$sourceType") { VideoPagesVM(sourceType) }
    // Loads the home when shown, and again when shown once its data is five minutes old.
    LaunchedEffect(sourceType) { XFVideoPageRefreshLambda(vm)(this) }
    // Null means no home data has been loaded yet; nothing below the check can be drawn without
    // it.
    val home = vm.homeDataInfo
    if (home == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only ERROR offers a retry; any other state, including the one before the first load,
            // shows the spinner.
            if (vm.refreshState == PageLoadingState.ERROR) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("加载失败")
                    // Retry asks the same view model for the home list again, for this source
                    // only.
                    TextButton(onClick = { vm.getHomeDataList() }) { Text("重试") }
                }
            } else {
                CircularProgressIndicator()
            }
        }
        // Returns before the grid, so the grid code can use home as non-null.
        return
    }
    // Each detail route carries title, url and source type; the source type tells the detail page
    // which source to read from.
    val open = { title: String, url: String -> onSelect(VideoInfoPageRoute(title, url, sourceType)) }
    // Adaptive makes as many columns as fit at 110dp or more each, so about 360dp of room gives
    // three.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(110.dp),
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // An empty banner list adds no item, which leaves no empty row at the top.
        if (home.bannerData.isNotEmpty()) {
            // maxLineSpan makes a header item take the whole row, whatever the column count.
            item(key = "banner", span = { GridItemSpan(maxLineSpan) }) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Banners scroll sideways inside a single grid item instead of taking grid
                    // cells.
                    items(home.bannerData) { banner ->
                        Card(Modifier.width(240.dp).clickable { open(banner.title, banner.url) }) {
                            // Banner images are cut to 16:9 so cards of any source have the same
                            // height.
                            AsyncImage(banner.img, banner.title, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
                            Text(banner.title, Modifier.padding(8.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
        // The shortcut row is added for every source; only the 分类 entry is shared.
        item(key = "fcp", span = { GridItemSpan(maxLineSpan) }) {
            LazyRow {
                item { TextButton(onClick = { onSelect(CategoryScreen(0)) }) { Text("分类") } }
                // Source type 0 is the first tab, FCDMP, the only one with today's list and
                // ranking shortcuts.
                if (sourceType == 0) {
                    item { TextButton(onClick = { onSelect(FCPTodayNewVideosRoute.INSTANCE) }) { Text("今日新番") } }
                    item { TextButton(onClick = { onSelect(VideoRankingPageRoute()) }) { Text("热门排行") } }
                }
            }
        }
        // Source type 2 is the Silisili tab, which gets six category buttons and a ranking button.
        if (sourceType == 2) {
            item(key = "sili", span = { GridItemSpan(maxLineSpan) }) {
                FlowRow {
                    // Each category button hands AnimeCategoryNavAction its position in this list
                    // (0..5) and its title.
                    listOf("新番时间表", "新番专题", "新番日漫", "新番国漫", "动漫番剧", "动漫剧场").forEachIndexed { index, title -> TextButton(onClick = AnimeCategoryNavAction(onSelect, index, title)) { Text(title) } }
                    TextButton(onClick = { onSelect(SiliRankPageNav.INSTANCE) }) { Text("排行榜") }
                }
            }
        }
        // A missing week list counts as empty, and then neither the schedule header nor today's
        // cells are added.
        val week = home.oneWeekNews.weekNewsList.orEmpty()
        if (week.isNotEmpty()) {
            item(key = "week", span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    // The heading is the home's todayNews text, or the week title when that text
                    // is blank.
                    Text(home.todayNews.ifBlank { home.oneWeekNews.title }, style = MaterialTheme.typography.titleMedium)
                    // The tab row needs an index inside its tabs, so the view model's index is
                    // clamped: with 7 days, 9 becomes 6 and -1 becomes 0.
                    PrimaryScrollableTabRow(selectedTabIndex = vm.videoTodayNewsIndex.coerceIn(week.indices), edgePadding = 0.dp) {
                        week.forEachIndexed { index, day ->
                            Tab(selected = vm.videoTodayNewsIndex == index, onClick = { vm.changeNewsListWithIndex(index) }, text = { Text(day.name) })
                        }
                    }
                }
            }
            // Cells come from the view model's current day list, not from home. Lazy keys must be
            // unique within the grid, so two entries with the same url in this list would clash.
            items(vm.videoTodayNews, key = { "today-" + it.url }) { VideoCell(it.title, it.cover, it.news) { open(it.title, it.url) } }
        }
        // Each card adds one full-width title item followed by its cells, in the order the home
        // data lists them.
        home.cardItems.forEach { card ->
            item(key = "card-" + card.title, span = { GridItemSpan(maxLineSpan) }) {
                Column(Modifier.padding(top = 8.dp)) {
                    // Only on FCDMP (source type 0) is a card title clickable; it opens the
                    // hot-tags page with the card's title and url.
                    Text(card.title, Modifier.clickable(enabled = sourceType == 0) { onSelect(VideoHotTagsPageRoute(card.title, card.url)) }, style = MaterialTheme.typography.titleMedium)
                    // The subtitle line is left out when blank, so no empty line takes space.
                    if (card.subTitle.isNotBlank()) Text(card.subTitle, style = MaterialTheme.typography.bodySmall)
                }
            }
            // The card title is put in front of the url in the key, so one video may appear under
            // two differently titled cards without a key clash.
            items(card.cardBangumis, key = { card.title + it.url }) { VideoCell(it.title, it.img, it.news) { open(it.title, it.url) } }
        }
    }
}

/**
 * A grid cell: a 3:4 cropped cover, then the title and the news line, each cut to one line with an
 * ellipsis. The whole column is the tap target.
 */
@Composable
private fun VideoCell(title: String, img: String, news: String, onClick: () -> Unit) {
    Column(Modifier.clickable(onClick = onClick)) {
        AsyncImage(img, title, Modifier.fillMaxWidth().aspectRatio(3f / 4f), contentScale = ContentScale.Crop)
        Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        Text(news, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
    }
}
