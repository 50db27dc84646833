/*
 * Builds the manga home screen. MangaPage reads its lists and loading states from MangaStreetVM
 * and BookStreetVM, and starts loadMangaHome from a LaunchedEffect to fill them. It lays the
 * sections out in one LazyColumn inside PageStateLayout, which covers the empty, loading and retry
 * views. Each section is drawn by a helper below it: MangaGroupItem or MangaRefreshGroupItem draw
 * the headers, MangaBannerLayout draws the carousel, and other helpers draw horizontal rows of
 * rankings, topics and comics. Item clicks and the back button go out through onNavigate, and the
 * 查看更多 buttons hand the entry lambda to DialogExtLambda3, while the refresh icons call the view
 * model directly.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.carousel.CarouselDefaults
import androidx.compose.material3.carousel.HorizontalUncontainedCarousel
import androidx.compose.material3.carousel.rememberCarouselState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaBanner
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import com.ixtenia.shared.bean.manga.RecComicsItems
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import moe.jalnono.app.api.MangaRepository
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.bean.book.BookInfo
import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.ui.manga.DesktopMangaCard
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MangaTopicInfoPageRoute
import moe.jalnono.app.utils.curTime
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.manga.TopicsItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.arrow_back
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import zenvalin.sharedui.generated.resources.sync
import moe.jalnono.app.DialogExtLambda3
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.ifZero
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.desktop.HorizontalButton
import moe.jalnono.app.ui.main.street.vm.BookStreetVM
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.vectorResource

/**
 * 漫画的首页
 *
 */
@Composable
fun MangaPage(
    onNavigate: (Any) -> Unit,
    showBack: Boolean
) {

    // viewModel runs the factory lambda only when the current ViewModelStoreOwner has no
    // MangaStreetVM yet, so the loaded lists and the lastRefreshTime it keeps outlive
    // recompositions of this page.
    val vm = viewModel { MangaStreetVM() }
    // The BookStreetVM supplies both ranking lists used here: upRanking, which holds the manga
    // month ranking, and bookRanking, which holds the novel ranking. loadMangaHome fills both of
    // them.
    val bookVM = viewModel { BookStreetVM() }
    val coroutineScope = rememberCoroutineScope()
    // remember keeps the view model's state holder itself, and the `by` delegate reads its value
    // on each access, so this page recomposes when the view model sets a new refresh state.
    val refreshState by remember { vm.refreshState }
    val homeDataInfo by remember { vm.homeDataInfo }
    val bannerList = remember { vm.bannerList }
    val rankingList = remember { vm.rankingList }
    val recommendComicsList = remember { vm.recommendComicsList }
    val finishComicsList = remember { vm.finishComicsList }
    val bRecommendComicsRefreshState by remember { vm.recommendComicsRefreshState }
    val bFinishComicsRefreshState by remember { vm.finishComicsRefreshState }


    // The list object is kept, not a copy. loadMangaHome clears and refills this same
    // SnapshotStateList, and the month ranking row reads it.
    val monthRanking = remember { bookVM.upRanking }
    // the home's entries (24 全新上架, 25 已完结, 26 专题, 27 漫画推荐, 28 分类, the rest the ranking)
    val entry: (Any?) -> Any? = { onNavigate(it!!) }

    // The effect runs on first composition, and again whenever a recomposition reads a different
    // needForceLoad value. loadMangaHome then decides for itself whether a reload is due, so
    // re-entering the page within a minute does not refetch the home data.
    LaunchedEffect(MangaStreetVM.needForceLoad) {
        loadMangaHome(vm, monthRanking, bookVM, homeDataInfo)
    }

    // The pinned behaviour keeps the app bar in place. Wiring its nestedScrollConnection into the
    // Column below lets the bar see the list's scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Column(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        horizontalAlignment = Alignment.Start,
    ) {

        if (showBack) {
            // onNavigate takes Any. The back button passes Unit and the items pass the route to open,
            // so the receiver has to tell them apart by type.
            TopAppBar(
                title = { Text(text = "漫画") },
                actions = {
                    IconButton(onClick = { onNavigate(Unit) }) {
                        Icon(
                            imageVector = vectorResource(Res.drawable.arrow_back),
                            contentDescription = "返回主页"
                        )
                    }
                },
                windowInsets = LocalWindowTopInsets.current.ifZero { TopAppBarDefaults.windowInsets },
                scrollBehavior = scrollBehavior
            )
        }

        // The empty view shows only when both sources are missing. Either home data or the month
        // ranking alone is enough to show the list.
        PageStateLayout(
            isEmpty = homeDataInfo == null && monthRanking.isEmpty(),
            state = refreshState,
            onRetry = { vm.refresh() },
            content = {
                LazyColumn(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                ) {


                    // The category button does not build a route itself. Its onClick is whatever
                    // DialogExtLambda3 returns for the entry lambda and the code 28.
                    item { TextButton(onClick = DialogExtLambda3(entry, 28)) { Text("分类") } }

                    // ======== 热门推荐 ==========
                    item {
                        MangaGroupItem(
                            s = "热门推荐"
                        )
                    }
                    item {

                        // A banner whose comic is null still navigates, using an empty path_word.
                        // Its brief is passed where the other rows pass the comic name.
                        MangaBannerLayout(
                            onClickItem = {
                                onNavigate(MangaInfoPageRoute(it.brief, it.comic?.path_word ?: ""))
                            },
                            list = bannerList
                        )
                    }


                    // This header carries the code 29, which falls under "the rest" in the list of
                    // entry codes above.
                    item {
                        MangaGroupItem(
                            s = "月票赞助榜",
                            onClickMore = DialogExtLambda3(entry, 29)
                        )
                    }
                    item {

                        // With columnCount 6, MangaRankComicList shows at most 6 × 2 = 12 entries
                        // of the month ranking.
                        MangaRankComicList(
                            modifier = Modifier
                                .padding(top = 6.dp)
                                .clipToBounds(),
                            rankings = monthRanking,
                            onClickItem = {
                                onNavigate(MangaInfoPageRoute(it.comic.name, it.comic.path_word))
                            },
                            columnCount = 6
                        )
                    }

                    // BookRankingRow draws nothing until loadMangaHome has put books into
                    // bookRanking. A book click passes on the BookInfoPageRoute that the row
                    // builds.
                    item { BookRankingRow(bookVM.bookRanking) { onNavigate(it) } }

                    item {
                        // The overall ranking goes through the same row as the month ranking, with
                        // columnCount 5, so it shows at most 10 entries.
                        MangaRankListLayout(
                            list = rankingList,
                            onClickItem = {
                                onNavigate(MangaInfoPageRoute(it.comic.name, it.comic.path_word))
                            }
                        )
                    }

                    // 全新上架 and 漫画专题 from the home data
                    item {
                        // Both groups share one LazyColumn item. While homeDataInfo is null, their
                        // headers still show above empty rows.
                        Column {
                            MangaGroupItem(s = "全新上架", onClickMore = DialogExtLambda3(entry, 24))
                            // newComics entries are unwrapped to their comic before the row gets
                            // them, and the row is always given the IDLE state.
                            MangaTopicList(homeDataInfo?.newComics?.map { it.comic } ?: emptyList(), PageLoadingState.IDLE) {
                                onNavigate(MangaInfoPageRoute(it.name, it.path_word))
                            }
                            MangaGroupItem(s = "漫画专题", onClickMore = DialogExtLambda3(entry, 26))
                            // Each topic card opens MangaTopicInfoPageRoute using only the topic's
                            // path_word.
                            LazyRow { items(homeDataInfo?.topics?.list ?: emptyList()) { TopicItem({ onNavigate(MangaTopicInfoPageRoute(it.path_word)) }, it) } }
                        }
                    }

                    // 推荐漫画分组
                    item {
                        // The refresh icon in this header re-requests only the recommended comics,
                        // through refreshRecommendCall. While bRecommendComicsRefreshState is
                        // LOADING, the header shows a spinner in the icon's place.
                        MangaRefreshGroupItem(
                            top = 16.dp,
                            state = bRecommendComicsRefreshState,
                            s = "漫画推荐",
                            onClickMore = DialogExtLambda3(entry, 27),
                            onClickItem = {
                                vm.refreshRecommendCall()
                            }
                        )
                    }
                    // The row is given the same state as its header, so the header's spinner and
                    // this list belong to one refresh.
                    item {
                        MangaTopicList(
                            topicBean = recommendComicsList,
                            state = bRecommendComicsRefreshState,
                            onClickItem = { onNavigate(MangaInfoPageRoute(it.name, it.path_word)) }
                        )
                    }

                    // 完结漫画分组
                    item {
                        // The 已完结 header works like the 漫画推荐 one, but its refresh icon calls
                        // refreshFinishCall and its loading flag is bFinishComicsRefreshState.
                        MangaRefreshGroupItem(
                            top = 220.dp,
                            state = bFinishComicsRefreshState,
                            s = "已完结",
                            onClickMore = DialogExtLambda3(entry, 25),
                            onClickItem = {
                                vm.refreshFinishCall()
                            }
                        )
                    }
                    item {
                        MangaTopicList(
                            topicBean = finishComicsList,
                            state = bFinishComicsRefreshState,
                            onClickItem = { onNavigate(MangaInfoPageRoute(it.name, it.path_word)) }
                        )
                    }
                }

            }
        )

    }
}

/**
 * A section title in the primary colour, with an optional 查看更多 button. Passing null for
 * onClickMore leaves the title alone on its row.
 */
@Composable
fun MangaGroupItem(
    s: String,
    onClickMore: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第几组漫画
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = s,
                modifier = Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // The weighted Spacer takes all the width the title leaves free, which pushes the
            // button to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            if (onClickMore != null)
                TextButton(onClick = onClickMore) {
                    Text(
                        text = "查看更多",
                        color = MaterialTheme.colorScheme.primary
                    )
                }
        }
    }
}

/**
 * 对应的分组项里面有个刷新，推荐漫画、完结漫画就有这个东西
 */
@Composable
fun MangaRefreshGroupItem(
    top: Dp,
    state: PageLoadingState,
    s: String,
    onClickMore: () -> Unit,
    onClickItem: () -> Unit
) {
    // The same header layout as MangaGroupItem, with a refresh control placed before 查看更多. Here
    // onClickMore is required, so this button is always shown.
    Column(
        modifier = Modifier.padding(top = top),
        horizontalAlignment = Alignment.Start
    ) {
        // 第几组漫画
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = s, modifier = Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.weight(1f))
            // The two AnimatedVisibility conditions are exact opposites, so the refresh icon and
            // the spinner swap places as state enters or leaves LOADING.
            AnimatedVisibility(visible = state != PageLoadingState.LOADING) {
                IconButton(onClick = onClickItem) {
                    Icon(
                        imageVector = vectorResource(Res.drawable.sync), // 保持图标固定
                        contentDescription = "刷新",
                        modifier = Modifier.Companion
                            .size(16.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }

            // 显示加载状态图标
            AnimatedVisibility(visible = state == PageLoadingState.LOADING) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    strokeWidth = 1.5.dp
                )
            }

            // This 8dp gap separates whichever control is showing from the 查看更多 button.
            Spacer(modifier = Modifier.width(8.dp))

            TextButton(onClick = onClickMore) {
                Text(
                    text = "查看更多",
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * 漫画轮播图
 */
@Composable
fun MangaBannerLayout(
    onClickItem: (MangaBanner) -> Unit,
    list: List<MangaBanner>
) {
    // The carousel state gets the item count as a lambda, so it reads the list's current size
    // instead of the size at first composition.
    val coroutineScope = rememberCoroutineScope()
    val carouselState = rememberCarouselState { list.size }
    val density = LocalDensity.current
    // 50dp is turned into pixels once per density and turned back into dp for itemSpacing, so the
    // spacing stays 50dp. At density 2.0 it becomes 100px and then 100 / 2.0 = 50dp again.
    val spacingOut = remember(density) { mutableStateOf(with(density) { 50.dp.toPx() }) }

    // HorizontalButton is given two click lambdas. The first scrolls one banner back, clamped at
    // index 0. The second scrolls one banner forward only while currentItem is below lastIndex:
    // with 5 banners and currentItem 4, it does nothing.
    HorizontalButton(
        {
            coroutineScope.launch {
                carouselState.animateScrollToItem((carouselState.currentItem - 1).coerceAtLeast(0))
            }
        },
        {
            coroutineScope.launch {
                if (carouselState.currentItem < list.lastIndex) {
                    carouselState.animateScrollToItem(carouselState.currentItem + 1)
                }
            }
        }
    ) {
        // Items are a fixed 160dp wide. The single-advance fling moves the carousel by at most one
        // banner per swipe, matching the one-step buttons above.
        HorizontalUncontainedCarousel(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(horizontal = 12.dp),
            state = carouselState,
            itemWidth = 160.dp,
            itemSpacing = with(LocalDensity.current) { spacingOut.value.toDp() },
            flingBehavior = CarouselDefaults.singleAdvanceFlingBehavior(state = carouselState)
        ) { index ->
            MangaBannerItem(
                modifier = Modifier
                    .height(160.dp)
                    .maskClip(MaterialTheme.shapes.extraLarge),
                banner = list[index],
                onClick = onClickItem
            )
        }
    }
}

/**
 * A ranking card: cover, name, heat and authors, sized by its parent. Inside MangaRankComicList's
 * 120dp box, the 6dp padding leaves 108dp, so the 1.33 cover is about 108 / 1.33 ≈ 81dp tall.
 */
@Composable
fun MangaRankingItem(
    onClickItem: (MangaRankingListBean) -> Unit,
    bean: MangaRankingListBean
) {
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClickItem(bean) }
            .padding(6.dp)
    ) {
        val comic = bean.comic
        Image(
            painter = rememberAsyncImagePainter(
                model = comic.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "漫画：《${comic.name}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The appended "\n " makes every name take two lines, even a short one, because maxLines
        // is 2. This keeps the heat and author rows level across the cards in a row.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = "${comic.name}\n ",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${comic.getHotText()}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            Text(
                text = comic.getHotText(),
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        Row {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "作者: ${comic.getAuthorNames()}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            Text(
                text = comic.getAuthorNames(),
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * A topic card sized by its own modifiers. The height and aspect ratio come after the 6dp padding,
 * so the image area is 120dp tall and 120 × 2.5 = 300dp wide, and the clickable area is 312 ×
 * 132dp. The second clip rounds the image itself, not just the touch area.
 */
@Composable
fun TopicItem(
    onClickItem: (TopicsItems) -> Unit,
    group: TopicsItems
) {
    Box(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClickItem(group) }
            .padding(6.dp)
            .height(120.dp)
            .aspectRatio(2.5f)
            .clip(MaterialTheme.shapes.small),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = group.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "专题：《${group.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The strip is semi-transparent black across the card's bottom, so the white title stays
        // readable over any cover.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(Color(0x66000000))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = group.title,
                color = Color.White,
                fontSize = 13.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Loads the home page when it is forced, missing or older than a minute (the cached copy first
 * while nothing is shown), and the 月票赞助榜 row when it is empty.
 */
private suspend fun loadMangaHome(
    vm: MangaStreetVM,
    monthRanking: SnapshotStateList<Any>,
    bookVM: BookStreetVM,
    homeDataInfo: MangaHomeDataBean?
) {
    // A reload happens when it is forced, when home data is missing, or when the last refresh is
    // more than 60000 ms old. For example, with data present, a refresh 30000 ms ago is skipped
    // and one 90000 ms ago is reloaded. homeDataInfo here is the value read when the effect
    // started.
    if (MangaStreetVM.needForceLoad || homeDataInfo == null || curTime - vm.lastRefreshTime > 60000L) {
        // The cached copy is loaded only while the view model holds no home data. This check reads
        // the live value, so fresher data already in memory is never replaced by the cache.
        if (vm.homeDataInfo.value == null) vm.loadCacheHomeData()
        vm.getHomeDataList()
        vm.getRankingData()
    }
    if (monthRanking.isEmpty()) {
        // The state is set to LOADING before the request starts. Of the two lambdas given to
        // bookVM.launch, the first sets ERROR, and the block sets IDLE after it stores the list.
        bookVM.upRankingState.value = PageLoadingState.LOADING
        bookVM.launch({ bookVM.upRankingState.value = PageLoadingState.ERROR }) {
            // A null result list becomes empty, which leaves monthRanking empty. The next run of
            // loadMangaHome then requests it again.
            val list = MangaRepository.getMangaRankingListData(dataType = "month", page = 0).results.list.orEmpty()
            // Clearing before addAll means a repeated load replaces the entries rather than
            // appending duplicates.
            monthRanking.clear()
            monthRanking.addAll(list)
            bookVM.upRankingState.value = PageLoadingState.IDLE
        }
    }
    // Loaded here, not in the row: the row leaves composition when scrolled away, and its load with it.
    if (bookVM.bookRanking.isEmpty()) bookVM.launch({}) {
        // The request URL is built from the current book base URL each time, so it follows
        // whatever host SourceHosts returns at that moment.
        val list = BookRepository.getBookRankingListData("${SourceHosts.getBookBaseUrl()}/api/v3/book/ranks", "month", 12, 1, true).results.list.orEmpty()
        bookVM.bookRanking.clear()
        bookVM.bookRanking.addAll(list)
    }
}

/** A banner of the home carousel: its picture with the brief over it. */
@Composable
fun MangaBannerItem(modifier: Modifier, banner: MangaBanner, onClick: (MangaBanner) -> Unit) {
    // The 160dp width matches the carousel's itemWidth. BottomCenter alignment pins the brief to
    // the bottom of the picture. The modifier passed in also carries the carousel's mask clip.
    Box(modifier.width(160.dp).clickable { onClick(banner) }, contentAlignment = Alignment.BottomCenter) {
        Image(
            painter = rememberAsyncImagePainter(banner.cover),
            contentDescription = "轮播图 《${banner.brief}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Text(
            banner.brief,
            modifier = Modifier.fillMaxWidth().background(Color(0x66000000)).padding(6.dp),
            color = Color.White,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** A row of ranking entries. */
@Composable
fun MangaRankComicList(
    modifier: Modifier,
    rankings: List<Any>,
    onClickItem: (MangaRankingListBean) -> Unit,
    columnCount: Int
) {
    // Entries that are not MangaRankingListBean are dropped before the limit applies. With
    // columnCount 5, the row keeps the first 10 ranking beans, each in a 120dp box.
    LazyRow(modifier.fillMaxWidth()) {
        items(rankings.filterIsInstance<MangaRankingListBean>().take(columnCount * 2)) {
            Box(Modifier.width(120.dp)) { MangaRankingItem(onClickItem, it) }
        }
    }
}

/** 轻小说上升榜: the novel ranking, as a row; a book opens its detail. */
@Composable
fun BookRankingRow(books: List<BookInfo>, onClick: (NavKey) -> Unit) {
    // Nothing is emitted while books is empty, so the 轻小说上升榜 header appears only once the ranking
    // has loaded.
    if (books.isNotEmpty()) Column {
        MangaGroupItem(s = "轻小说上升榜")
        LazyRow(Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
            items(books) { DesktopMangaCard(it.cover, it.name) { onClick(BookInfoPageRoute(it.name, it.path_word)) } }
        }
    }
}

/** The overall ranking, as a row. */
@Composable
fun MangaRankListLayout(list: List<Any>, onClickItem: (MangaRankingListBean) -> Unit) =
    MangaRankComicList(Modifier.padding(top = 6.dp), list, onClickItem, 5)

/** A row of the comics of a home group (entries that wrap a comic are unwrapped). */
@Composable
fun MangaTopicList(topicBean: List<Any>, state: PageLoadingState, onClickItem: (ComicItems) -> Unit) {
    // A RecComicsItems is replaced by its comic. If that comic is null, the entry is dropped, and
    // so is any entry that is neither type. For example, [rec with comic A, rec with null,
    // ComicItems B, a string] becomes [A, B].
    val comics = topicBean.mapNotNull { (it as? RecComicsItems)?.comic ?: it as? ComicItems }
    LazyRow(Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
        items(comics) { comic ->
            Column(Modifier.width(110.dp).clip(MaterialTheme.shapes.small).clickable { onClickItem(comic) }.padding(6.dp)) {
                // After the 6dp padding, the 110dp column leaves a 98dp-wide cover, and the 0.75
                // ratio makes it 98 / 0.75 ≈ 131dp tall.
                Image(
                    painter = rememberAsyncImagePainter(comic.cover),
                    contentDescription = "漫画：《${comic.name}》",
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(MaterialTheme.shapes.small),
                    contentScale = ContentScale.Crop
                )
                // The name is cut to one line with an ellipsis, so every card in the row has the
                // same height.
                Text(comic.name, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
