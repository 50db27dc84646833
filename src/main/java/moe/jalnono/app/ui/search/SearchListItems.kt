/*
 * Builds the search result rows for one source and lets a lazy list call this object as its
 * content block. One Int chosen at construction picks which of six list and load-more-state pairs
 * on the view model is read. Each branch adds one row per result, all drawn by SearchItemContent
 * with the same back callback, then adds a footer that asks the view model for the next page of
 * that same source.
 */
package moe.jalnono.app.ui.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.ui.video.SearchItemContent
import moe.jalnono.app.widget.loadMoreItem

/**
 * Fills a lazy list with one search result list and its load-more footer.
 * [kind] picks the list: 0 books, 1 sili, 2 xifan, 3 sakura, 4 fcdmp, anything else comics.
 */
class SearchListItems(
    private val vm: SearchVM,
    private val navBack: (Any?) -> Unit,
    private val kind: Int
) : (LazyListScope) -> Unit {

    /**
     * Each call reads the view model lists at that moment, so the rows follow whatever each list
     * holds when the lazy list runs this block.
     */
    override fun invoke(content: LazyListScope) {
        when (kind) {
            0 -> {
                // Rows are keyed by the result id, and every result whose id is null gets key 0,
                // so two such rows in one list share that key.
                content.items(
                    items = vm.bookList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                // The footer gets the same list as the rows plus that source's load-more state,
                // and its callback repeats the book search with loadMore set to true to ask for
                // the next page.
                content.loadMoreItem(
                    vm.bookList,
                    vm.bookLoadMoreState
                ) { vm.searchBook(loadMore = true) }
            }

            1 -> {
                content.items(
                    items = vm.siliVideoList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                content.loadMoreItem(
                    vm.siliVideoList,
                    vm.siliLoadMoreState
                ) { vm.searchSiliVideo(loadMore = true) }
            }

            2 -> {
                content.items(
                    items = vm.xifanVideoList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                content.loadMoreItem(
                    vm.xifanVideoList,
                    vm.xifanLoadMoreState
                ) { vm.searchXifanVideo(loadMore = true) }
            }

            3 -> {
                content.items(
                    items = vm.sakuraVideoList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                // Kind 3 reads the sakura list and state, but its footer callback calls
                // searchVideo rather than a method named for sakura.
                content.loadMoreItem(
                    vm.sakuraVideoList,
                    vm.sakuraLoadMoreState
                ) { vm.searchVideo(loadMore = true) }
            }

            4 -> {
                content.items(
                    items = vm.fcdmpVideoList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                content.loadMoreItem(
                    vm.fcdmpVideoList,
                    vm.fcdmpLoadMoreState
                ) { vm.searchFcdmpVideo(loadMore = true) }
            }

            else -> {
                // Any kind outside 0 to 4, such as 5 or -1, lands here and shows the comic
                // results.
                content.items(
                    items = vm.comicList,
                    key = { it.id ?: 0 }
                ) {
                    SearchItemContent(it, navBack)
                }

                content.loadMoreItem(
                    vm.comicList,
                    vm.comicLoadMoreState
                ) { vm.searchComic(loadMore = true) }
            }
        }
    }
}
