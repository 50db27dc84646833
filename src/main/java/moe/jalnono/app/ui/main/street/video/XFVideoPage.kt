/*
 * Builds the home screens of several anime video sources with Compose. Each page composable gets a
 * VideoPagesVM keyed by source name, starts doHomeData once, and lays out vm.homeDataInfo in one
 * adaptive LazyVerticalGrid wrapped in PageStateLayout. Full-width rows hold a banner carousel,
 * section headers with a more button, quick-navigation tiles, tab rows and nested horizontal grids
 * of cover cards. Clicks on cards, banners, tiles and more buttons all go to one (Any) -> Unit
 * callback, so the caller decides where to navigate. Apart from the pages' doHomeData calls, only
 * the tab rows touch the view model: they write videoTodayNewsIndex and launch onDayNews in the
 * page's coroutine scope.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.carousel.HorizontalUncontainedCarousel
import androidx.compose.material3.carousel.rememberCarouselState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.rememberAsyncImagePainter

import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.DayOfWeekNewsBean
import com.ixtenia.shared.bean.video.HomeBangumiCardBean
import com.ixtenia.shared.bean.video.HomeBangumiListBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import zenvalin.sharedui.generated.resources.ic_svg_king
import zenvalin.sharedui.generated.resources.ic_svg_new
import zenvalin.sharedui.generated.resources.ic_svg_week
import zenvalin.sharedui.generated.resources.kk_comic
import zenvalin.sharedui.generated.resources.kk_japan
import zenvalin.sharedui.generated.resources.kk_movie
import zenvalin.sharedui.generated.resources.kk_om

import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.Sakura2Source
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SilisiliSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.desktop.HorizontalButton

import org.jetbrains.compose.resources.painterResource

/**
 * Shows a section title above a centered tab row with no divider, built from bean.tabs. The
 * highlighted tab comes from vm.videoTodayNewsIndex, so every tab row given the same vm reads and
 * writes that one index. A click stores the new index before the launch, so the highlight moves at
 * once while the load runs, and then vm.onDayNews runs in the caller's scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneWeekNewList(scope: CoroutineScope, vm: VideoPagesVM, bean: DayOfWeekNewsBean) {
    // The row fills the width so that align(CenterHorizontally) on the tab row has the full width
    // to center within.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Primary color and 12dp padding give the same header style as the quick-navigation and
        // group headers elsewhere in this file.
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )

        // 分页导航栏
        PrimaryTabRow(
            selectedTabIndex = vm.videoTodayNewsIndex,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
            containerColor = Color.Transparent,
            divider = {

            },
            tabs = {
                bean.tabs.forEachIndexed { index, s ->
                    Tab(
                        selected = vm.videoTodayNewsIndex == index,
                        onClick = {
                            vm.videoTodayNewsIndex = index
                            scope.launch {
                                // The URL is looked up by the same index as the label. When
                                // bean.tabsUrl is shorter than bean.tabs, getOrElse hands an empty
                                // string instead of throwing IndexOutOfBoundsException. For
                                // example, with three tabs and two URLs, clicking index 2 sends an
                                // empty string.
                                vm.onDayNews(
                                    bean.tabsUrl.getOrElse(index) { "" },
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(
                                8.dp, top = 4.dp,
                                end = if (index == bean.tabs.lastIndex) 8.dp else 0.dp
                            )
                            .clip(MaterialTheme.shapes.small),
                        content = {
                            Text(
                                modifier = Modifier.padding(4.dp),
                                text = s,
                            )
                        }
                    )
                }
            },
        )
    }
}

/**
 * Same layout and click handling as OneWeekNewList. Every tab gets 8dp start padding and 4dp top
 * padding, and only the last tab also gets 8dp end padding. Four tabs therefore get 8dp before
 * each one plus one final 8dp, so the gaps stay even and never double between neighbours.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneWeekNewList1(scope: CoroutineScope, vm: VideoPagesVM, bean: DayOfWeekNewsBean) {
    // The full-width column gives the wrapContentWidth tab row room to be centered.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The title comes straight from bean.title; an empty title still keeps its 12dp padding,
        // so the header space stays in place.
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )

        // 分页导航栏
        PrimaryTabRow(
            selectedTabIndex = vm.videoTodayNewsIndex,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
            containerColor = Color.Transparent,
            divider = {

            },
            tabs = {
                bean.tabs.forEachIndexed { index, s ->
                    Tab(
                        selected = vm.videoTodayNewsIndex == index,
                        onClick = {
                            vm.videoTodayNewsIndex = index
                            scope.launch {
                                // Because the call is launched in the scope passed in, which the
                                // pages create with rememberCoroutineScope, a pending onDayNews is
                                // cancelled when the page leaves composition.
                                vm.onDayNews(
                                    bean.tabsUrl.getOrElse(index) { "" },
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(
                                8.dp, top = 4.dp,
                                end = if (index == bean.tabs.lastIndex) 8.dp else 0.dp
                            )
                            .clip(MaterialTheme.shapes.small),
                        content = {
                            Text(
                                modifier = Modifier.padding(4.dp),
                                text = s,
                            )
                        }
                    )
                }
            },
        )
    }
}

/**
 * Matches OneWeekNewList. The divider slot is an empty lambda, so no line is drawn under the tabs,
 * and the transparent container lets the page background show through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneWeekNewList2(scope: CoroutineScope, vm: VideoPagesVM, bean: DayOfWeekNewsBean) {
    // The tab row inside aligns itself to the center of this full-width column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The title uses the primary color, unlike the tab labels, which keep the tab's default
        // content colors.
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )

        // 分页导航栏
        PrimaryTabRow(
            selectedTabIndex = vm.videoTodayNewsIndex,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
            containerColor = Color.Transparent,
            divider = {

            },
            tabs = {
                bean.tabs.forEachIndexed { index, s ->
                    Tab(
                        selected = vm.videoTodayNewsIndex == index,
                        onClick = {
                            vm.videoTodayNewsIndex = index
                            scope.launch {
                                // forEachIndexed gives each tab its position in bean.tabs.
                                // bean.tabs and bean.tabsUrl must therefore list entries in the
                                // same order for each label to load its own URL.
                                vm.onDayNews(
                                    bean.tabsUrl.getOrElse(index) { "" },
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(
                                8.dp, top = 4.dp,
                                end = if (index == bean.tabs.lastIndex) 8.dp else 0.dp
                            )
                            .clip(MaterialTheme.shapes.small),
                        content = {
                            Text(
                                modifier = Modifier.padding(4.dp),
                                text = s,
                            )
                        }
                    )
                }
            },
        )
    }
}

/**
 * Identical to OneWeekNewList. wrapContentWidth lets the tab row take only the width its tabs
 * need, and the column's center alignment then places it in the middle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneWeekNewList3(scope: CoroutineScope, vm: VideoPagesVM, bean: DayOfWeekNewsBean) {
    // A full-width column, so the centered tab row and the left-aligned title share one width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The same header style as the other tab sections; the 12dp padding applies on all sides.
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )

        // 分页导航栏
        PrimaryTabRow(
            selectedTabIndex = vm.videoTodayNewsIndex,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
            containerColor = Color.Transparent,
            divider = {

            },
            tabs = {
                bean.tabs.forEachIndexed { index, s ->
                    Tab(
                        selected = vm.videoTodayNewsIndex == index,
                        onClick = {
                            vm.videoTodayNewsIndex = index
                            scope.launch {
                                // Only the URL goes to onDayNews; the chosen position reaches the
                                // view model through videoTodayNewsIndex, which is set just before
                                // the launch.
                                vm.onDayNews(
                                    bean.tabsUrl.getOrElse(index) { "" },
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(
                                8.dp, top = 4.dp,
                                end = if (index == bean.tabs.lastIndex) 8.dp else 0.dp
                            )
                            .clip(MaterialTheme.shapes.small),
                        content = {
                            Text(
                                modifier = Modifier.padding(4.dp),
                                text = s,
                            )
                        }
                    )
                }
            },
        )
    }
}

/**
 * Identical to OneWeekNewList. The pages pass different beans here, such as videoOAD or
 * videoTodayNews, and each one still drives the shared videoTodayNewsIndex.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneWeekNewList4(scope: CoroutineScope, vm: VideoPagesVM, bean: DayOfWeekNewsBean) {
    // This column also holds the title, so the title and tabs stack vertically and the tabs sit
    // centered.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The section title sits above the tabs, in primary color.
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )

        // 分页导航栏
        PrimaryTabRow(
            selectedTabIndex = vm.videoTodayNewsIndex,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
            containerColor = Color.Transparent,
            divider = {

            },
            tabs = {
                bean.tabs.forEachIndexed { index, s ->
                    Tab(
                        selected = vm.videoTodayNewsIndex == index,
                        onClick = {
                            vm.videoTodayNewsIndex = index
                            scope.launch {
                                // Each click starts a new coroutine and does not cancel an earlier
                                // one, so quick clicks can leave several onDayNews calls running
                                // at once in this scope.
                                vm.onDayNews(
                                    bean.tabsUrl.getOrElse(index) { "" },
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(
                                8.dp, top = 4.dp,
                                end = if (index == bean.tabs.lastIndex) 8.dp else 0.dp
                            )
                            .clip(MaterialTheme.shapes.small),
                        content = {
                            Text(
                                modifier = Modifier.padding(4.dp),
                                text = s,
                            )
                        }
                    )
                }
            },
        )
    }
}

/**
 * Six quick-navigation tiles in an adaptive grid. images, titles and urls are parallel lists read
 * by the same index, so all three must keep six entries in matching order; otherwise a tile shows
 * the wrong icon or throws IndexOutOfBoundsException. Tiles with a non-empty URL pass that URL to
 * function, and the rest pass text.
 */
@Composable
fun KingKongItem(function: (Any) -> Unit, text: String) {
    // 快捷导航
    Column {
        // The header label is fixed in code, not taken from a bean.
        Text(
            text = "快捷导航",
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )
        // The icons are matched to titles by position only.
        val images = listOf(
            Res.drawable.ic_svg_new,
            Res.drawable.ic_svg_king,
            Res.drawable.kk_japan,
            Res.drawable.kk_comic,
            Res.drawable.kk_movie,
            Res.drawable.kk_om
        )
        // titles.size sets the tile count in the grid below. Each category URL that follows strips
        // any trailing slash from the host before adding a path that starts with one, so a host
        // ending in "/" does not produce "//".
        val titles = listOf("今日更新", "热门榜单", "日本动漫", "国产动漫", "动漫电影", "欧美动漫")
        // 分类页地址，前两项没有独立地址
        val urls = listOf(
            "",
            "",
            SourceHosts.getHost("anime.fcdmp", "default").removeSuffix("/") + "/index.php/vod/type/id/1.html",
            SourceHosts.getHost("anime.fcdmp", "default").removeSuffix("/") + "/index.php/vod/type/id/4.html",
            SourceHosts.getHost("anime.fcdmp", "default").removeSuffix("/") + "/index.php/vod/type/id/2.html",
            SourceHosts.getHost("anime.fcdmp", "default").removeSuffix("/") + "/index.php/vod/type/id/3.html"
        )
        // Adaptive(90.dp) fits as many columns of at least 90dp as the width allows: 400dp gives
        // four 100dp columns, which put the six tiles in two rows. The max height is needed
        // because a vertical lazy grid nested inside the page's vertical lazy grid must have a
        // bounded height, or Compose throws when measuring.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(90.dp),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp)
        ) {
            // items(count) gives each tile only an index, which is then used to read all three
            // lists.
            items(titles.size) { index ->
                Box(
                    modifier = Modifier.clickable {
                        // For index 0 or 1 the URL is empty, so ifEmpty sends text. For example,
                        // XFVideoPage passes source.label, so the first two tiles report the
                        // source label, while index 2 reports the host plus
                        // "/index.php/vod/type/id/1.html".
                        function(urls[index].ifEmpty { text })
                    }
                        .wrapContentHeight()
                        .padding(vertical = 20.dp),
                ) {
                    // Centering this column in the box keeps the icon and label in the middle of
                    // the cell, whatever width the grid gives it.
                    Column(Modifier.align(Alignment.Center).wrapContentSize()) {
                        // The icon is fixed at 32dp and cropped if its own aspect ratio is not
                        // square.
                        Image(
                            painter = painterResource(images[index]),
                            contentDescription = titles[index],
                            Modifier.size(32.dp)
                                .align(Alignment.CenterHorizontally),
                            contentScale = ContentScale.Crop
                        )
                        // A 10dp gap separates the icon from its label.
                        Spacer(Modifier.height(10.dp))
                        // The label reuses titles[index], which is also the icon's content
                        // description.
                        Text(
                            text = titles[index],
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Six tiles laid out like KingKongItem, but with no URL list: every tile calls function with the
 * same text, whatever its title. The pages fill text from a section's urlMap entry or the fixed
 * value "newSeason".
 */
@Composable
fun KingKongItem1(function: (Any) -> Unit, text: String) {
    // 快捷导航
    Column {
        // The header text is the same as KingKongItem's.
        Text(
            text = "快捷导航",
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.primary
        )
        // The icon order differs from KingKongItem's, so tiles that look alike in the two grids
        // sit at different positions.
        val images = listOf(
            Res.drawable.ic_svg_week,
            Res.drawable.ic_svg_new,
            Res.drawable.kk_japan,
            Res.drawable.kk_comic,
            Res.drawable.kk_om,
            Res.drawable.kk_movie
        )
        // These six labels set the tile count; images must keep the same length.
        val titles = listOf("新番时间表", "新番专题", "新番日漫", "新番国漫", "动漫番剧", "动漫剧场")
        // The same 90dp adaptive columns and 500dp height cap as KingKongItem, for the same
        // nested-grid reason.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(90.dp),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp)
        ) {
            // The index only picks the icon and label here; it does not change the click result.
            items(titles.size) { index ->
                Box(
                    modifier = Modifier.clickable {
                        // All six tiles report the same value, so the receiver cannot tell from it
                        // which tile was tapped.
                        function(text)
                    }
                        .wrapContentHeight()
                        .padding(vertical = 20.dp),
                ) {
                    Column(Modifier.align(Alignment.Center).wrapContentSize()) {
                        Image(
                            painter = painterResource(images[index]),
                            contentDescription = titles[index],
                            Modifier.size(32.dp)
                                .align(Alignment.CenterHorizontally),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.height(10.dp))
                        Text(
                            text = titles[index],
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Cover card for one day-news entry: a cropped cover image, a two-line title and a one-line news
 * caption, in one clickable column that passes item.url to function.
 */
@Composable
fun TodayUpdateList(
    function: (Any) -> Unit,
    item: DayNewsListBean
) {
    // Modifier order matters. clip comes before clickable, so the ripple is cut to the small
    // shape. padding comes after clickable, so the 6dp margin is part of the touch area.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp)
    ) {
        // Coil loads item.cover asynchronously, showing the placeholder drawable while it loads
        // and the error drawable if loading fails. The 1.33 aspect ratio ties height to width: a
        // 120dp-wide card gets an image about 90dp tall.
        Image(
            rememberAsyncImagePainter(
                item.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // Adding "\n " makes a one-line title still take two lines, so cards in a row keep the
        // same height. Longer titles stop at two lines with an ellipsis. At a 15sp line height,
        // the block is about 30sp tall.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The news caption is cut to one line with an ellipsis, in the tertiary color.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card as TodayUpdateList; the pages choose between these by name.
 */
@Composable
fun TodayUpdateList1(
    function: (Any) -> Unit,
    item: DayNewsListBean
) {
    // Clipping before clickable keeps the press ripple inside the rounded shape.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp)
    ) {
        // If item.cover fails to load, the error drawable stays in the same 1.33 frame, so the
        // layout does not jump.
        Image(
            rememberAsyncImagePainter(
                item.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The trailing newline and space make short titles take two lines, matching taller
        // neighbours.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The caption is limited to one line, so every card ends at the same height below the
        // title.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * A text-only card: the whole ElevatedCard is clickable through onClick and passes item.url, and
 * no cover image is loaded.
 */
@Composable
fun TodayUpdateList2(
    function: (Any) -> Unit,
    item: DayNewsListBean
) {
    // The 3dp padding sits outside the card, so it adds space between neighbouring cards and is
    // not part of the click area.
    ElevatedCard(
        onClick = { function(item.url) },
        modifier = Modifier.padding(3.dp),
    ) {
        // An explicit fontSize overrides the size from labelSmall, so the text uses 12sp with the
        // rest of that style. With maxLines 2 and no overflow setting, extra lines are clipped,
        // not ellipsized. The trailing "\n " makes one-line titles take two lines.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp, style = MaterialTheme.typography.labelSmall,
            maxLines = 2
        )
    }
}

/**
 * The same cover card as TodayUpdateList, used by SilisiliVideoPage.
 */
@Composable
fun TodayUpdateList3(
    function: (Any) -> Unit,
    item: DayNewsListBean
) {
    // Only the padded column receives clicks; the image and texts have no handlers of their own.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp)
    ) {
        // The content description wraps the title in a fixed prefix and book-title marks, so
        // screen readers hear the name.
        Image(
            rememberAsyncImagePainter(
                item.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // A 13sp font with a 15sp line height keeps the two title lines close together.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // An empty item.news still takes one line, so cards without news keep the same height.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same cover card as TodayUpdateList.
 */
@Composable
fun TodayUpdateList4(
    function: (Any) -> Unit,
    item: DayNewsListBean
) {
    // The outer column's 6dp padding comes after clickable, so the margin around the cover still
    // reacts to taps.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp)
    ) {
        // The cover is cropped to fill the 1.33 frame, so wide or tall source images lose their
        // edges, not their fill.
        Image(
            rememberAsyncImagePainter(
                item.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The padded title keeps a two-line height even when the title is short.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The caption sits directly under the title without extra padding.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card layout as TodayUpdateList, but for HomeBangumiListBean: the image comes from
 * item.img, and a click passes item.url.
 */
@Composable
fun BangumiItem(function: (Any) -> Unit, item: HomeBangumiListBean) {
    // clip, clickable and then padding, in that order, keep the ripple rounded and make the whole
    // padded area clickable.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp),
    ) {
        // Coil loads item.img, with the placeholder while loading and the error drawable on
        // failure.
        Image(
            rememberAsyncImagePainter(
                item.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The title is padded to two lines so the two rows of the staggered grid line up.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The news text is cut to a single line with an ellipsis.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card as BangumiItem, used for the videoWeeks and videoNewest rows.
 */
@Composable
fun BangumiItem1(function: (Any) -> Unit, item: HomeBangumiListBean) {
    // The tap target is the whole column, including the 6dp padding.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp),
    ) {
        // The image's width follows the cell and its height follows from the 1.33 ratio.
        Image(
            rememberAsyncImagePainter(
                item.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // Appending "\n " means a one-line title still reserves the second line.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Tertiary color sets the news line apart from the title above it.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card as BangumiItem, used in XFVideoPage's videoNewest row and FCPVideoPage's
 * videoMovies row.
 */
@Composable
fun BangumiItem2(function: (Any) -> Unit, item: HomeBangumiListBean) {
    // This modifier order gives a rounded ripple and a clickable margin.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp),
    ) {
        // The placeholder and error drawables keep the frame filled while item.img loads or after
        // it fails.
        Image(
            rememberAsyncImagePainter(
                item.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The title is cut at two lines with an ellipsis; short titles are padded to two lines.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The caption is a single line with an ellipsis.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card as BangumiItem, used for the videoMovies and videoOAD rows.
 */
@Composable
fun BangumiItem3(function: (Any) -> Unit, item: HomeBangumiListBean) {
    // The column is clipped to the small shape before it becomes clickable.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp),
    ) {
        // The content description carries the title, so screen readers hear the name.
        Image(
            rememberAsyncImagePainter(
                item.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // Fixed line height and two lines keep card heights even.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // One line of news text, ellipsized.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The same card as BangumiItem, used for XFVideoPage's videoOAD row.
 */
@Composable
fun BangumiItem4(function: (Any) -> Unit, item: HomeBangumiListBean) {
    // Clicks anywhere in the padded column pass item.url to function.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { function(item.url) }
            .padding(6.dp),
    ) {
        // The image is cropped into a width-based 1.33 frame.
        Image(
            rememberAsyncImagePainter(
                item.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            "动漫：《${item.title}》",
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The title keeps two lines tall in every case.
        Text(
            text = "${item.title}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp, lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The news line never wraps; overflow shows an ellipsis.
        Text(
            text = item.news,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * A section header row: the title sits on the left, and a "更多>>" text button on the right passes
 * data.url to function. The button appears only when data.url is not blank, so an empty or
 * all-whitespace URL hides it.
 */
@Composable
fun BangumiGroupItem(function: (Any) -> Unit, data: HomeBangumiCardBean) {

    // 16dp of top padding separates this header from the section above.
    Column(
        Modifier.padding(top = 16.dp)
    ) {
        // Vertical centering lines the title's baseline area up with the button's center.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title text is shown as given, in primary color with 12dp padding.
            Text(
                text = data.title,
                Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // A weighted spacer takes all the leftover width, pushing the button to the end of the
            // row.
            Spacer(Modifier.weight(1f))
            // isNotBlank treats a URL of only spaces the same as an empty one, so no button is
            // shown.
            if (data.url.isNotBlank()) {
                TextButton(
                    onClick = {
                        function(data.url)
                    },
                ) {
                    // The button label is fixed; only its click depends on data.url.
                    Text("更多>>")
                }
            }
        }
    }
}

/**
 * The same header as BangumiGroupItem, used in XFVideoPage's list of group headers and in
 * Sakura2VideoPage.
 */
@Composable
fun BangumiGroupItem1(function: (Any) -> Unit, data: HomeBangumiCardBean) {

    // The top padding separates consecutive headers.
    Column(
        Modifier.padding(top = 16.dp)
    ) {
        // The row fills the width so the spacer has space to grow.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title is left-aligned and padded 12dp on every side.
            Text(
                text = data.title,
                Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // The spacer's weight pushes the optional button to the right edge.
            Spacer(Modifier.weight(1f))
            // The more button appears only for a URL with visible characters.
            if (data.url.isNotBlank()) {
                TextButton(
                    onClick = {
                        function(data.url)
                    },
                ) {
                    // The label text stays the same whatever the URL.
                    Text("更多>>")
                }
            }
        }
    }
}

/**
 * The same header as BangumiGroupItem, used by SakuraVideoPage.
 */
@Composable
fun BangumiGroupItem2(function: (Any) -> Unit, data: HomeBangumiCardBean) {

    // 16dp of top padding, as in the other header variants.
    Column(
        Modifier.padding(top = 16.dp)
    ) {
        // The title and button share one row, centered vertically.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The section title in primary color.
            Text(
                text = data.title,
                Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // Leftover width goes to this spacer.
            Spacer(Modifier.weight(1f))
            // With a blank URL, the row shows only the title.
            if (data.url.isNotBlank()) {
                TextButton(
                    onClick = {
                        function(data.url)
                    },
                ) {
                    // A fixed label for the more button.
                    Text("更多>>")
                }
            }
        }
    }
}

/**
 * The same header as BangumiGroupItem, used by SilisiliVideoPage.
 */
@Composable
fun BangumiGroupItem3(function: (Any) -> Unit, data: HomeBangumiCardBean) {

    // The padding above the header row.
    Column(
        Modifier.padding(top = 16.dp)
    ) {
        // A full-width row holding the title and the optional button.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title takes only its own width plus padding.
            Text(
                text = data.title,
                Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // The weighted spacer keeps the button at the far end.
            Spacer(Modifier.weight(1f))
            // Whitespace-only URLs hide the button, the same as empty ones.
            if (data.url.isNotBlank()) {
                TextButton(
                    onClick = {
                        function(data.url)
                    },
                ) {
                    // The more button's text.
                    Text("更多>>")
                }
            }
        }
    }
}

/**
 * The same header as BangumiGroupItem, used for FCPVideoPage's bangumiUpdate header.
 */
@Composable
fun BangumiGroupItem4(function: (Any) -> Unit, data: HomeBangumiCardBean) {

    // The top spacing above the row.
    Column(
        Modifier.padding(top = 16.dp)
    ) {
        // The title on the left, with room for the button on the right.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The section title from data.title.
            Text(
                text = data.title,
                Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // The spacer with weight 1 fills the middle of the row.
            Spacer(Modifier.weight(1f))
            // The button is shown only when there is a non-blank URL to pass.
            if (data.url.isNotBlank()) {
                TextButton(
                    onClick = {
                        function(data.url)
                    },
                ) {
                    // The label of the more button.
                    Text("更多>>")
                }
            }
        }
    }
}

/**
 * Home page for XifanSource. It loads home data once, then stacks full-width sections in order:
 * banner, update header, quick navigation, today's tabs, two grids of today's entries, group
 * headers, and then four blocks for videoWeeks, videoNewest, videoMovies and videoOAD. Each block
 * has tiles, tabs and a non-scrolling grid of cards. A bottom spacer keeps clear of the navigation
 * bar.
 */
@Composable
fun XFVideoPage(onSelect: (Any) -> Unit) {
    // The one source object both builds the view model and supplies the label that the first two
    // quick-navigation tiles report.
    val source = XifanSource
    // With a key, each source page has its own VideoPagesVM in the ViewModelStore. The factory
    // lambda runs only when no instance exists for that key, so returning to the page reuses the
    // loaded data.
    val vm =
        viewModel(key = "稀饭动漫") { VideoPagesVM(source) }
    // This scope is shared with the tab rows, and their onDayNews launches are cancelled when this
    // page leaves composition.
    val scope = rememberCoroutineScope()
    // remember keeps the first reference it reads from vm.videoTodayNews. Later content appears
    // here only if the view model changes that same list object; if it assigned a new list to the
    // field, todayList would still point at the old one.
    val todayList = remember { vm.videoTodayNews }
    // A Unit key makes this run once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.doHomeData(null)
    }
    // The grid state is remembered, so the scroll position survives recomposition while the page
    // stays in composition.
    val state = rememberLazyGridState()
    // Loading is shown while homeDataInfo is null, and retry calls doHomeData without an argument.
    // The grid below dereferences homeDataInfo with !! and requireNotNull, so it must be composed
    // only once homeDataInfo is set, or these throw.
    PageStateLayout(
        isLoading = vm.homeDataInfo == null,
        refreshState = vm.refreshState,
        onRetry = {
            vm.doHomeData()
        }
    ) {
        // Adaptive(120.dp) with 3dp spacing: a 360dp screen minus 24dp of padding leaves 336dp,
        // which fits 2 columns of 166.5dp, since three would need 366dp.
        LazyVerticalGrid(
            state = state,
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // maxLineSpan makes this item span every column, whatever the current column count.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // This is the only section that falls back safely: with no data, the carousel gets
                // an empty list.
                VideoBannerLayout(onSelect, vm.homeDataInfo?.bannerData ?: emptyList())
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The header for the update section; !! throws NullPointerException if
                // homeDataInfo or its bangumiUpdate is null.
                BangumiGroupItem(onSelect, vm.homeDataInfo?.bangumiUpdate!!)
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // source.label is passed as text, so tiles with an empty URL report the source
                // label.
                KingKongItem(onSelect, source.label)
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tab row for today's news; its clicks set the shared tab index and reload
                // through onDayNews.
                OneWeekNewList(scope, vm, vm.homeDataInfo!!.videoTodayNews)
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {

                // The nested horizontal grid needs a bounded height inside the vertical page grid.
                // Two fixed rows share at most 160dp, so each row is about 78.5dp after the 3dp
                // gap.
                LazyHorizontalGrid(
                    rows = GridCells.Fixed(2),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(0.dp, 160.dp)
                ) {
                    // nums is a third of the list, rounded down, plus one when the remainder is
                    // exactly 1. For example, 10 items give 3 + 1 = 4, 9 give 3, and 11 give 3 + 0
                    // = 3.
                    val nums = todayList.size / 3 + if (todayList.size % 3 == 1) 1 else 0
                    // take never returns more than the list holds, so an empty list gives an empty
                    // grid.
                    val todayUpdate = todayList.take(nums)
                    // Entries fill the two rows column by column, top then bottom, and scroll
                    // sideways.
                    items(todayUpdate) { item ->
                        TodayUpdateList(onSelect, item)
                    }
                }
            }

            // The staggered grid lets cards of different heights pack into two rows; its height
            // stays between 165dp and 500dp.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // 今日更新
                // 动漫
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(165.dp, 500.dp),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    horizontalItemSpacing = 3.dp,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // The first eight entries of todayList are skipped; a list of eight or fewer
                    // leaves this grid empty.
                    items(todayList.drop(8)) { dayListBean ->
                        TodayUpdateList(onSelect, dayListBean)
                    }
                }
            }

            // Each group header takes a single cell, since no span is given, so on a two-column
            // screen two headers share a row. Lazy keys must be unique, so two groups with the
            // same title make the grid throw.
            items(vm.homeDataInfo!!.bangumiList, key = { it.title }) { bangumiListBeam ->
                BangumiGroupItem1(onSelect, bangumiListBeam)
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tiles report the "x1" entry of videoWeeks.urlMap, or "newSeason" when that
                // key is missing. requireNotNull throws IllegalArgumentException if homeDataInfo
                // is null.
                KingKongItem1(
                    onSelect,
                    requireNotNull(vm.homeDataInfo).videoWeeks.urlMap["x1"] ?: "newSeason"
                )
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tab row for the videoWeeks section.
                OneWeekNewList1(scope, vm, vm.homeDataInfo!!.videoWeeks)
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Scrolling is turned off, so only the cards that fit within the width can be
                // seen. The height stays between 35dp and 255dp across two rows.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .heightIn(35.dp, 255.dp),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    userScrollEnabled = false,
                    horizontalItemSpacing = 3.dp,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Entries from videoWeeks.t2 shown as BangumiItem1 cards.
                    items(requireNotNull(vm.homeDataInfo).videoWeeks.t2) { bean ->
                        BangumiItem1(onSelect, bean)
                    }
                }
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The same tiles, reporting videoNewest's "x2" URL or the "newSeason" fallback.
                KingKongItem1(
                    onSelect,
                    requireNotNull(vm.homeDataInfo).videoNewest.urlMap["x2"] ?: "newSeason"
                )
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tab row for the videoNewest section.
                OneWeekNewList2(scope, vm, vm.homeDataInfo!!.videoNewest)
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // A non-scrolling two-row grid, like the videoWeeks block.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .heightIn(35.dp, 255.dp),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    userScrollEnabled = false,
                    horizontalItemSpacing = 3.dp,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // The cards come from videoNewest.t3.
                    items(requireNotNull(vm.homeDataInfo).videoNewest.t3) { bean ->
                        BangumiItem2(onSelect, bean)
                    }
                }
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tiles for the movies block use the "x3" key of videoMovies.urlMap.
                KingKongItem1(
                    onSelect,
                    requireNotNull(vm.homeDataInfo).videoMovies.urlMap["x3"] ?: "newSeason"
                )
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tab row for the videoMovies section.
                OneWeekNewList3(scope, vm, vm.homeDataInfo!!.videoMovies)
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Two fixed rows with touch scrolling off, and a height between 35dp and 255dp.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .heightIn(35.dp, 255.dp),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    userScrollEnabled = false,
                    horizontalItemSpacing = 3.dp,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Cards from videoMovies.t4.
                    items(requireNotNull(vm.homeDataInfo).videoMovies.t4) { bean ->
                        BangumiItem3(onSelect, bean)
                    }
                }
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tiles for the videoOAD block report its "x4" URL, or "newSeason" if that is
                // missing.
                KingKongItem1(
                    onSelect,
                    requireNotNull(vm.homeDataInfo).videoOAD.urlMap["x4"] ?: "newSeason"
                )
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tab row for the videoOAD section.
                OneWeekNewList4(scope, vm, vm.homeDataInfo!!.videoOAD)
            }

            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The last card grid on this page, with the same size limits and no scrolling.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .heightIn(35.dp, 255.dp),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    userScrollEnabled = false,
                    horizontalItemSpacing = 3.dp,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Cards from videoOAD.t5.
                    items(requireNotNull(vm.homeDataInfo).videoOAD.t5) { bean ->
                        BangumiItem4(onSelect, bean)
                    }
                }
            }

            // The final full-width item sits under everything else.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Its height equals the navigation bar inset, so the last cards can scroll clear
                // of the system bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

/**
 * A banner carousel of image strings: each card loads its string as an image, and a tap passes
 * that same string to onSelect. HorizontalButton gets two step callbacks that scroll the carousel
 * in a coroutine.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoBannerLayout(onSelect: (Any) -> Unit, images: List<String>) {
    // 轮播图
    val state = rememberCarouselState { images.size }
    // Density turns the fixed 50dp offset base into pixels.
    val density = LocalDensity.current
    // The value is remembered per density, so it is recomputed only when density changes. At
    // density 3 it holds 150px.
    val scaleHeightPx = remember(density) {
        mutableStateOf(density.run { 50.dp.toPx() })
    }
    // animateScrollToItem suspends, so the step callbacks need a coroutine scope tied to this
    // composable.
    val scope = rememberCoroutineScope()
    // stepVertical scrolls to the item before the current one. stepHorizontal moves forward and
    // wraps to the first item after the last.
    HorizontalButton(
        stepVertical = {
            scope.launch { state.animateScrollToItem(state.currentItem - 1) }
        },
        stepHorizontal = {
            if (images.isNotEmpty()) {
                // The modulo wraps the index: with 5 images and current item 4, (4 + 1) % 5
                // scrolls back to 0. The isNotEmpty check above keeps the modulo from dividing by
                // zero, which would throw ArithmeticException.
                scope.launch { state.animateScrollToItem((state.currentItem + 1) % images.size) }
            }
        },
    ) {
        // Each item is 330dp wide with 6dp between items, inside a full-width strip 180dp tall.
        HorizontalUncontainedCarousel(
            state = state,
            itemWidth = 330.dp,
            itemSpacing = 6.dp,
            contentPadding = PaddingValues(horizontal = 12.dp),
            modifier = Modifier.fillMaxWidth().height(180.dp)
        ) { index ->
            val image = images[index]
            // maskClip clips the card to the carousel item's mask using the extraLarge shape,
            // which the card also uses as its own shape.
            Card(
                onClick = {
                    onSelect(image)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .maskClip(MaterialTheme.shapes.extraLarge),
                shape = MaterialTheme.shapes.extraLarge,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                ),
            ) {
                // The image fills the card and is cropped; the layer then shifts it vertically.
                Image(
                    rememberAsyncImagePainter(
                        image,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err)
                    ),
                    "Image $index",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // The offset is half the difference between the 50dp base and the drawn
                        // height. At density 3, an image 180dp tall is 540px, so (150 − 540) / 2 =
                        // −195px moves it up by 195px.
                        translationY = (scaleHeightPx.value - size.height) / 2
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * The same carousel as VideoBannerLayout, used by Sakura2VideoPage.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoBannerLayout1(onSelect: (Any) -> Unit, images: List<String>) {
    // 轮播图
    val state = rememberCarouselState { images.size }
    // The current density, needed to turn dp into pixels.
    val density = LocalDensity.current
    // Remembering with density as key keeps the 50dp pixel value in step with the screen.
    val scaleHeightPx = remember(density) {
        mutableStateOf(density.run { 50.dp.toPx() })
    }
    // A scope for the animated step scrolls.
    val scope = rememberCoroutineScope()
    // The two step callbacks go back one item or forward with wrap-around.
    HorizontalButton(
        stepVertical = {
            scope.launch { state.animateScrollToItem(state.currentItem - 1) }
        },
        stepHorizontal = {
            if (images.isNotEmpty()) {
                // Forward steps wrap with the modulo, and are skipped when images is empty.
                scope.launch { state.animateScrollToItem((state.currentItem + 1) % images.size) }
            }
        },
    ) {
        // Fixed 330dp items in a 180dp-tall strip with 12dp horizontal content padding.
        HorizontalUncontainedCarousel(
            state = state,
            itemWidth = 330.dp,
            itemSpacing = 6.dp,
            contentPadding = PaddingValues(horizontal = 12.dp),
            modifier = Modifier.fillMaxWidth().height(180.dp)
        ) { index ->
            val image = images[index]
            // A tap reports the image string to onSelect.
            Card(
                onClick = {
                    onSelect(image)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .maskClip(MaterialTheme.shapes.extraLarge),
                shape = MaterialTheme.shapes.extraLarge,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                ),
            ) {
                // Coil shows the placeholder while loading and the error drawable on failure.
                Image(
                    rememberAsyncImagePainter(
                        image,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err)
                    ),
                    "Image $index",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // The vertical shift is (50dp in px − layer height) / 2.
                        translationY = (scaleHeightPx.value - size.height) / 2
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * The same carousel as VideoBannerLayout, used by SakuraVideoPage.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoBannerLayout2(onSelect: (Any) -> Unit, images: List<String>) {
    // 轮播图
    val state = rememberCarouselState { images.size }
    // The density comes from the composition.
    val density = LocalDensity.current
    // The 50dp base in pixels, recomputed only when density changes.
    val scaleHeightPx = remember(density) {
        mutableStateOf(density.run { 50.dp.toPx() })
    }
    // The scope for step animations.
    val scope = rememberCoroutineScope()
    // The back and forward step handlers for the carousel.
    HorizontalButton(
        stepVertical = {
            scope.launch { state.animateScrollToItem(state.currentItem - 1) }
        },
        stepHorizontal = {
            if (images.isNotEmpty()) {
                // The next item index wraps to 0 after the last image.
                scope.launch { state.animateScrollToItem((state.currentItem + 1) % images.size) }
            }
        },
    ) {
        // The carousel's item count comes from images.size, through the state above.
        HorizontalUncontainedCarousel(
            state = state,
            itemWidth = 330.dp,
            itemSpacing = 6.dp,
            contentPadding = PaddingValues(horizontal = 12.dp),
            modifier = Modifier.fillMaxWidth().height(180.dp)
        ) { index ->
            val image = images[index]
            // The whole card is one click target that passes the image string.
            Card(
                onClick = {
                    onSelect(image)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .maskClip(MaterialTheme.shapes.extraLarge),
                shape = MaterialTheme.shapes.extraLarge,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                ),
            ) {
                // A cropped async image filling the card.
                Image(
                    rememberAsyncImagePainter(
                        image,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err)
                    ),
                    "Image $index",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // A negative result moves the image up; a layer shorter than 50dp would
                        // move it down.
                        translationY = (scaleHeightPx.value - size.height) / 2
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * The same carousel as VideoBannerLayout, used by SilisiliVideoPage.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoBannerLayout3(onSelect: (Any) -> Unit, images: List<String>) {
    // 轮播图
    val state = rememberCarouselState { images.size }
    // The density used for the pixel conversion below.
    val density = LocalDensity.current
    // Holds 50dp in pixels, keyed on density.
    val scaleHeightPx = remember(density) {
        mutableStateOf(density.run { 50.dp.toPx() })
    }
    // A coroutine scope for animateScrollToItem.
    val scope = rememberCoroutineScope()
    // HorizontalButton receives the step callbacks.
    HorizontalButton(
        stepVertical = {
            scope.launch { state.animateScrollToItem(state.currentItem - 1) }
        },
        stepHorizontal = {
            if (images.isNotEmpty()) {
                // The forward step wraps with the modulo and is guarded against an empty list.
                scope.launch { state.animateScrollToItem((state.currentItem + 1) % images.size) }
            }
        },
    ) {
        // A 330dp item width with 6dp spacing.
        HorizontalUncontainedCarousel(
            state = state,
            itemWidth = 330.dp,
            itemSpacing = 6.dp,
            contentPadding = PaddingValues(horizontal = 12.dp),
            modifier = Modifier.fillMaxWidth().height(180.dp)
        ) { index ->
            val image = images[index]
            // Clicking reports this item's string.
            Card(
                onClick = {
                    onSelect(image)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .maskClip(MaterialTheme.shapes.extraLarge),
                shape = MaterialTheme.shapes.extraLarge,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                ),
            ) {
                // The image with placeholder and error drawables.
                Image(
                    rememberAsyncImagePainter(
                        image,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err)
                    ),
                    "Image $index",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // The offset is centered on the difference between the base and the layer
                        // height.
                        translationY = (scaleHeightPx.value - size.height) / 2
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * The same carousel as VideoBannerLayout, used by FCPVideoPage.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoBannerLayout4(onSelect: (Any) -> Unit, images: List<String>) {
    // 轮播图
    val state = rememberCarouselState { images.size }
    // The density for the dp to px conversion.
    val density = LocalDensity.current
    // The cached pixel value for 50dp.
    val scaleHeightPx = remember(density) {
        mutableStateOf(density.run { 50.dp.toPx() })
    }
    // The scope for the scroll animations.
    val scope = rememberCoroutineScope()
    // Back and forward controls wrap the carousel.
    HorizontalButton(
        stepVertical = {
            scope.launch { state.animateScrollToItem(state.currentItem - 1) }
        },
        stepHorizontal = {
            if (images.isNotEmpty()) {
                // The forward step's modulo wrap-around, skipped for an empty list.
                scope.launch { state.animateScrollToItem((state.currentItem + 1) % images.size) }
            }
        },
    ) {
        // A fixed-size strip, 180dp tall and as wide as the screen.
        HorizontalUncontainedCarousel(
            state = state,
            itemWidth = 330.dp,
            itemSpacing = 6.dp,
            contentPadding = PaddingValues(horizontal = 12.dp),
            modifier = Modifier.fillMaxWidth().height(180.dp)
        ) { index ->
            val image = images[index]
            // The card passes its image string to onSelect.
            Card(
                onClick = {
                    onSelect(image)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .maskClip(MaterialTheme.shapes.extraLarge),
                shape = MaterialTheme.shapes.extraLarge,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                ),
            ) {
                // Each image is loaded asynchronously by Coil.
                Image(
                    rememberAsyncImagePainter(
                        image,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err)
                    ),
                    "Image $index",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // The vertical shift from the 50dp base.
                        translationY = (scaleHeightPx.value - size.height) / 2
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Home page for FcdmpSource, with a pinned top app bar and the same section order as XFVideoPage,
 * but with differently numbered helper variants and no bottom inset spacer. Scaffold's
 * contentWindowInsets is set to zero at the bottom, so only the top bar's padding reaches the
 * grid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FCPVideoPage(function: (Any) -> Unit) {
    // The key keeps this page's VideoPagesVM apart from the other sources' view models.
    val vm =
        viewModel(key = "风车动漫(P)") { VideoPagesVM(FcdmpSource) }
    // The scope passed to every tab row on this page.
    val scope = rememberCoroutineScope()
    // A reference to the view model's today list, captured once.
    val todayList = remember { vm.videoTodayNews }
    // Loads the home data once per entry into composition.
    LaunchedEffect(Unit) {
        vm.doHomeData(null)
    }
    // The scroll state kept across recompositions.
    val state = rememberLazyGridState()
    // The loading state lasts until homeDataInfo is set; retry runs doHomeData again.
    PageStateLayout(
        isLoading = vm.homeDataInfo == null,
        refreshState = vm.refreshState,
        onRetry = {
            vm.doHomeData()
        }
    ) {
        // innerPadding carries the top bar's height, and the grid applies it so the first rows
        // start below the bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "风车动漫(P)") },
                    scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
                )
            },
            contentWindowInsets = WindowInsets(bottom = 0.dp),
        ) { innerPadding ->
            LazyVerticalGrid(
                modifier = Modifier.padding(innerPadding),
                state = state,
                columns = GridCells.Adaptive(120.dp),
                contentPadding = PaddingValues(
                    start = 12.dp,
                    top = 4.dp,
                    end = 12.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Unlike XFVideoPage, the banner data here is read with !!, so a null homeDataInfo
                // throws in this item.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // 轮播图
                    val data = vm.homeDataInfo!!.bannerData
                    // The banner uses the VideoBannerLayout4 variant.
                    VideoBannerLayout4(function, data)
                }
                // The update header spans the full width.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The update section header, using the BangumiGroupItem4 variant.
                    BangumiGroupItem4(function, vm.homeDataInfo!!.bangumiUpdate)
                }
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // A fixed label is passed, so the first two tiles report that string.
                    KingKongItem(function, "风车动漫(P)")
                }
                // The full-width tab row for today's news.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // Today's news tabs use the OneWeekNewList4 layout.
                    OneWeekNewList4(scope, vm, vm.homeDataInfo!!.videoTodayNews)
                }
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {

                    // Two rows with a height of at most 160dp; a bounded height is needed inside
                    // the vertical grid.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(2),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(0.dp, 160.dp)
                    ) {
                        // The same split as XFVideoPage: 13 entries give 13 / 3 = 4, plus 1
                        // because 13 % 3 == 1, which makes 5.
                        val nums = todayList.size / 3 + if (todayList.size % 3 == 1) 1 else 0
                        // Only the first nums entries go to the two-row grid.
                        val todayUpdate = todayList.take(nums)
                        // Each entry becomes a TodayUpdateList cover card.
                        items(todayUpdate) { item ->
                            TodayUpdateList(function, item)
                        }
                    }
                }

                // A staggered two-row grid with a height between 165dp and 500dp.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // 今日更新
                    // 动漫
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(165.dp, 500.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        horizontalItemSpacing = 3.dp,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // Entries after the eighth are shown here.
                        items(todayList.drop(8)) { dayListBean ->
                            TodayUpdateList(function, dayListBean)
                        }
                    }
                }

                // Group headers are keyed by title, which must be unique, and each takes one cell.
                items(vm.homeDataInfo!!.bangumiList, key = { it.title }) { bangumiListBeam ->
                    BangumiGroupItem(function, bangumiListBeam)
                }

                // The quick tiles for the videoWeeks block.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The value comes from the "x1" URL entry, or "newSeason" when it is absent.
                    KingKongItem1(
                        function,
                        requireNotNull(vm.homeDataInfo).videoWeeks.urlMap["x1"] ?: "newSeason"
                    )
                }
                // The videoWeeks block's tabs.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The videoWeeks tabs use the OneWeekNewList layout.
                    OneWeekNewList(scope, vm, vm.homeDataInfo!!.videoWeeks)
                }

                // The videoWeeks cards in a fixed, non-scrolling two-row grid.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // With scrolling off, cards past the visible width cannot be reached by
                    // swiping.
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(2),
                        modifier = Modifier
                            .heightIn(35.dp, 255.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        userScrollEnabled = false,
                        horizontalItemSpacing = 3.dp,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // videoWeeks.t2 items as BangumiItem cards.
                        items(requireNotNull(vm.homeDataInfo).videoWeeks.t2) { bean ->
                            BangumiItem(function, bean)
                        }
                    }
                }

                // The tiles for the videoNewest block.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // These tiles pass the "x2" entry or the fallback key.
                    KingKongItem1(
                        function,
                        requireNotNull(vm.homeDataInfo).videoNewest.urlMap["x2"] ?: "newSeason"
                    )
                }
                // The videoNewest block's tabs.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The OneWeekNewList1 layout for videoNewest.
                    OneWeekNewList1(scope, vm, vm.homeDataInfo!!.videoNewest)
                }

                // The videoNewest cards.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // Two rows, a height between 35dp and 255dp, and no touch scrolling.
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(2),
                        modifier = Modifier
                            .heightIn(35.dp, 255.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        userScrollEnabled = false,
                        horizontalItemSpacing = 3.dp,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // Cards from videoNewest.t3.
                        items(requireNotNull(vm.homeDataInfo).videoNewest.t3) { bean ->
                            BangumiItem1(function, bean)
                        }
                    }
                }

                // The tiles for the videoMovies block.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // These tiles pass the "x3" entry, or "newSeason" if it is missing.
                    KingKongItem1(
                        function,
                        requireNotNull(vm.homeDataInfo).videoMovies.urlMap["x3"] ?: "newSeason"
                    )
                }
                // The videoMovies block's tabs.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The OneWeekNewList2 layout for videoMovies.
                    OneWeekNewList2(scope, vm, vm.homeDataInfo!!.videoMovies)
                }

                // The videoMovies cards.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // A fixed two-row grid with scrolling disabled.
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(2),
                        modifier = Modifier
                            .heightIn(35.dp, 255.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        userScrollEnabled = false,
                        horizontalItemSpacing = 3.dp,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // Cards from videoMovies.t4.
                        items(requireNotNull(vm.homeDataInfo).videoMovies.t4) { bean ->
                            BangumiItem2(function, bean)
                        }
                    }
                }

                // The tiles for the videoOAD block.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The !! throws NullPointerException for a null homeDataInfo, and then
                    // requireNotNull throws IllegalArgumentException for a null videoOAD.
                    KingKongItem1(
                        function,
                        requireNotNull(vm.homeDataInfo!!.videoOAD).urlMap["x4"] ?: "newSeason"
                    )
                }
                // The videoOAD block's tabs.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // The OneWeekNewList3 layout for videoOAD.
                    OneWeekNewList3(scope, vm, vm.homeDataInfo!!.videoOAD)
                }

                // The last card grid on this page; no bottom spacer follows it.
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // Two rows, a height between 35dp and 255dp, and no scrolling.
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(2),
                        modifier = Modifier
                            .heightIn(35.dp, 255.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        userScrollEnabled = false,
                        horizontalItemSpacing = 3.dp,
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // Cards from videoOAD.t5, with the same two null checks as the tiles
                        // above.
                        items(requireNotNull(vm.homeDataInfo!!.videoOAD).t5) { bean ->
                            BangumiItem3(function, bean)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A shorter home page for Sakura2Source: banner, update header, today's tabs, today's entries as
 * ordinary grid cells, group headers, and a bottom inset spacer. It has no quick-navigation tiles
 * and no nested horizontal grids.
 */
@Composable
fun Sakura2VideoPage(function: (Any) -> Unit) {
    // The key "樱花动漫" gives this page its own VideoPagesVM.
    val vm =
        viewModel(key = "樱花动漫") { VideoPagesVM(Sakura2Source) }
    // The scope used by the OneWeekNewList1 tab row.
    val scope = rememberCoroutineScope()
    // Today's entries are captured from the view model and listed directly below.
    val todayList = remember { vm.videoTodayNews }
    // Runs the first load once per entry into composition.
    LaunchedEffect(Unit) {
        vm.doHomeData(null)
    }
    // The scroll position of the page grid.
    val state = rememberLazyGridState()
    // Shows loading or retry until homeDataInfo is available.
    PageStateLayout(
        isLoading = vm.homeDataInfo == null,
        refreshState = vm.refreshState,
        onRetry = {
            vm.doHomeData()
        }
    ) {
        // Adaptive 120dp columns: on a phone width, about two cards per row.
        LazyVerticalGrid(
            state = state,
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // A full-width banner item.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Reads bannerData with !!, so homeDataInfo must be set by now.
                VideoBannerLayout1(function, vm.homeDataInfo!!.bannerData)
            }
            // The update header spans every column.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The update header, using the BangumiGroupItem1 variant.
                BangumiGroupItem1(function, vm.homeDataInfo!!.bangumiUpdate)
            }
            // The tab row spans every column.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The tabs for today's news.
                OneWeekNewList1(scope, vm, vm.homeDataInfo!!.videoTodayNews)
            }
            // Each of today's entries takes one cell, so with two columns they appear two per row
            // in the page grid itself.
            items(todayList) { item ->
                TodayUpdateList1(function, item)
            }
            // One cell per group header, keyed by title.
            items(vm.homeDataInfo!!.bangumiList, key = { it.title }) { bangumiListBeam ->
                BangumiGroupItem1(function, bangumiListBeam)
            }
            // The spacer spans every column so it adds its height only once.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The height of the navigation bar inset.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

/**
 * Home page for SakuraSource, laid out like Sakura2VideoPage but with text-only cards for today's
 * entries.
 */
@Composable
fun SakuraVideoPage(function: (Any) -> Unit) {
    // The key "I樱花动漫" differs from Sakura2VideoPage's key, so the two pages keep separate view
    // models.
    val vm =
        viewModel(key = "I樱花动漫") { VideoPagesVM(SakuraSource) }
    // The coroutine scope for the tab row.
    val scope = rememberCoroutineScope()
    // The captured today list.
    val todayList = remember { vm.videoTodayNews }
    // A one-time load per composition entry.
    LaunchedEffect(Unit) {
        vm.doHomeData(null)
    }
    // The page grid's scroll state.
    val state = rememberLazyGridState()
    // The loading and retry wrapper around the grid.
    PageStateLayout(
        isLoading = vm.homeDataInfo == null,
        refreshState = vm.refreshState,
        onRetry = {
            vm.doHomeData()
        }
    ) {
        // The same adaptive 120dp grid and 3dp spacing as the other pages.
        LazyVerticalGrid(
            state = state,
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // The banner row.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // VideoBannerLayout2 with !!-read banner data.
                VideoBannerLayout2(function, vm.homeDataInfo!!.bannerData)
            }
            // The update header row.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The update header, using the BangumiGroupItem2 variant.
                BangumiGroupItem2(function, vm.homeDataInfo!!.bangumiUpdate)
            }
            // The tab row.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The OneWeekNewList2 layout for today's news.
                OneWeekNewList2(scope, vm, vm.homeDataInfo!!.videoTodayNews)
            }
            // Today's entries as text-only TodayUpdateList2 cards, one per cell, with no cover
            // images loaded.
            items(todayList) { item ->
                TodayUpdateList2(function, item)
            }
            // The group headers, keyed by their titles.
            items(vm.homeDataInfo!!.bangumiList, key = { it.title }) { bangumiListBeam ->
                BangumiGroupItem2(function, bangumiListBeam)
            }
            // The full-width bottom spacer.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Keeps the last row clear of the navigation bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

/**
 * Home page for SilisiliSource, laid out like Sakura2VideoPage, using the third variants of the
 * banner, header, tabs and cover cards.
 */
@Composable
fun SilisiliVideoPage(function: (Any) -> Unit) {
    // The key "嘶哩嘶哩" gives this page its own VideoPagesVM.
    val vm =
        viewModel(key = "嘶哩嘶哩") { VideoPagesVM(SilisiliSource) }
    // The scope handed to the OneWeekNewList3 tab row.
    val scope = rememberCoroutineScope()
    // The today list as it was read on first composition.
    val todayList = remember { vm.videoTodayNews }
    // Starts the home data load.
    LaunchedEffect(Unit) {
        vm.doHomeData(null)
    }
    // The remembered grid scroll state.
    val state = rememberLazyGridState()
    // The wrapper that shows loading until data exists and offers retry.
    PageStateLayout(
        isLoading = vm.homeDataInfo == null,
        refreshState = vm.refreshState,
        onRetry = {
            vm.doHomeData()
        }
    ) {
        // The adaptive page grid with 12dp side padding and 16dp bottom padding.
        LazyVerticalGrid(
            state = state,
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // The banner row.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // VideoBannerLayout3 for this page's banners.
                VideoBannerLayout3(function, vm.homeDataInfo!!.bannerData)
            }
            // The update header row.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // BangumiGroupItem3 shows the update header and its more button.
                BangumiGroupItem3(function, vm.homeDataInfo!!.bangumiUpdate)
            }
            // The tab row for today's news.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // The OneWeekNewList3 layout.
                OneWeekNewList3(scope, vm, vm.homeDataInfo!!.videoTodayNews)
            }
            // Cover cards for today's entries, one per grid cell.
            items(todayList) { item ->
                TodayUpdateList3(function, item)
            }
            // The group headers, with titles as unique keys.
            items(vm.homeDataInfo!!.bangumiList, key = { it.title }) { bangumiListBeam ->
                BangumiGroupItem3(function, bangumiListBeam)
            }
            // The last full-width item.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Space for the navigation bar under the final row.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}
