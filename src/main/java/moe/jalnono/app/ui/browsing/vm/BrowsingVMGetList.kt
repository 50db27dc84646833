package moe.jalnono.app.ui.browsing.vm

import androidx.compose.foundation.internal.ClipboardUtils
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.getSelectedText
import kotlinx.coroutines.delay
import moe.jalnono.app.api.MangaRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.video.silisili.vm.AnimeListVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM
import moe.jalnono.app.utils.PageHelper
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState

/**
 * A refresh empties the list and restarts at page 1. A load-more increments pageIndex before the
 * query, so the DAO receives the page being fetched.
 */
internal suspend fun loadBrowsingList(vm: BrowsingVM, isLoadMore: Boolean) {
    if (!isLoadMore) {
        with(vm) {
            refreshState.value = PageLoadingState.LOADING
            pageIndex = 1
            dataList.clear()
        }
    } else {
        vm.loadMoreState.value = LoadMoreState.LOADING
        vm.pageIndex++
    }
    val list = getDatabase().getBrowsingDao().getWithPage(vm.type.value, vm.pageIndex)

    vm.dataList.addAll(list)
    if (isLoadMore) {
        // a page shorter than 20 items is the last one
        if (list.size < 20) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        vm.refreshState.value = PageLoadingState.EMPTY
    }
}

//复制选中的文本到剪切板
internal suspend fun TextFieldSelectionManager.copySelection(cancelSelection: Boolean) {
    var selectedText: AnnotatedString? = null
    if (!value.selection.collapsed) {
        // Text under a password transformation is never captured. selectedText then stays null and
        // the clipboard is left unchanged.
        if (visualTransformation !is PasswordVisualTransformation) {
            selectedText = value.getSelectedText()
            if (cancelSelection) {
                // collapse the selection to its end
                val newCursorOffset = value.selection.max
                val newValue = createTextFieldValue(
                    annotatedString = value.annotatedString,
                    selection = TextRange(newCursorOffset, newCursorOffset),
                )
                onValueChange(newValue)

                setHandleState(HandleState.None)
            }
        }
    }
    // The clipboard is written only when text was captured above. A collapsed selection copies
    // nothing.
    selectedText?.let {
        clipboard?.setClipEntry(ClipboardUtils.toClipEntry(it))
    }
}

/**
 * This only acts on load-more. It waits 100 ms, then clears focus without forcing it.
 */
internal suspend fun FocusOwner.clearFocusAfterDelay(isLoadMore: Boolean) {
    if (!isLoadMore) {
        return
    }
    delay(100)
    clearFocus(
        force = false,
        refreshFocusEvents = true,
        clearOwnerFocus = true,
        focusDirection = FocusDirection.Exit
    )
}

internal suspend fun loadMangaRanking(vm: MangaRankingVM, isLoadMore: Boolean) {
    var nextPage = 0
    if (!isLoadMore) {
        // A refresh keeps the current items unless the theme or the type changed since the last
        // load. Only then is the list cleared.
        var needClearList = false
        with(vm) {
            if (lastTheme != rankingTheme.value) {
                lastTheme = rankingTheme.value
                needClearList = true
            }
            if (lastType != rankingType.value) {
                lastType = rankingType.value
                needClearList = true
            }
            if (needClearList) {
                dataList.clear()
            }
            refreshState.value = PageLoadingState.LOADING
            nextPage = 1
        }
    } else {
        nextPage = vm.curPage + 1
    }

    // Themes 0 and 1 map to named values. Any other value sends null.
    val theme = when (vm.rankingTheme.value) {
        0 -> "male"
        1 -> "female"
        else -> null
    }
    // Any rankingType outside 1..3 falls back to "day".
    val date = when (vm.rankingType.value) {
        1 -> "week"
        2 -> "month"
        3 -> "total"
        else -> "day"
    }
    // With limit 20, page 3 gives offset 40.
    val offset = (nextPage - 1) * vm.limit
    val result = MangaRepository.getMangaRankingListData(date, theme, offset, vm.limit)
    vm.hasMorePage.value = result.results.offset < result.results.total

    if (isLoadMore) {
        result.results.list?.let {
            vm.dataList.addAll(it)
            // curPage advances only when the response has a list. A null list leaves the page
            // unchanged, so the next load-more requests the same page again.
            vm.curPage++
        }
        if (vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        } else {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    } else {
        result.results.list?.let {
            vm.dataList.addAll(it)
        }
        vm.curPage = 1
        vm.refreshState.value = PageLoadingState.EMPTY
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    }
}

internal suspend fun loadMangaTopicInfo(vm: MangaTopicInfoVM, isLoadMore: Boolean) {
    // Refresh always requests page 1 (offset 0). Load-more requests curPage + 1.
    val page = if (isLoadMore) vm.curPage + 1 else 1
    val baseUrl = "${SourceHosts.base("manga.copy2000", "default")}/"
    val url =
        "${baseUrl}api/v3/topic/${vm.pathWord}/contents?limit=${vm.limit}&offset=${(page - 1) * vm.limit}"
    val result = MangaRepository.getMangaTopicInfoContent(url)
    vm.hasMorePage.value = result.results.hasNextPage()

    if (isLoadMore) {
        vm.dataList.addAll(result.results.list)
        vm.curPage++
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        // The list is cleared only after the request returns, so the old items stay until new data
        // replaces them.
        vm.dataList.clear()
        vm.dataList.addAll(result.results.list)
        vm.curPage = 1
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    }
}

internal suspend fun loadMangaTopicList(vm: MangaTopicListVM, isLoadMore: Boolean) {
    val page = if (isLoadMore) vm.curPage + 1 else 1
    val url = "${SourceHosts.base("manga.copy2000", "default")}/api/v3/topics"
    val result = MangaRepository.getMangaTopics(
        url,
        orderBy = 1,
        limit = vm.limit,
        offset = (page - 1) * vm.limit
    )
    vm.hasMorePage.value = result.results.hasNextPage()

    if (isLoadMore) {
        vm.dataList.addAll(result.results.list)
        vm.curPage++
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        } else {
            vm.loadMoreState.value = LoadMoreState.COMPLETE
        }
    } else {
        vm.dataList.clear()
        vm.dataList.addAll(result.results.list)
        vm.curPage = 1
        vm.refreshState.value = PageLoadingState.EMPTY
        if (!vm.hasMorePage.value) {
            vm.loadMoreState.value = LoadMoreState.NO_MORE
        }
    }
}

internal suspend fun loadAnimeList(vm: AnimeListVM, isLoadMore: Boolean) {
    vm.pageHelper.getPageData(isLoadMore) { page ->
        val response =
            vm.silisiliRepository.getAnimeList("${vm.map}-${vm.label}-${vm.year}", page.toString())
        PageHelper.PageData(response.first, response.third.first)
    }
}

internal suspend fun loadSiliTopicList(vm: SiliTopicListVM, isLoadMore: Boolean) {
    vm.pageHelper.getPageData(isLoadMore) { page ->
        val response = vm.siliRepository.getTopicList(page)
        PageHelper.PageData(response.pageNumber, response.results)
    }
}
