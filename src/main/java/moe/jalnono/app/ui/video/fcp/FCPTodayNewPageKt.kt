/*
 * Builds the video list screens: a daily-update grid, a two-tab ranking screen and a tabbed
 * hot-tag screen, all drawing the same image-and-title card. Each screen composable gets its view
 * model, remembers that view model's list and load-state holders, and starts a first load from a
 * LaunchedEffect. The load goes through an initData overload that fetches only while the list is
 * still empty. The screen then hands those holders to a content composable inside a Scaffold whose
 * top bar collapses as the content scrolls. Clicking a card calls the navController callback with
 * a detail route, while the top bars' back buttons pass null to it.
 */
package moe.jalnono.app.ui.video.fcp

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.ui.video.fcp.vm.HomeVideoItem
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.video.VideoRankingListBean
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.ui.video.fcp.vm.TodayNewVM
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.widget.PageTopBar
import org.jetbrains.compose.resources.painterResource

/**
 * The view model is built once per owner by the factory lambda, and the remembered list and state
 * are that view model's own holders, so the grid reads the same objects the view model keeps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FCPTodayNewPage(navController: (Any?) -> Unit) {
    // 获取数据、加载框状态
    val vm = viewModel { TodayNewVM() }
    // 获取内容列
    val dataList = remember { vm.dataList }
    val loading = remember { vm.loadingState }

    // 监听数据加载
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this when the page enters composition, not on every
        // recomposition, but coming back to the page runs it again.
        initData(dataList, vm)
    }

    // 滚动条信息
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // 设置页面内容
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            PageTopBar("今日更新", true,
                navClick = {
                    navController(null)
                },
                addBtnClick = {
                    navController(null)
                },
                scrollBehavior = scrollBehavior
            )
        },
    ) {
        // 设置内容部分
        TodayNewPageContent(it, vm, dataList, loading, navController)
    }
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoHotTagsPage(
    vName: String,
    vId: String,
    navController: (Any?) -> Unit
) {
    // Passed down so that tab clicks can run suspending pager scrolls; the scope is cancelled when
    // the page leaves composition.
    val scope = rememberCoroutineScope()
    // 获取数据、加载框状态
    val vm = viewModel(key = vId) { HotTagsVM() }
    // 获取内容列
    val refreshState = remember { vm.refreshState }
    // The view model above is keyed by vId, so each tag id keeps its own lists and state, and
    // these remembered holders belong to that instance.
    val recommendList = remember { vm.recommendList }
    val lastedList = remember { vm.lastedList }
    val dayRankList = remember { vm.dayRankList }
    val weekRankList = remember { vm.weekRankList }
    val monthRankList = remember { vm.monthRankList }

    // 监听数据加载
    LaunchedEffect(Unit) {
        initData(vId, refreshState, recommendList, vm)
    }

    // tabIndex
    val pagerState = rememberPagerState {
        // One page a tab: five for class "00", two for the others (HotTagsTabs).
        if (vm.classId == "00") 5 else 2
    }

    // 滚动条信息
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // 设置页面内容
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            PageTopBar(vName, true, { navController(null) }, {},
                scrollBehavior = scrollBehavior
            )
        },
    ) {
        // 设置内容部分
        VideoHotTags(
            it, pagerState, refreshState, recommendList, lastedList,
            dayRankList, weekRankList, monthRankList, scope,
            vm, vId, navController
        )
    }

}



/**
 * The click lambda is remembered per navController and videoBean pair, so a recomposition with the
 * same pair reuses one lambda.
 */
@Composable
fun VideoRankingItem(navController: (Any?) -> Unit, videoBean: VideoRankingListBean) {

    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = remember(navController, videoBean) {
                { navigation(navController, videoBean) }
            })
            .padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Height follows width at 1.33 to 1: a 120dp wide cell gives an image about 90dp tall, and
        // Crop fills that box by cutting off what overflows.
        val mod = Modifier.fillMaxWidth().aspectRatio(1.33f).clip(MaterialTheme.shapes.small)
        Image(
            painter = rememberAsyncImagePainter(
                model = videoBean.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err),
            ),
            contentDescription = "动漫：《${videoBean.title}》",
            modifier = mod,
            contentScale = ContentScale.Crop,
        )
        val titleModifier = Modifier.padding(top = 4.dp)
        // The appended newline and space make even a one-line title take two lines, so with
        // maxLines 2 every title block has the same height and grid rows line up; a longer title
        // is cut at two lines with an ellipsis.
        Text(
            videoBean.title + "\n ",
            titleModifier,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            videoBean.news,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            lineHeight = 12.sp,
        )

        Text(
            videoBean.type,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            lineHeight = 12.sp,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoRankingPage(index: Int, navController: (Any?) -> Unit) {
    val scope = rememberCoroutineScope()
    // 获取数据、加载框状态
    val vm = viewModel { VideoRankingVM(index) }
    // 获取内容列
    val dataList = remember { vm.dataList }
    // dataList2 feeds the second tab, but initData checks only dataList, so whether the first load
    // runs depends on the first tab's list alone.
    val dataList2 = remember { vm.dataList2 }
    val refreshState = remember { vm.refreshState }

    // 监听数据加载
    LaunchedEffect(Unit) {
        initData(dataList, vm)
    }

    // tabIndex
    val pagerState = rememberPagerState(index) {
        // Two pages, matching the two tabs in VideoRankingContent, and the pager opens on page
        // index, the same value the view model was built with.
        2
    }

    // 滚动条信息
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // 设置页面内容
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            PageTopBar("动漫排行", true,
                navClick = {
                    navController(null)
                },
                addBtnClick = {
                    navController(null)
                },
                scrollBehavior = scrollBehavior
            )
        },
    ) {
        // 设置内容部分
        VideoRankingContent(
            it, pagerState, dataList, dataList2,
            refreshState, scope, vm, navController
        )
    }
}

/** A card opens the title's detail page on FCDMP (source type 0). */
fun navigation(navController: (Any?) -> Unit, videoBean: VideoRankingListBean) =
    navController(VideoInfoPageRoute(videoBean.title, videoBean.url, 0))

/** Loads once: a page coming back keeps the list it has. */
fun initData(dataList: List<VideoRankingListBean>, vm: TodayNewVM) {
    if (dataList.isEmpty()) vm.getVideoList()
}

fun initData(dataList: List<VideoRankingListBean>, vm: VideoRankingVM) {
    if (dataList.isEmpty()) vm.getVideoList()
}

fun initData(vId: String, refreshState: MutableState<PageLoadingState>, recommendList: List<HomeVideoItem>, vm: HotTagsVM) {
    // Fetches only when the recommend list is empty and no load is in flight, so coming back
    // mid-load does not send a second request for vId; any other state with an empty list triggers
    // a fetch.
    if (recommendList.isEmpty() && refreshState.value != PageLoadingState.LOADING) vm.getVideoList(vId)
}

/** The cards of one list in a grid, or the load state with a retry when there are none. */
@Composable
fun VideoRankingGrid(list: List<VideoRankingListBean>, state: PageLoadingState, onRetry: () -> Unit, navController: (Any?) -> Unit, modifier: Modifier = Modifier) {
    PageStateLayout(isEmpty = list.isEmpty(), state = state, modifier = modifier.fillMaxSize(), onRetry = { onRetry() }) {
        // Adaptive(110.dp) fits as many columns as allow at least 110dp each: a 360dp wide grid
        // minus 12dp of padding leaves 348dp, which gives three columns of 116dp.
        LazyVerticalGrid(GridCells.Adaptive(110.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(6.dp)) {
            // Card urls are the item keys, so the grid can keep each item's state when the list
            // changes; the keys must be unique within one list.
            items(list, key = { it.url }) { VideoRankingItem(navController, it) }
        }
    }
}

/**
 * The Scaffold's inner padding goes on the grid so cards start below the top bar, and retry
 * reloads through the same getVideoList as the first load.
 */
@Composable
fun TodayNewPageContent(padding: PaddingValues, vm: TodayNewVM, dataList: List<VideoRankingListBean>, loading: MutableState<PageLoadingState>, navController: (Any?) -> Unit) =
    VideoRankingGrid(dataList, loading.value, { vm.getVideoList() }, navController, Modifier.padding(padding))

/** Two tabs over the ranking page's two card blocks. */
@Composable
fun VideoRankingContent(
    padding: PaddingValues, pagerState: PagerState, dataList: List<VideoRankingListBean>, dataList2: List<VideoRankingListBean>,
    refreshState: MutableState<PageLoadingState>, scope: CoroutineScope, vm: VideoRankingVM, navController: (Any?) -> Unit,
) {
    Column(Modifier.padding(padding)) {
        // The selected tab follows the pager's current page, so swiping moves the indicator.
        // Clicking a tab jumps the pager with scrollToPage, a suspend call, which is why it is
        // launched in scope.
        PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
            listOf("热播榜", "好评榜").forEachIndexed { index, label ->
                Tab(pagerState.currentPage == index, { scope.launch { pagerState.scrollToPage(index) } }, text = { Text(label) })
            }
        }
        // Both pages share one load state and one retry, and the retry calls getVideoList
        // whichever tab is shown.
        HorizontalPager(pagerState) { page ->
            VideoRankingGrid(if (page == 0) dataList else dataList2, refreshState.value, { vm.getVideoList() }, navController)
        }
    }
}

/**
 * Each item is drawn by VideoRankingItem, so a HomeVideoItem goes where a VideoRankingListBean is
 * expected. The card hands its detail route to the wrapper lambda, which ignores it and calls
 * onClick with the item's url.
 */
@Composable
fun VideoHotTagsList(list: List<HomeVideoItem>, onClick: (String) -> Unit) =
    LazyVerticalGrid(GridCells.Adaptive(110.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(6.dp)) {
        items(list, key = { it.url }) { item -> VideoRankingItem({ onClick(item.url) }, item) }
    }

@Composable
fun VideoHotTags(
    padding: PaddingValues, pagerState: PagerState, refreshState: MutableState<PageLoadingState>,
    recommendList: List<HomeVideoItem>, lastedList: List<HomeVideoItem>, dayRankList: List<HomeVideoItem>,
    weekRankList: List<HomeVideoItem>, monthRankList: List<HomeVideoItem>, scope: CoroutineScope,
    vm: HotTagsVM, vId: String, navController: (Any?) -> Unit,
) {
    // This order, newest first and recommendations second, differs from the parameter order. It is
    // used for the emptiness check and decides which list wins when a url appears in more than
    // one.
    val all = listOf(lastedList, recommendList, dayRankList, weekRankList, monthRankList)
    Column(Modifier.padding(padding)) {
        // HotTagsTabs returns a composable lambda built from the scope, the pager and the class
        // id, and it is invoked at once inside the tab row; edgePadding 0 puts the first tab at
        // the row's edge.
        PrimaryScrollableTabRow(selectedTabIndex = pagerState.currentPage, edgePadding = 0.dp) { HotTagsTabs(scope, pagerState, vm.classId)() }
        // isEmpty is true only when all five lists are empty, so one loaded list is enough to
        // count as content; retry reloads the lists for vId.
        PageStateLayout(isEmpty = all.all { it.isEmpty() }, state = refreshState.value, onRetry = { vm.getVideoList(vId) }) {
            // HotTagsPageContent yields a function of the page index, called here with page. A
            // clicked url is looked up across the flattened lists and the first match is opened,
            // while a url that is in no list does nothing.
            HorizontalPager(pagerState) { page ->
                HotTagsPageContent(lastedList, recommendList, dayRankList, weekRankList, monthRankList) { key ->
                    all.flatten().firstOrNull { it.url == key }?.let { navigation(navController, it) }
                }(page)
            }
        }
    }
}
