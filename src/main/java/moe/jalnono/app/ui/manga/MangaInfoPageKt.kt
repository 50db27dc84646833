/*
 * Builds the comic screens in Compose: the info page with its chapter window, recommendation rows
 * and favorite toggle; the paged list, ranking and topic grids; and the reader. Each page gets its
 * view model through viewModel(...) and reads the lists and state holders it exposes. The first
 * load starts only when those lists are still empty. Taps leave through the onBack, onSelect or
 * onNavigate callbacks. The reader sends taps and key presses into one shared flow of scroll steps
 * and picks a pager or list layout from the reading direction's ordinal. It keeps the view model's
 * curPosition in step with the page shown, so history and progress can be saved.
 */
package moe.jalnono.app.ui.manga

import android.app.Activity
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.East
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.West
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation3.runtime.NavKey
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.ixtenia.shared.bean.MangaInfoGroupBean
import com.ixtenia.shared.bean.ShareBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.ChapterPageContent
import com.ixtenia.shared.bean.manga.ComicInfoData
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import com.ixtenia.shared.bean.manga.MangaInfoBean
import com.ixtenia.shared.bean.manga.MangaTopicInfoBean
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.zoomable.rememberZoomState
import com.ixtenia.shared.zoomable.zoomable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_reader_continuous_vertical_24dp
import zenvalin.sharedui.generated.resources.ic_reader_ltr_24dp
import zenvalin.sharedui.generated.resources.ic_reader_rtl_24dp
import zenvalin.sharedui.generated.resources.ic_reader_vertical_24dp
import zenvalin.sharedui.generated.resources.ic_reader_webtoon_24dp
import moe.ixtenia.meets.activity
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.PlatformBackHandler
import moe.jalnono.app.share
import moe.jalnono.app.base.UiEvents
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.utils.rememberSystemValueState
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.TextDialog
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.sharedInfoLayout.AdapterInfoPageContent
import moe.jalnono.app.ui.sharedInfoLayout.ContinueCard
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoChipGrid
import moe.jalnono.app.ui.sharedInfoLayout.InfoGlassItem
import moe.jalnono.app.ui.sharedInfoLayout.InfoGridCaption
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.ui.sharedInfoLayout.RecommendRowPadding
import moe.jalnono.app.ui.sharedInfoLayout.ShowEpisodeListSheet
import moe.jalnono.app.ui.sharedInfoLayout.ShowInfoContentSheet
import moe.jalnono.app.ui.sharedInfoLayout.episodeWindow
import moe.jalnono.app.widget.LoadMoreItem
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.desktop.DesktopLazyRow
import moe.jalnono.app.widget.reader.PageCurlDirection
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import org.jetbrains.compose.resources.painterResource

//=================================信息页=================================

@Composable
fun ColumnScope.MangaGlassItems(bean: MangaInfoGroupBean) {
    // Without results nothing is drawn. The update time and region share the first row with a 12dp
    // gap, and the latest chapter's name takes the row below.
    val results = bean.results ?: return
    val comic = results.comic
    Row {
        InfoGlassItem("更新时间", comic.datetime_updated, 1f, true)
        Spacer(modifier = Modifier.width(12.dp))
        InfoGlassItem("地区", comic.region.display, 1f, true)
    }
    Spacer(modifier = Modifier.height(8.dp))
    InfoGlassItem("最新话", comic.last_chapter.name)
}

@Composable
fun ColumnScope.MangaInfoContent(
    onBack: (String) -> Unit,
    onSelect: (String) -> Unit,
    vm: MangaInfoVM,
    id: String,
    name: String,
    cover: String,
    historyLoaded: Boolean,
    bean: MangaInfoBean?,
    history: PlayHistory?,
    chapters: SnapshotStateList<MangaChapterInfo>,
    recommendManga: SnapshotStateList<ComicItems>,
    recommendAnimation: SnapshotStateList<ComicInfoData>,
    recommendNovel: SnapshotStateList<BookInfo>,
    onNavigate: (NavKey) -> Unit = {},
    onShowAllChapters: () -> Unit
) {
    // Both values live only in this composition. reversed flips the order in which chapters are
    // shown. groupIndex picks the chapter group: 0 for the main group and 1 for the other group,
    // as the chips below set it.
    val reversed = remember { mutableStateOf(false) }
    val groupIndex = remember { mutableIntStateOf(0) }
    // 切换正篇/其它分组时重新加载章节
    LaunchedEffect(groupIndex.intValue, bean?.groups) {
        // Keyed on groupIndex and the groups, so the chapters are fetched again when a chip
        // changes the group or when the info first arrives. While bean is still null, nothing is
        // fetched.
        if (bean != null) {
            vm.getChapterList(id, groupIndex.intValue)
        }
    }
    // The continue card needs both a finished history query and an actual record. Otherwise the
    // first-chapter card is shown once chapters exist. With no chapters either, no card is drawn.
    val showContinue = historyLoaded && history != null
    val firstChapter = chapters.firstOrNull()
    Spacer(modifier = Modifier.height(14.dp))
    if (showContinue) {
        // showContinue is only true when history is non-null, so the assertion holds here.
        val lastHistory = history!!
        // Resuming hands the history's playingPageUrl to onSelect, or "" when the record has none.
        ContinueCard(
            icon = Icons.AutoMirrored.Filled.MenuBook,
            title = lastHistory.lastLookDesc,
            subtitle = "上次阅读到",
            cover = cover,
            onClick = {
                onSelect(lastHistory.playingPageUrl ?: "")
            }
        )
    } else if (firstChapter != null) {
        // Starting from the top passes the first chapter's uuid to onBack, the same callback the
        // chapter chips use.
        ContinueCard(
            icon = Icons.AutoMirrored.Filled.MenuBook,
            title = firstChapter.name,
            subtitle = "还没有阅读记录 · 共 ${chapters.size} 话",
            cover = cover,
            onClick = {
                onBack(firstChapter.uuid)
            }
        )
    }

    val defaultGroup = bean?.groups?.default
    val otherGroup = bean?.groups?.other_group
    // The chapter section appears once the info carries a default group or some chapters have
    // already loaded.
    if (defaultGroup != null || chapters.isNotEmpty()) {
        InfoSectionTitle(
            "章节",
            action = {
                IconButton(onClick = { reversed.value = !reversed.value }) {
                    Icon(Icons.Default.SwapVert, contentDescription = null)
                }
                if (chapters.isNotEmpty()) {
                    IconButton(onClick = onShowAllChapters) {
                        Icon(Icons.AutoMirrored.Filled.List, contentDescription = null)
                    }
                }
            }
        )
        // The group chips show only when a default group exists and the other group has at least
        // one chapter. A null other group counts as 0, so a comic with only main chapters gets no
        // chips.
        if (defaultGroup != null && (otherGroup?.count ?: 0) > 0) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                InfoChip(
                    text = "正篇 ${defaultGroup.count}",
                    selected = groupIndex.intValue == 0,
                    onClick = { groupIndex.intValue = 0 }
                )
                if (otherGroup != null) {
                    InfoChip(
                        text = "其它 ${otherGroup.count}",
                        selected = groupIndex.intValue == 1,
                        onClick = { groupIndex.intValue = 1 }
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
        // asReversed gives a reversed view over the state list rather than a copy, so it follows
        // the live chapters. All indexes below are positions in this display order.
        val displayChapters: List<MangaChapterInfo> = if (reversed.value) chapters.asReversed() else chapters
        // currentIndex is -1 when there is no history or its chapter is not in the current group.
        // The value is passed to episodeWindow as is.
        val currentIndex = displayChapters.indexOfFirst { it.uuid == history?.playingPageUrl }
        // 只展示当前阅读位置附近的一段章节
        val range = episodeWindow(displayChapters.size, currentIndex, 12)
        // The range is inclusive at both ends, which is why subList below ends at last + 1.
        val first = range.first
        val last = range.last
        InfoChipGrid(displayChapters.subList(first, last + 1), columns = 12) { chapter ->
            InfoChip(
                text = chapter.name,
                selected = showContinue && chapter.uuid == history?.playingPageUrl,
                onClick = { onBack(chapter.uuid) }
            )
        }
        // The caption appears only when the window hides chapters at either end, using 1-based
        // numbers. For example, with 40 chapters and a window of 12..23 it reads 显示第 13–24 话 · 共
        // 40 话.
        if (first > 0 || last < displayChapters.size - 1) {
            InfoGridCaption("显示第 ${first + 1}–${last + 1} 话 · 共 ${displayChapters.size} 话")
        }
    }

    // Each recommendation row is drawn only when its list has items. Comic cards open that comic's
    // info page through onNavigate, by name and path_word.
    if (recommendManga.isNotEmpty()) {
        InfoSectionTitle("相关漫画推荐")
        DesktopLazyRow({ recommendManga.size }, contentPadding = RecommendRowPadding) {
            items(recommendManga) { item ->
                DesktopMangaCard(
                    url = item.cover,
                    name = item.name,
                    onClick = { onNavigate(MangaInfoPageRoute(item.name, item.path_word)) }
                )
            }
        }
    }

    // Animation cards hand the item's path_word to onBack instead of navigating to a route.
    if (recommendAnimation.isNotEmpty()) {
        InfoSectionTitle("相关动漫推荐")
        DesktopLazyRow({ recommendAnimation.size }, contentPadding = RecommendRowPadding) {
            items(recommendAnimation) { item ->
                DesktopMangaCard(
                    url = item.cover,
                    name = item.name,
                    onClick = { onBack(item.path_word) }
                )
            }
        }
    }

    // Novel cards open the book info page through onNavigate, by name and path_word.
    if (recommendNovel.isNotEmpty()) {
        InfoSectionTitle("相关轻小说推荐")
        DesktopLazyRow({ recommendNovel.size }, contentPadding = RecommendRowPadding) {
            items(recommendNovel) { item ->
                DesktopMangaCard(
                    url = item.cover,
                    name = item.name,
                    onClick = { onNavigate(BookInfoPageRoute(item.name, item.path_word)) }
                )
            }
        }
    }
}

/**
 * 漫画信息页面
 */
@Composable
fun MangaInfoPage(initialName: String, id: String, onBack: (String) -> Unit, onSelect: (String) -> Unit, onNavigate: (NavKey) -> Unit = {}) {
    // This scope runs the favorite toggle, whose database calls suspend.
    val scope = rememberCoroutineScope()
    // MangaInfoVM is built without the id, so which comic it holds is set only by the loadInfo
    // call further down.
    val mViewModel: MangaInfoVM = viewModel { MangaInfoVM() }
    val showError = remember { mutableStateOf(false) }
    // Any UI event from the view model turns on the region error dialog at the end of this page.
    // The event itself is not read.
    UiEvents(mViewModel) {
        showError.value = true
    }
    // These remember the view model's own state holders rather than copies, so what the view model
    // writes into them shows here directly.
    val refreshState = remember { mViewModel.refreshState }
    val infoData = remember { mViewModel.infoData }
    val history = remember { mViewModel.history }
    // historyLoaded tells the content whether the history query has answered at least once, even
    // if the answer was no record.
    val historyLoaded = remember { mutableStateOf(false) }
    // null means the comic is not a favorite. The toggle below relies on this to choose between
    // add and remove.
    val favoriteStatus = remember { mutableStateOf<FavoriteStatus?>(null) }
    // Starts as initialName and is replaced by the loaded name. The history and favorite queries are
    // keyed on name, so they run again with the real name once it arrives.
    val name = remember { mutableStateOf(initialName) }

    // The history is followed as the reader writes it: its save on leaving lands after this page
    // is back, so a one-time query showed (and 继续 opened) the place before.
    LaunchedEffect(name.value) {
        // Keyed on name, so the collection for the initial name is cancelled and a new one starts
        // for the loaded name.
        getDatabase().playHistoryDao.getByNameWithFlow(name.value, 1, 0).collect {
            history.value = it
            // historyLoaded is never reset. After the first result it stays true while later
            // ones replace history.
            historyLoaded.value = true
        }
    }
    LaunchedEffect(name.value) {
        // This is a single read. It runs again whenever name changes, and the toggle below also
        // reads it again after each change.
        favoriteStatus.value = queryFavoriteStatus(name.value)
    }

    val showInfoSheet = remember { mutableStateOf(false) }
    val showEpisodeSheet = remember { mutableStateOf(false) }

    // Keyed on id, so a new id reaching the same page loads its info again.
    LaunchedEffect(id) {
        mViewModel.loadInfo(initialName, id)
    }

    LaunchedEffect(infoData.value) {
        // While the info is missing or has no format, the name passed in is kept as the title.
        name.value = infoData.value?.format?.name ?: initialName
    }

    // onToPlay resumes at the history's chapter, or else the first loaded chapter, or else passes
    // "". onToFavorite opens the info sheet, while onFavorite is the actual add/remove toggle.
    AdapterInfoPageContent(
        onToPlay = { onSelect(history.value?.playingPageUrl ?: mViewModel.chaptersList.firstOrNull()?.uuid ?: "") },
        state = refreshState.value,
        bean = infoData.value?.format,
        status = favoriteStatus.value,
        title = name.value,
        onToFavorite = { showInfoSheet.value = true },
        onBack = { onBack("") },
        onFavorite = {
            scope.launch {
                // Adds the comic when it is not a favorite and removes it otherwise. It then reads
                // the status back, so the button shows what the database now holds rather than a
                // guess.
                if (favoriteStatus.value == null) addFavorite(name.value, infoData.value, history.value)
                else removeFavorite(name.value, infoData.value, history.value)
                favoriteStatus.value = queryFavoriteStatus(name.value)
            }
        },
        infoContent = { infoData.value?.let { Column { MangaGlassItems(it) } } },
        onToComment = { shareManga(id, name.value, infoData.value) }
    ) {
        // The trailing lambda opens the full chapter list sheet.
        Column { MangaInfoContent(
            onBack,
            onSelect,
            mViewModel,
            id,
            name.value,
            infoData.value?.format?.img ?: "",
            historyLoaded.value,
            infoData.value?.results,
            history.value,
            mViewModel.chaptersList,
            mViewModel.mangaList,
            mViewModel.videoList,
            mViewModel.bookList,
            onNavigate = onNavigate
        ) {
            showEpisodeSheet.value = true
        } }
    }

    // The info sheet shows the summary and the authors joined by spaces, with the same glass items
    // as the page below them.
    if (showInfoSheet.value) {
        ShowInfoContentSheet(
            summary = infoData.value?.format?.summary ?: "",
            title = name.value,
            name = infoData.value?.results?.comic?.author?.joinToString(" ") ?: "",
            onDismiss = { showInfoSheet.value = false }
        ) {
            infoData.value?.let {
                Column {
                    MangaGlassItems(it)
                }
            }
        }
    }

    if (showEpisodeSheet.value) {
        // currentIndex is -1 when the history chapter is not in the loaded list, and the sheet
        // receives it unchanged.
        val chaptersList = mViewModel.chaptersList
        val currentIndex = chaptersList.indexOfFirst { it.uuid == history.value?.playingPageUrl }
        ShowEpisodeListSheet(
            chaptersList,
            "章节",
            "话",
            currentIndex,
            { chapter: MangaChapterInfo -> chaptersList.indexOf(chapter) },
            { index: Int ->
                showEpisodeSheet.value = false
                // The index points into chaptersList itself, matching the indexOf mapping passed
                // above, so it names the chapter that was tapped.
                onBack(chaptersList[index].uuid)
            },
            { showEpisodeSheet.value = false },
            { index: Int -> chaptersList[index].name }
        )
    }

    // Confirming the region error also leaves the page, through onBack("").
    if (showError.value) {
        TextDialog(
            "很抱歉，您所在的地区已被禁止查看！"
        ) {
            showError.value = false
            onBack("")
        }
    }
}

@Composable
fun ChaptersItem(selected: Boolean, mangaChapter: MangaChapterInfo, onClick: (MangaChapterInfo) -> Unit) {
    // A selected chapter uses a filled Button and the others an outlined one. Size, shape and
    // padding are the same, so only the fill marks the current chapter.
    if (selected) {
        Button(
            onClick = {
                onClick(mangaChapter)
            },
            modifier = Modifier
                .height(42.dp),
            shape = MaterialTheme.shapes.small,
            contentPadding = PaddingValues(6.dp, 3.dp)
        ) {
            Text(
                text = mangaChapter.name
            )
        }
    } else {
        OutlinedButton(
            onClick = {
                onClick(mangaChapter)
            },
            modifier = Modifier
                .height(42.dp),
            shape = MaterialTheme.shapes.small,
            contentPadding = PaddingValues(6.dp, 3.dp)
        ) {
            Text(
                text = mangaChapter.name
            )
        }
    }
}

@Composable
fun FilterTagsItem(name: String, selected: Boolean, onClick: () -> Unit) {
    // Only the colors depend on selected: secondary and onSecondary when chosen, primaryContainer
    // and onPrimaryContainer otherwise.
    Button(
        modifier = Modifier
            .height(42.dp)
            .padding(horizontal = 4.dp, vertical = 3.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            if (selected) {
                MaterialTheme.colorScheme.secondary
            } else {
                MaterialTheme.colorScheme.primaryContainer
            },
            if (selected) {
                MaterialTheme.colorScheme.onSecondary
            } else {
                MaterialTheme.colorScheme.onPrimaryContainer
            },
        ),
        contentPadding = PaddingValues(12.dp, 3.dp)
    ) {
        Text(
            text = name
        )
    }
}

//=================================列表=================================

/**
 * 漫画列表页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaListPage(type: String, listType: Int, onSelect: (String) -> Unit) {
    // Keyed by type and listType joined together, so each list keeps its own view model and pages.
    // For example, type 新作 with listType 1 gives the key 新作1.
    val mViewModel: MangaListVM = viewModel(key = "$type$listType") { MangaListVM(listType) }
    val list = remember { mViewModel.dataList }
    val refreshState = remember { mViewModel.refreshState }
    val loadMoreState = remember { mViewModel.loadMoreState }

    // Refreshes only when the list is empty, so coming back to a list that is already loaded keeps
    // its pages.
    LaunchedEffect(listType) {
        if (list.isEmpty()) {
            mViewModel.refresh()
        }
    }

    // The behavior is attached through nestedScroll below, so the top bar collapses as the grid
    // scrolls.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(text = type) },
                navigationIcon = {
                    IconButton(onClick = { onSelect("") }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        // Adaptive(150.dp) fits as many columns of at least 150dp as the width allows. On a 360dp
        // screen, 16dp of padding leaves 344dp, which gives 2 columns.
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize().padding(it),
            contentPadding = PaddingValues(8.dp),
            columns = GridCells.Adaptive(150.dp)
        ) {
            itemsIndexed(items = list) { _, mangaItem ->
                NewMangaCard(
                    url = mangaItem.cover,
                    name = mangaItem.name,
                    updateName = mangaItem.getAuthorNames(),
                    top = mangaItem.popular,
                    cardModifier = Modifier.padding(vertical = 8.dp),
                ) {
                    onSelect(mangaItem.path_word)
                }
            }
            // The footer spans every column of its line, so it sits alone below the last cards. It
            // calls loadMore when it asks for more.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                DesktopMainLoadMoreLayout(instance = loadMoreState.value, type = 1) {
                    mViewModel.loadMore()
                }
            }
        }
    }
}

//=================================榜单=================================

/**
 * 漫画榜单页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaRankingPage(onSelect: (String) -> Unit) {
    val mViewModel: MangaRankingVM = viewModel { MangaRankingVM() }
    // The tab order is fixed, and a tab's index is what the view model receives.
    val sexTab = remember { listOf("男频", "女频") }
    val rankingTab = remember { listOf("上升最快", "近七天", "近三十天", "总榜") }
    val list = remember { mViewModel.dataList }
    val refreshState = remember { mViewModel.refreshState }
    val loadMoreState = remember { mViewModel.loadMoreState }
    val rankingTheme = remember { mViewModel.rankingTheme }
    val rankingType = remember { mViewModel.rankingType }

    // The first ranking load runs only when nothing is held yet.
    LaunchedEffect(Unit) {
        if (list.isEmpty()) {
            mViewModel.refreshMangaTopic()
        }
    }

    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { onSelect("") }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize().padding(it),
            contentPadding = PaddingValues(8.dp),
            columns = GridCells.Adaptive(150.dp)
        ) {
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The lit chip comes from the view model's rankingTheme, so it moves only
                    // after changeRankingTheme has updated that state.
                    sexTab.forEachIndexed { index, s ->
                        FilterTagsItem(s, index == rankingTheme.intValue) {
                            mViewModel.changeRankingTheme(index)
                        }
                    }
                }
            }
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The second row works the same way, using rankingType and setRankingType.
                    rankingTab.forEachIndexed { index, s ->
                        FilterTagsItem(s, index == rankingType.intValue) {
                            mViewModel.setRankingType(index)
                        }
                    }
                }
            }
            // Rank labels are 1-based: the item at index 0 reads 第1名.
            itemsIndexed(items = list) { index, mangaItem ->
                NewMangaCard(
                    url = mangaItem.comic.cover,
                    name = mangaItem.comic.name,
                    updateName = "第${index + 1}名",
                    top = mangaItem.popular,
                    cardModifier = Modifier.padding(vertical = 8.dp),
                ) {
                    onSelect(mangaItem.comic.path_word)
                }
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Later pages come from getMangaRankingData.
                DesktopMainLoadMoreLayout(instance = loadMoreState.value, type = 1) {
                    mViewModel.getMangaRankingData()
                }
            }
        }
    }
}

//=================================阅读页=================================

@Composable
fun MangaReadPage(
    pathWord: String,
    chapterId: String,
    comicName: String,
    onBack: (String) -> Unit,
    onNavigate: (String) -> Unit
) {
    // appVM is handed to the read view model when it is built.
    val appVM = LocalAppVM.current
    val syncVM = LocalSyncVM.current
    // Auto sync is paused while the reader is shown. This effect covers entering and leaving the
    // composition. The one below covers the lifecycle pausing and resuming, so sync also resumes
    // while the app is in the background.
    DisposableEffect(Unit) {
        syncVM.pauseAutoSync()
        onDispose {
            syncVM.resumeAutoSync()
        }
    }
    LifecycleResumeEffect(Unit) {
        syncVM.pauseAutoSync()
        onPauseOrDispose {
            syncVM.resumeAutoSync()
        }
    }
    val scope = rememberCoroutineScope()
    // Keyed by chapterId, so another chapter route builds a separate view model. Its
    // SavedStateHandle comes from this store owner.
    val mViewModel: MangaReadVM = viewModel(key = chapterId) { MangaReadVM(createSavedStateHandle(), pathWord, chapterId, appVM) }
    // Events from the read view model carry a message, which is handed to onNavigate.
    UiEvents(mViewModel) {
        onNavigate(it.msg)
    }
    // The entry time is taken once at first composition and passed to every saveHistory call.
    val enterTime = remember { mutableStateOf(curTime) }
    val context = LocalContext.current
    // Restores the saved position each time the view model's history fields change.
    SideEffect(mViewModel.history, mViewModel.initHistory) {
        mViewModel.restoreHistory(chapterId)
    }
    LaunchedEffect(Unit) {
        // Loads the chapter list for pathWord once per composition.
        mViewModel.loadChapters(pathWord)
    }
    val systemValueState = rememberSystemValueState()
    val onConfigChanged: (String) -> Unit = { onNavigate(it) }
    // Only pathWordState goes into the saved state. After recreation, the reader state is rebuilt
    // from that path word alone, and every other field starts fresh.
    val readerState = rememberSaveable(
        saver = listSaver(
            save = { listOf(it.pathWordState.value) },
            restore = { MangaReaderState(it[0]) }
        )
    ) {
        MangaReaderState(pathWord)
    }
    // Each preferences emission is mapped to MangaConfigData. Until the first one arrives, the
    // default MangaConfigData() is used.
    val mangaConfig = dataStore.data
        .map { preferences -> MangaConfigData.fromPreferences(preferences) }
        .collectAsState(MangaConfigData())
    // Applies the config every time it changes. onConfigChanged forwards its string to onNavigate.
    LaunchedEffect(mangaConfig.value) {
        readerState.applyConfig(mangaConfig.value, chapterId, onConfigChanged)
    }
    // Saves reading progress when the reader leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            mViewModel.saveReadProgress(pathWord)
        }
    }
    // Tells the view model the current chapter, again on each new chapterId.
    SideEffect(chapterId) {
        mViewModel.setCurChapter(chapterId)
    }
    // Each change of curPosition saves history. Together with the save on pause further down, this
    // keeps the last page seen.
    SideEffect(mViewModel.curPosition) {
        mViewModel.saveHistory(readerState, chapterId, enterTime.value)
    }
    // Back is taken over only while the bars are hidden, and then it just shows them. With the
    // bars visible, back goes to the normal handler.
    PlatformBackHandler(!readerState.showGUI) {
        readerState.showGUI = true
    }
    val focusRequester = remember { FocusRequester() }
    // Filled from the box constraints below. Key presses read it for their step size.
    val containerSize = remember { mutableStateOf(androidx.compose.ui.geometry.Size.Zero) }
    // Set by the pages' zoom callback. While it is true, taps and keys are ignored, so panning a
    // zoomed page never turns it.
    val isZoomed = remember { mutableStateOf(false) }
    // One buffered slot lets tryEmit from the gesture and key handlers succeed without suspending.
    // A step sent while one is still pending is dropped. Positive values move forward and negative
    // values move back.
    val scrollEvents = remember { MutableSharedFlow<Float>(extraBufferCapacity = 1) }
    val topInsets = LocalWindowTopInsets.current
    // Padding comes after background, so the black fills the area under the status bar while pages
    // start below it. focusable together with the requester lets key events reach onKeyEvent.
    val readerModifier = Modifier
        .fillMaxSize()
        .background(Color.Black, RectangleShape)
        .clipToBounds()
        .padding(topInsets.asPaddingValues())
        .focusRequester(focusRequester)
        .focusable(true)
    val containerSizeValue = containerSize.value
    BoxWithConstraints(
        modifier = readerModifier
            .pointerInput(containerSizeValue) {
                // Keyed on the container size, so the detector restarts when the size changes. For
                // example, at 1000x2000 px the center is x 250–750 and y 500–1500. A tap at (900,
                // 1000) emits +1000, at (100, 1000) emits −1000, and at (500, 1800) emits +1000.
                detectTapGestures { offset ->
                    // The middle half toggles the bars; a tap beside it turns the page, forward
                    // on the right or bottom, back on the left or top.
                    val center = androidx.compose.ui.geometry.Rect(size.width / 4f, size.height / 4f, size.width * 3 / 4f, size.height * 3 / 4f)
                    // While zoomed, taps are left to the zoomable page.
                    if (!isZoomed.value) {
                        if (center.contains(offset)) readerState.showGUI = !readerState.showGUI
                        else scrollEvents.tryEmit(if (offset.x > size.width * 3 / 4f || offset.y > size.height * 3 / 4f) size.height / 2f else -size.height / 2f)
                    }
                }
            }
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || isZoomed.value) {
                    // Key releases, and any key while zoomed, are left unhandled so that other
                    // handlers can still see them.
                    return@onKeyEvent false
                }
                when (event.key) {
                    // Down and volume-down step half the container height forward. Returning true
                    // consumes the key, so the volume does not change.
                    Key.DirectionDown, Key.VolumeDown -> {
                        scrollEvents.tryEmit(containerSize.value.height / 2)
                        true
                    }

                    // Up and volume-up step the same half height backward.
                    Key.DirectionUp, Key.VolumeUp -> {
                        scrollEvents.tryEmit(-containerSize.value.height / 2)
                        true
                    }

                    else -> false
                }
            }
    ) {
        // constraints change on resize or rotation. containerSize follows them, so key steps stay
        // at half the current height.
        LaunchedEffect(constraints) {
            containerSize.value = androidx.compose.ui.geometry.Size(
                constraints.maxWidth.toFloat(),
                constraints.maxHeight.toFloat()
            )
        }
        val pages = mViewModel.dataList
        // Ordinals 4 and 5 are the list layouts, matching the when below. Every other ordinal uses
        // a pager, and all pagers share pageState.
        val listMode = readerState.readerDirection.ordinal >= 4
        // Opens at the position the history restored once the first chapter is there, and keeps
        // it when the direction changes.
        LaunchedEffect(pages.isNotEmpty(), listMode) {
            // Waits until the first pages arrive, because an empty list or pager has no position
            // to scroll to.
            if (pages.isEmpty()) return@LaunchedEffect
            if (listMode) mViewModel.scrollState.scrollToItem(mViewModel.curPosition) else mViewModel.pageState.scrollToPage(mViewModel.curPosition)
        }
        // Key presses and side taps step the pagers one page; the vertical list scrolls by itself.
        LaunchedEffect(listMode) {
            // Only the sign of a step matters here: any positive step moves one page forward. For
            // example, +1000 from currentPage 4 animates to page 5.
            if (!listMode) scrollEvents.collect { step -> mViewModel.pageState.animateScrollToPage(mViewModel.pageState.currentPage + if (step > 0) 1 else -1) }
        }
        // The page the reader settles on becomes the current position.
        LaunchedEffect(listMode) {
            // Restarted on a mode change, so it reads the state that the active layout uses. The
            // pages check stops the empty state before loading from overwriting the restored
            // position with 0.
            snapshotFlow { if (listMode) mViewModel.scrollState.firstVisibleItemIndex else mViewModel.pageState.settledPage }
                .collect { if (pages.isNotEmpty()) mViewModel.curPosition = it }
        }
        val position = mViewModel.curPosition ?: 0
        // Width-to-height ratios by page key, kept across recompositions. Pages scrolled back into
        // the list then keep their height. The list writes an entry as each image loads.
        val contentRatios = remember { HashMap<String, Float>() }
        // The pager pages report their zoom here.
        val onZoomChange: (Boolean) -> Unit = { isZoomed.value = it }
        // The layout follows the direction's ordinal. 1 is the left-to-right pager and 3 the
        // vertical pager. 4 and 5 are the list, with 5 passing true. 0, 2 and any other ordinal
        // use the pager with reverseLayout true, which reads right to left.
        when (readerState.readerDirection.ordinal) {
            1 -> ReaderHorizontalPager(
                mViewModel.pageState, position, pages, false, readerState, contentRatios, false,
                onZoomChange
            ) {}

            3 -> ReaderVerticalPager(
                mViewModel.pageState, position, pages, readerState, contentRatios, false, onZoomChange
            ) {}

            4, 5 -> ReaderVerticalList(
                mViewModel.scrollState, position, pages, readerState.readerDirection.ordinal == 5,
                scrollEvents, readerState, contentRatios, { key, ratio -> contentRatios[key] = ratio }
            ) {}

            else -> ReaderHorizontalPager(
                mViewModel.pageState, position, pages, true, readerState, contentRatios, false,
                onZoomChange
            ) {}
        }
    }
    // The GUI layer is drawn over the reader: a scrim, the top bar and the bottom bar, all shown
    // and hidden with showGUI.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = readerState.showGUI,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The dimmed scrim catches taps outside the bars and hides them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .clickable { readerState.showGUI = false }
            )
        }
        AnimatedVisibility(
            visible = readerState.showGUI,
            enter = fadeIn() + slideInVertically { -it },
            exit = slideOutVertically { -it } + fadeOut()
        ) {
            // The top bar slides down from above the screen and back up when hidden.
            ReaderTopBar(mViewModel, pathWord, chapterId, onBack)
        }
        AnimatedVisibility(
            visible = readerState.showGUI,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically { it },
            exit = slideOutVertically { it } + fadeOut()
        ) {
            // The two buttons only set flags in readerState. The sheets themselves are drawn at
            // the end of this page.
            BottomAppBar {
                IconButton(onClick = { readerState.showChapterSheet = true }) {
                    Icon(Icons.AutoMirrored.Filled.List, contentDescription = null)
                }
                IconButton(onClick = { readerState.showDirectionChangeDialog = true }) {
                    Icon(Icons.Default.SwapVert, contentDescription = null)
                }
            }
        }
    }
    SideEffect(Unit) {
        // Focus is requested after composition so that key events reach the reader's onKeyEvent.
        focusRequester.requestFocus()
    }
    // 阅读时保持屏幕常亮
    LifecycleStartEffect(Unit) {
        // The keep-on flag is set only while the lifecycle is started and is cleared on stop or
        // disposal. Without an Activity context, nothing is set.
        val window = (context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onStopOrDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    // 隐藏操作栏时同时隐藏系统栏
    LifecycleResumeEffect(readerState.showGUI) {
        // Keyed on showGUI, so the system bars follow each toggle. On pause or disposal they are
        // shown again, so the app is not left with them hidden.
        val window = (context as? Activity)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, it.decorView) }
        if (readerState.showGUI) {
            controller?.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller?.hide(WindowInsetsCompat.Type.systemBars())
        }
        onPauseOrDispose {
            controller?.show(WindowInsetsCompat.Type.systemBars())
        }
    }
    LifecycleResumeEffect(Unit) {
        onPauseOrDispose {
            // Saves history when the screen pauses. This covers leaving the app mid-chapter, when
            // curPosition may not change again.
            mViewModel.saveHistory(readerState, chapterId, enterTime.value)
        }
    }
    // The new direction is saved in a coroutine, and the sheet closes at once without waiting for
    // that save.
    if (readerState.showDirectionChangeDialog) {
        DirectionChangeDialog(
            scope,
            readerState.readerDirection,
            { direction ->
                scope.launch { readerState.saveDirection(direction) }
                readerState.showDirectionChangeDialog = false
            },
            {
                readerState.showDirectionChangeDialog = false
            }
        )
    }
    if (readerState.showChapterSheet) {
        // An empty uuid means the sheet was dismissed or had no info. Only a real uuid changes the
        // chapter.
        ChapterSelectDialog(scope, mViewModel, mViewModel.curChapterUuid) { uuid ->
            readerState.showChapterSheet = false
            if (uuid.isNotEmpty()) {
                mViewModel.changeChapter(uuid)
            }
        }
    }
}

//=================================专题列表=================================

/**
 * 漫画专题列表页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaTopicListPage(onSelect: (String) -> Unit) {
    val mViewModel: MangaTopicListVM = viewModel { MangaTopicListVM() }
    val list = remember { mViewModel.dataList }
    val refreshState = remember { mViewModel.refreshState }
    val loadMoreState = remember { mViewModel.loadMoreState }

    // getTopicListData serves both the first page here and every later page from the footer.
    LaunchedEffect(Unit) {
        if (list.isEmpty()) {
            mViewModel.getTopicListData()
        }
    }

    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { onSelect("") }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize().padding(it),
            contentPadding = PaddingValues(8.dp),
            columns = GridCells.Adaptive(150.dp)
        ) {
            itemsIndexed(items = list) { _, item ->
                TopicListItem({ topic ->
                    onSelect(topic.path_word)
                }, item)
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                DesktopMainLoadMoreLayout(instance = loadMoreState.value, type = 1) {
                    mViewModel.getTopicListData()
                }
            }
        }
    }
}

@Composable
fun TopicListItem(onSelect: (TopicsItems) -> Unit, items: TopicsItems) {
    // The whole column is the tap target. The cover is cropped to the full width, with the title
    // below it.
    Card(
        modifier = Modifier.padding(6.dp),
    ) {
        Column(
            modifier = Modifier.clickable {
                onSelect(items)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = items.cover,
                contentDescription = null,
                modifier = Modifier.padding(bottom = 4.dp).fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = items.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp
            )
        }
    }
}

//=================================专题信息页=================================

/**
 * 漫画专题信息页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaTopicInfoPage(id: String, onSelect: (String) -> Unit) {
    // Keyed by the topic id, so each topic keeps its own view model and list.
    val mViewModel: MangaTopicInfoVM = viewModel(key = id) { MangaTopicInfoVM(id) }
    val topicInfoData = remember { mViewModel.infoData }
    val list = remember { mViewModel.dataList }
    val refreshState = remember { mViewModel.refreshState }
    val loadMoreState = remember { mViewModel.loadMoreState }

    LaunchedEffect(Unit) {
        // Loads only when no topic info is held yet, so coming back keeps the grid already shown.
        if (topicInfoData.value == null) {
            mViewModel.getComicListGroupData()
        }
    }

    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { onSelect("") }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize().padding(it),
            contentPadding = PaddingValues(8.dp),
            columns = GridCells.Adaptive(150.dp)
        ) {
            // The header item exists only once the topic info has arrived, and it spans every
            // column.
            topicInfoData.value?.let { info ->
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    TopicInfoItem(info)
                }
            }
            itemsIndexed(items = list) { _, mangaItem ->
                NewMangaCard(
                    url = mangaItem.cover,
                    name = mangaItem.name,
                    updateName = mangaItem.getAuthorNames(),
                    top = mangaItem.popular,
                    cardModifier = Modifier.padding(vertical = 8.dp),
                ) {
                    onSelect(mangaItem.path_word)
                }
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // More comics come from the same getComicListGroupData call as the first load.
                DesktopMainLoadMoreLayout(instance = loadMoreState.value, type = 1) {
                    mViewModel.getComicListGroupData()
                }
            }
        }
    }
}

@Composable
fun TopicInfoItem(bean: MangaTopicInfoBean) {
    // Title in bold, then the creation date in the secondary color, then the brief after an 8dp
    // gap.
    Column(
        modifier = Modifier.padding(6.dp)
    ) {
        Text(
            text = bean.title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = bean.datetime_created,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = bean.brief,
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}

//=================================Reader=================================
@Composable
fun ReaderHorizontalPager(
    state: PagerState,
    maxPage: Int,
    pages: List<Any>,
    showGui: Boolean,
    readerState: MangaReaderState,
    readerContentRatios: HashMap<String, Float>,
    showColorFilter: Boolean,
    onPageLoaded: (Boolean) -> Unit,
    onRetryPage: (AsyncImagePainter.State) -> Unit
) {
    // The pager is not composed while pages is empty, and it fades in once the first pages arrive.
    AnimatedVisibility(
        visible = pages.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // showGui is used as reverseLayout here: true makes the pages run right to left. Keys from
        // verticalListKey tie each page's state to its content rather than to its position.
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = state,
            reverseLayout = showGui,
            key = { index -> verticalListKey(pages[index]) }
        ) { page ->
            HorizontalPagerContent(showGui, pages[page], showColorFilter, onPageLoaded, onRetryPage)
        }
    }
}

@Composable
fun HorizontalPagerContent(
    reverseLayout: Boolean,
    content: Any,
    showColorFilter: Boolean,
    onPageLoaded: (Boolean) -> Unit,
    onRetryPage: (AsyncImagePainter.State) -> Unit
) {
    when (content) {
        is MangaChapterBufferLayer -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // preName and nextName are states read through .value, so the titles update when
                // they are filled in. remember keeps the first content's state objects for this
                // slot.
                val preTitle = remember { content.preName }
                val nextTitle = remember { content.nextName }
                Text(
                    text = preTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                // The arrows follow the page direction. Unreversed, the previous chapter lies to
                // the west and the next to the east; reversed swaps them.
                Icon(
                    imageVector = if (!reverseLayout) Icons.Default.West else Icons.Default.East,
                    contentDescription = "这是上一卷的方向",
                    modifier = Modifier.padding(top = 36.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.height(36.dp))
                Icon(
                    imageVector = if (!reverseLayout) Icons.Default.East else Icons.Default.West,
                    contentDescription = "这是下一卷的方向",
                    modifier = Modifier.padding(top = 36.dp),
                    tint = Color.White
                )
                Text(
                    text = nextTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }

        is ChapterPageContent -> {
            val context = LocalContext.current
            // Every page starts as LOADING until the painter reports its first state.
            val loadingState = remember { mutableStateOf(PageLoadingState.LOADING) }
            val zoomState = rememberZoomState()
            // derivedStateOf turns the changing scale into a single boolean. The effect below then
            // fires only when zoom starts or ends; scale moving from 1f to 1.3f, for example,
            // triggers it once.
            val isZoomed = remember { derivedStateOf { zoomState.scale > 1f } }
            // Reports the zoom to the reader, which then ignores taps and keys.
            SideEffect(isZoomed.value) {
                onPageLoaded(isZoomed.value)
            }
            // Size.ORIGINAL asks Coil for the full-resolution image, so zooming in shows detail
            // rather than a scaled-down bitmap.
            val originalRequest = ImageRequest.Builder(context)
                .data(content.url)
                .size(Size.ORIGINAL)
                .build()
            val painter = rememberAsyncImagePainter(
                model = originalRequest,
                onState = { imageState ->
                    loadingState.value = when (imageState) {
                        is AsyncImagePainter.State.Success -> {
                            // The zoom state needs the image's intrinsic size to bound scaling and
                            // panning, so it is set as soon as the image decodes.
                            zoomState.setContentSize(imageState.painter.intrinsicSize)
                            PageLoadingState.IDLE
                        }

                        is AsyncImagePainter.State.Error -> PageLoadingState.ERROR
                        else -> PageLoadingState.LOADING
                    }
                    onRetryPage(imageState)
                }
            )
            // The spinner or error view covers the image whenever the state is not IDLE, and retry
            // restarts the painter's request. The 300dp minimum height keeps a loading page from
            // collapsing.
            PageStateLayout(
                loadingState.value != PageLoadingState.IDLE,
                state = loadingState.value,
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 300.dp),
                stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) },
                onRetry = { painter.restart() }
            ) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .zoomable(zoomState),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (showColorFilter) {
                        // Darken with 30% black dims the page when showColorFilter is true.
                        ColorFilter.tint(Color.Black.copy(alpha = 0.3f), BlendMode.Darken)
                    } else {
                        null
                    }
                )
            }
        }

        else -> {
            // Content of any other type shows the EMPTY state.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                PageStateLayout(
                    true,
                    state = PageLoadingState.EMPTY,
                    stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) }
                )
            }
        }
    }
}

@Composable
fun VerticalPagerContent(
    content: Any,
    showColorFilter: Boolean,
    onPageLoaded: (Boolean) -> Unit,
    onRetryPage: (AsyncImagePainter.State) -> Unit
) {
    // Mirrors the horizontal page content, except that the arrows always point up and down, since
    // the vertical pager has no reversed layout.
    when (content) {
        is MangaChapterBufferLayer -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val preTitle = remember { content.preName }
                val nextTitle = remember { content.nextName }
                Text(
                    text = preTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Icon(
                    imageVector = Icons.Default.ArrowUpward,
                    contentDescription = "这是上一章的方向",
                    modifier = Modifier.padding(top = 36.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.height(36.dp))
                Icon(
                    imageVector = Icons.Default.ArrowDownward,
                    contentDescription = "这是下一章的方向",
                    modifier = Modifier.padding(bottom = 36.dp),
                    tint = Color.White
                )
                Text(
                    text = nextTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }

        is ChapterPageContent -> {
            val context = LocalContext.current
            val loadingState = remember { mutableStateOf(PageLoadingState.LOADING) }
            val zoomState = rememberZoomState()
            val isZoomed = remember { derivedStateOf { zoomState.scale > 1f } }
            SideEffect(isZoomed.value) {
                onPageLoaded(isZoomed.value)
            }
            val originalRequest = ImageRequest.Builder(context)
                .data(content.url)
                .size(Size.ORIGINAL)
                .build()
            val painter = rememberAsyncImagePainter(
                model = originalRequest,
                onState = { imageState ->
                    loadingState.value = when (imageState) {
                        is AsyncImagePainter.State.Success -> {
                            zoomState.setContentSize(imageState.painter.intrinsicSize)
                            PageLoadingState.IDLE
                        }

                        is AsyncImagePainter.State.Error -> PageLoadingState.ERROR
                        else -> PageLoadingState.LOADING
                    }
                    onRetryPage(imageState)
                }
            )
            // Unlike the horizontal page content, no minimum height is set here.
            PageStateLayout(
                loadingState.value != PageLoadingState.IDLE,
                state = loadingState.value,
                stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) },
                onRetry = { painter.restart() }
            ) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .zoomable(zoomState),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (showColorFilter) {
                        ColorFilter.tint(Color.Black.copy(alpha = 0.3f), BlendMode.Darken)
                    } else {
                        null
                    }
                )
            }
        }

        else -> {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                PageStateLayout(
                    true,
                    state = PageLoadingState.EMPTY,
                    stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterSelectDialog(
    scope: CoroutineScope,
    vm: MangaReadVM,
    currentChapterId: String,
    onSelect: (String) -> Unit
) {
    // Without info there are no groups to list. The sheet therefore reports "" at once, which the
    // reader treats as a dismissal, and draws nothing.
    if (vm.infoData == null) {
        onSelect("")
        return
    }
    // the chapters of the group on the chosen tab, fetched when the sheet opens without them
    LaunchedEffect(Unit) {
        val info = vm.infoData ?: return@LaunchedEffect
        // Tab 1 picks the other group and any other index the default. Nothing is fetched when the
        // list already has items or the chosen group is null.
        val group = if (vm.chapterTabIndex == 1) info.groups.other_group else info.groups.default
        // The group's count and both path words go to the fetch.
        if (vm.chapterList.isEmpty() && group != null) vm.getMangaChapterData(group.count, info.comic.path_word, group.path_word)
    }
    // skipPartiallyExpanded makes the sheet open fully in a single step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        onDismissRequest = {
            onSelect("")
        },
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "切换章节",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "点击选择章节",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
            // the chapters the reader holds, the one being read marked; a tap opens that chapter
            LazyVerticalGrid(
                columns = GridCells.Adaptive(96.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // chapterList may hold other kinds of items, and only the MangaChapterInfo entries
                // are shown. The entry whose uuid matches currentChapterId is drawn filled.
                itemsIndexed(vm.chapterList.filterIsInstance<MangaChapterInfo>()) { _, chapter ->
                    ChaptersItem(chapter.uuid == currentChapterId, chapter) { onSelect(it.uuid) }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DirectionChangeDialog(
    scope: CoroutineScope,
    readerDirection: MangaReaderDirection,
    onSelect: (MangaReaderDirection) -> Unit,
    onDismiss: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        onDismissRequest = {
            onDismiss()
        },
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "阅读方向",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            // One button per MangaReaderDirection entry, in declaration order. A tap reports that
            // direction, and the caller closes the sheet.
            for (direction in MangaReaderDirection.entries) {
                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = MaterialTheme.shapes.large,
                    contentPadding = PaddingValues(16.dp, 8.dp),
                    onClick = {
                        onSelect(direction)
                    }
                ) {
                    DirectionButton(direction)
                }
            }
        }
    }
}

@Composable
fun DirectionButton(direction: MangaReaderDirection) {
    val icon: Painter
    val title: String
    // Maps ordinals to an icon and a label. 0 and 2 share the right-to-left look, and any ordinal
    // past 5 throws.
    when (direction.ordinal) {
        0, 2 -> {
            icon = painterResource(Res.drawable.ic_reader_rtl_24dp)
            title = "从右往左"
        }

        1 -> {
            icon = painterResource(Res.drawable.ic_reader_ltr_24dp)
            title = "从左往右"
        }

        3 -> {
            icon = painterResource(Res.drawable.ic_reader_vertical_24dp)
            title = "从上往下"
        }

        4 -> {
            icon = painterResource(Res.drawable.ic_reader_continuous_vertical_24dp)
            title = "上下连续"
        }

        5 -> {
            icon = painterResource(Res.drawable.ic_reader_webtoon_24dp)
            title = "条漫"
        }

        else -> throw NoWhenBranchMatchedException()
    }
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onBackground
    )
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onBackground
    )
}

@Composable
fun ReaderVerticalList(
    listState: LazyListState,
    maxPage: Int,
    pages: List<Any>,
    showGui: Boolean,
    restoredPageToken: MutableSharedFlow<Float>,
    readerState: MangaReaderState,
    readerContentRatios: HashMap<String, Float>,
    onPageLoaded: (String, Float) -> Unit,
    onRetryPage: (Float) -> Unit
) {
    AnimatedVisibility(
        visible = pages.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Keyed on the flow, so a single collector runs. Each value scrolls the list by that many
        // pixels; −1000, for example, animates it 1000px up.
        LaunchedEffect(restoredPageToken) {
            restoredPageToken.collect { listState.animateScrollBy(it) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Keys let the list keep each page's state when items are added before it. Lazy lists
            // reject duplicate keys, so every item must get its own key from verticalListKey.
            items(pages.size, key = { index -> verticalListKey(pages[index]) }) { page ->
                val content = pages[page]
                // The page reads its cached ratio by this key, or 1.4 before its image has ever
                // loaded. A loaded ratio is stored back through onPageLoaded.
                val key = verticalListKey(content)
                VerticalListContent(
                    content = content,
                    ratio = readerContentRatios[key] ?: 1.4f,
                    onRetryPage = { ratio -> onPageLoaded(key, ratio) }
                )
            }
        }
    }
}

@Composable
fun VerticalListContent(
    content: Any,
    ratio: Float,
    onRetryPage: (Float) -> Unit
) {
    when (content) {
        is MangaChapterBufferLayer -> {
            // The 320dp minimum height gives the boundary card room in a list that has no fixed
            // page height.
            Column(
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 320.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val preTitle = remember { content.preName }
                val nextTitle = remember { content.nextName }
                Text(
                    text = preTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Icon(
                    imageVector = Icons.Default.ArrowUpward,
                    contentDescription = "这是上一章的方向",
                    modifier = Modifier.padding(top = 36.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.height(36.dp))
                Icon(
                    imageVector = Icons.Default.ArrowDownward,
                    contentDescription = "这是下一章的方向",
                    modifier = Modifier.padding(bottom = 36.dp),
                    tint = Color.White
                )
                Text(
                    text = nextTitle.value,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }

        is ChapterPageContent -> {
            // Holds the page's width-to-height ratio. It starts from the cached value, so the
            // placeholder is sized like the finished page.
            val state = remember { mutableStateOf(ratio) }
            val context = LocalContext.current
            val loadingState = remember { mutableStateOf(PageLoadingState.LOADING) }
            val originalRequest = ImageRequest.Builder(context)
                .data(content.url)
                .size(Size.ORIGINAL)
                .build()
            val painter = rememberAsyncImagePainter(
                model = originalRequest,
                onState = { imageState ->
                    when (imageState) {
                        is AsyncImagePainter.State.Success -> {
                            val image = imageState.result.image
                            // For example, an 800x1200 image gives 0.667. At a width of 1080px,
                            // the aspectRatio below then makes the page 1620px tall.
                            state.value = image.width.toFloat() / image.height.toFloat()
                            // Hands the ratio up, where it goes into the reader's cache under this
                            // page's key.
                            onRetryPage(state.value)
                            loadingState.value = PageLoadingState.IDLE
                        }

                        is AsyncImagePainter.State.Error -> loadingState.value = PageLoadingState.ERROR
                        else -> loadingState.value = PageLoadingState.LOADING
                    }
                }
            )
            // The box is sized from the ratio both before and after loading, so the layout shifts
            // less when images finish. With the default 1.4, a page 1080px wide is about 771px
            // tall while loading.
            PageStateLayout(
                loadingState.value != PageLoadingState.IDLE,
                state = loadingState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(state.value),
                stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) },
                onRetry = { painter.restart() }
            ) {
                // FillWidth scales the image to the list's width, and its height follows the box's
                // ratio.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        else -> {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                PageStateLayout(
                    true,
                    state = PageLoadingState.EMPTY,
                    stateContent = { _, _ -> CircularProgressIndicator(color = Color.White) }
                )
            }
        }
    }
}

@Composable
fun ReaderVerticalPager(
    state: PagerState,
    maxPage: Int,
    pages: List<Any>,
    readerState: MangaReaderState,
    readerContentRatios: HashMap<String, Float>,
    showColorFilter: Boolean,
    onPageLoaded: (Boolean) -> Unit,
    onRetryPage: (AsyncImagePainter.State) -> Unit
) {
    AnimatedVisibility(
        visible = pages.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Uses the same keys as the other layouts, so each page's state follows its content.
        VerticalPager(
            modifier = Modifier.fillMaxSize(),
            state = state,
            key = { index -> verticalListKey(pages[index]) }
        ) { page ->
            VerticalPagerContent(pages[page], showColorFilter, onPageLoaded, onRetryPage)
        }
    }
}

@Composable
fun ReaderCurlPager(
    state: ReaderPagerState,
    maxPage: Int,
    pages: List<Any>,
    readerDirection: PageCurlDirection,
    readerState: MangaReaderState,
    readerContentRatios: HashMap<String, Float>,
    showColorFilter: Boolean,
    onPageLoaded: (Boolean) -> Unit,
    onRetryPage: (AsyncImagePainter.State) -> Unit
) {
    AnimatedVisibility(
        visible = pages.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Pages in this pager are always drawn as unreversed horizontal content, whatever the curl
        // direction.
        CurlPager(
            modifier = Modifier.fillMaxSize(),
            state = state,
            direction = readerDirection
        ) { index ->
            HorizontalPagerContent(false, pages[index], showColorFilter, onPageLoaded, onRetryPage)
        }
    }
}

fun verticalListKey(content: Any): String {
    // Boundary cards are keyed by the chapters on both sides, and pages by chapter uuid and page
    // index. For example, content-x-3 is page 3 of chapter x. Any other item falls back to
    // toString.
    return when (content) {
        is MangaChapterBufferLayer -> "buffer-${content.preUuid}-${content.nextUuid}"
        is ChapterPageContent -> "content-${content.uuid}-${content.pageIndex}"
        else -> content.toString()
    }
}

/** [LaunchedEffect] under the name this file uses: [block] runs again whenever a key changes. */
@Composable
private fun SideEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(*keys, block = block)

/**
 * Without a bean, the cover and link default to "". The values 1 and 0 are passed as they stand.
 */
private fun mangaTarget(name: String, bean: MangaInfoGroupBean?) =
    FavoriteTarget(name, 1, 0, bean?.format?.img ?: "", bean?.format?.pageUrl ?: "")

/**
 * The status lookup builds its target from the name alone, with an empty cover and link.
 */
suspend fun queryFavoriteStatus(name: String): FavoriteStatus? =
    FavoriteStore.statusOf(getDatabase(), mangaTarget(name, null))

/** Puts the comic in 在看 when it has been read, else in 想看. */
suspend fun addFavorite(name: String, bean: MangaInfoGroupBean?, history: PlayHistory?) =
    FavoriteStore.setStatus(getDatabase(), mangaTarget(name, bean), if (history != null) FavoriteStatus.WATCHING else FavoriteStatus.WANT)

/**
 * Setting the status to null takes the comic out of favorites. The history argument is not read.
 */
suspend fun removeFavorite(name: String, bean: MangaInfoGroupBean?, history: PlayHistory?) =
    FavoriteStore.setStatus(getDatabase(), mangaTarget(name, bean), null)

/** Shares the comic's title and the link that opens its page (a comic's ShareBean is type 2). */
fun shareManga(pathWord: String, name: String, bean: MangaInfoGroupBean?) {
    // When there is no current activity, nothing is shared.
    activity?.share(ShareBean(2, 0, pathWord, name, bean?.format?.img ?: ""))
}

/** A comic in a grid: cover, title, a second line and its popularity. */
@Composable
fun NewMangaCard(url: String, name: String, updateName: String, top: Int, cardModifier: Modifier = Modifier, onClick: () -> Unit) {
    // The cover is 3:4 and cropped to fill. A 150dp card, for example, gets a 200dp tall cover.
    // Popularity is shown as 热度 followed by top.
    Card(modifier = cardModifier.padding(horizontal = 4.dp).clickable(onClick = onClick)) {
        AsyncImage(url, name, Modifier.fillMaxWidth().aspectRatio(0.75f), contentScale = ContentScale.Crop)
        Text(name, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), maxLines = 1, fontSize = 14.sp)
        Text(updateName, modifier = Modifier.padding(horizontal = 6.dp), maxLines = 1, fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
        Text("热度 $top", modifier = Modifier.padding(6.dp), fontSize = 11.sp, color = MaterialTheme.colorScheme.tertiary)
    }
}

/** A comic in a horizontal row: cover and title. */
@Composable
fun DesktopMangaCard(url: String, name: String, onClick: () -> Unit) {
    // The 110dp width includes the 8dp gap, so the cover ends up 102dp wide and 136dp tall.
    Column(Modifier.width(110.dp).padding(end = 8.dp).clickable(onClick = onClick)) {
        AsyncImage(url, name, Modifier.fillMaxWidth().aspectRatio(0.75f), contentScale = ContentScale.Crop)
        Text(name, maxLines = 1, fontSize = 13.sp)
    }
}

/** The footer of the paged grids. */
@Composable
fun DesktopMainLoadMoreLayout(instance: LoadMoreState, type: Int, onLoad: () -> Unit) =
    LoadMoreItem(instance, onLoad)

/** The reader's top bar: the comic's name and the chapter being read, and back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderTopBar(vm: MangaReadVM, pathWord: String, chapterId: String, onBack: (String) -> Unit) {
    // Names the chapter of the page at curPosition. A boundary card or an index out of range
    // leaves the name blank.
    val chapterName = (vm.dataList.getOrNull(vm.curPosition) as? ChapterPageContent)?.chapterName ?: ""
    TopAppBar(
        title = {
            Column {
                Text(vm.infoData?.comic?.name ?: "", maxLines = 1, fontSize = 16.sp)
                Text(chapterName, maxLines = 1, fontSize = 12.sp)
            }
        },
        navigationIcon = {
            IconButton(onClick = { onBack("") }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        }
    )
}

/**
 * Pages that turn sideways; [direction] Left turns them right to left. (The curl animation is
 * the book reader's pager.)
 */
@Composable
fun CurlPager(modifier: Modifier, state: ReaderPagerState, direction: PageCurlDirection, content: @Composable (Int) -> Unit) {
    // Builds its own pager state, reading the page count from state each time it is asked. The
    // current page lives in this new pager state, not in state.
    HorizontalPager(
        state = androidx.compose.foundation.pager.rememberPagerState { state.pageCount },
        modifier = modifier,
        reverseLayout = direction == PageCurlDirection.Left,
    ) { content(it) }
}
