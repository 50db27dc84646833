/*
 * Lays out search results from SearchVM in one vertically scrolling column: Silisili, Xifan,
 * Sakura and FCDMP videos first, then comics, then novels. Every list goes through ResultRow,
 * which draws nothing for an empty list and otherwise draws a title, a horizontal row of items and
 * a footer that asks the view model for the next page. Each result tap is turned into the detail
 * route of its kind. Only when all six lists are empty does the column show a spinner (if any
 * search is still loading) or an empty note. SearchTagRow is the separate history keyword line.
 */
package moe.jalnono.app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.items.SearchBookItem
import moe.jalnono.app.ui.items.SearchMangaItem
import moe.jalnono.app.ui.items.SearchVideoGridItem
import moe.jalnono.app.ui.main.street.videoStreetPageTabs
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.widget.HorizontalLoadMoreLayout
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.canLoadMore

/** One history keyword; a tap hands the keyword on. */
@Composable
fun SearchTagRow(label: String, onClick: (String) -> Unit) = Text(
    text = label,
    modifier = Modifier.fillMaxWidth().clickable { onClick(label) }.padding(horizontal = 16.dp, vertical = 10.dp),
    color = MaterialTheme.colorScheme.onBackground
)

/**
 * One titled row per result list that has rows, in the order of [SearchPageBody]; each row ends in
 * a load-more footer that asks for the next page when it comes into view (or is tapped after an
 * error). A tap on a result opens its detail route.
 */
@Composable
fun SearchResultLayout(vm: SearchVM, onItemClick: (NavKey) -> Unit) {
    // The search text is read once per composition; every load-more callback passes this text and
    // true to its source's search call.
    val text = vm.searchText
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // VideoRow is a data class, so each row is taken apart into title, list, state and
        // callback right in the loop header.
        for ((title, list, state, more) in listOf(
            VideoRow("嘶哩嘶哩", vm.siliVideoList, vm.siliLoadMoreState) { vm.searchSili(text, true) },
            VideoRow("稀饭动漫", vm.xifanVideoList, vm.xifanLoadMoreState) { vm.searchXifan(text, true) },
            VideoRow("樱花动漫", vm.sakuraVideoList, vm.sakuraLoadMoreState) { vm.searchSakura(text, true) },
            VideoRow("风车动漫", vm.fcdmpVideoList, vm.fcdmpLoadMoreState) { vm.searchFcdmp(text, true) },
        )) {
            // The source type is found by matching the row title to a tab's sourceName. If no tab
            // has that name, indexOfFirst gives -1 and the route carries -1.
            val sourceType = videoStreetPageTabs.indexOfFirst { it.sourceName == title }
            // Here ResultRow's item type is VideoMainListBean, so the item lambda gets the video's
            // title and url with no cast.
            ResultRow(title, list, state, more) { SearchVideoGridItem({ onItemClick(VideoInfoPageRoute(it.title, it.url, sourceType)) }, it) }
        }
        // The cast assumes every entry in comicList is a ComicItems; any other element throws
        // ClassCastException when drawn.
        ResultRow("漫画", vm.comicList, vm.comicLoadMoreState, { vm.searchManga(text, true) }) {
            SearchMangaItem({ onItemClick(MangaInfoPageRoute(it.name, it.path_word)) }, it as ComicItems)
        }
        ResultRow("轻小说", vm.bookList, vm.bookLoadMoreState, { vm.searchBook(text, true) }) {
            // The same assumption holds for bookList and BookInfo.
            val book = it as BookInfo
            // The book's fields are copied into a BookClassifyBean because that is the shape
            // SearchBookItem draws.
            SearchBookItem({ onItemClick(BookInfoPageRoute(book.name, book.path_word)) },
                BookClassifyBean(book.author, book.cover, book.datetime_updated, book.name, book.path_word, book.popular))
        }
        // These refresh states go in the same order as the lists on the next line, one per source
        // or kind.
        val states = listOf(vm.siliRefreshState, vm.xifanRefreshState, vm.sakuraRefreshState, vm.fcdmpRefreshState, vm.comicRefreshState, vm.bookRefreshState)
        // One non-empty list hides this box, even while the other searches still load.
        if (listOf(vm.siliVideoList, vm.xifanVideoList, vm.sakuraVideoList, vm.fcdmpVideoList, vm.comicList, vm.bookList).all { it.isEmpty() }) {
            Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) {
                // The empty note also shows before any search has run, as long as no state is
                // LOADING.
                if (PageLoadingState.LOADING in states) CircularProgressIndicator() else Text("暂无数据", color = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}

/**
 * Holds one video source's row inputs, so the four video rows can be built in a single loop.
 */
private data class VideoRow(val title: String, val list: List<VideoMainListBean>, val state: LoadMoreState, val more: () -> Unit)

/**
 * Draws one titled horizontal result row with a load-more footer; [item] draws each entry.
 */
@Composable
private fun <T : Any> ResultRow(title: String, list: List<T>, state: LoadMoreState, more: () -> Unit, item: @Composable (T) -> Unit) {
    /**
     * An empty list returns before the title, so a source with no results, or one that failed
     * before returning any, leaves no trace.
     */
    if (list.isEmpty()) return
    Text(title, Modifier.padding(start = 24.dp, top = 12.dp), MaterialTheme.colorScheme.primary)
    LazyRow(Modifier.fillMaxWidth(), contentPadding = PaddingValues(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Items get no keys here, so they are keyed by position.
        items(list) { item(it) }
        // The footer's fixed key stays apart from the items' position keys.
        item(key = "more") {
            // Shown at the end of the row: the next page is asked for once per page while more may remain.
            LaunchedEffect(list.size) { if (state != LoadMoreState.ERROR && canLoadMore(state)) more() }
            // A tap asks for more whenever canLoadMore holds. Since the effect above skips ERROR,
            // a tap is the only way past an error.
            Box(Modifier.clickable(enabled = canLoadMore(state)) { more() }.padding(8.dp)) { HorizontalLoadMoreLayout(state) }
        }
    }
}
