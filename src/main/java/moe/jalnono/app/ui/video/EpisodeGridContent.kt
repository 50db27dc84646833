/*
 * Shows one pager page of episodes as a single-column lazy grid of EpisodeRow items. When keyState
 * points at this page, the grid scrolls to the selected episode. Scroll states are cached per page
 * in the caller's map, so a page keeps its position when revisited.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.ui.video.vm.VideoPlayerVM

@Composable
internal fun PagerScope.EpisodeGridContent(
    page: Int,
    chunked: Boolean,
    items: List<AnimeEpInfo>,
    lazyGridStates: MutableMap<Int, LazyGridState>,
    vm: VideoPlayerVM,
    onPlay: (AnimeEpInfo) -> Unit,
    onSourceClick: (AnimeEpInfo) -> Unit,
    keyState: MutableState<Pair<Int, Int>>,
    loading: MutableState<Boolean>
) {
    // When chunked, each page holds 100 episodes. With 250 items, page 2 covers indices 200 to
    // 249, and minOf keeps the last page within size. When not chunked, every page shows all
    // items.
    val list = if (!chunked) {
        items
    } else {
        val perPage = 100
        items.subList(page * perPage, minOf(page * perPage + perPage, items.size))
    }
    // getOrPut creates the state only on a page's first composition, so later compositions reuse
    // it and the scroll position survives.
    val lazyGridState = lazyGridStates.getOrPut(page) { LazyGridState() }

    val action = keyState.value
    // Keyed on the pair read from keyState, so any new (page, index) value reruns the scroll. The
    // index counts from the start of this page's list, not the full episode list.
    LaunchedEffect(page, action) {
        // 选中的集在本页时滚动到该集
        val (targetPage, index) = keyState.value
        if (targetPage == page) {
            lazyGridState.scrollToItem(index)
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        state = lazyGridState,
        reverseLayout = loading.value
    ) {
        items(
            list
        ) { info ->
          EpisodeRow(
              ep = info,
              vm = vm,
              onPlay = {
                  onPlay(info)
              },
              onSourceClick = {
                  onSourceClick(info)
              })
        }
    }
}
