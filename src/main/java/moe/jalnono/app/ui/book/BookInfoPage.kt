/*
 * Builds the light-novel detail page. BookInfoPage holds a BookInfoVM keyed by the book's path
 * word and some local state. It loads the info once, follows the book's history row (data type 2,
 * source 0) from the database, and reads its favourite status. AdapterInfoPageContent draws the
 * header and actions, BookInfoContent draws the body, and ShowInfoContentSheet draws the summary
 * sheet. The history and status lookups are keyed on the title name, so they run again when the
 * info's name replaces the initial one. Every navigation leaves as a route through onSelectItem;
 * Unit means go back.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.book.BookReadChapterData
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.bean.manga.ComicItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.widget.ShareAction
import moe.jalnono.app.ui.manga.DesktopMangaCard
import moe.jalnono.app.ui.sharedInfoLayout.AdapterInfoPageContent
import moe.jalnono.app.ui.sharedInfoLayout.ContinueCard
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip
import moe.jalnono.app.ui.sharedInfoLayout.InfoChipGrid
import moe.jalnono.app.ui.sharedInfoLayout.InfoGlassItem
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionTitle
import moe.jalnono.app.ui.sharedInfoLayout.RecommendRowPadding
import moe.jalnono.app.ui.sharedInfoLayout.ShowInfoContentSheet
import moe.jalnono.app.widget.desktop.DesktopLazyRow

@Composable
fun ColumnScope.BookGlassItems(bean: BookInfoGroupBean) {
    // Returns before drawing anything when the info has no book, so such an info shows no glass
    // items.
    val book = bean.results?.book ?: return
    Row {
        InfoGlassItem("更新时间", book.datetime_updated, 1f, true)
        Spacer(modifier = Modifier.width(12.dp))
        InfoGlassItem("地区", book.region.display, 1f, true)
    }
    Spacer(modifier = Modifier.height(8.dp))
    InfoGlassItem("最新章节", book.last_chapter.name)
}

@Composable
fun VolumeCard(text: String, selected: Boolean, onClick: () -> Unit) = InfoChip(text, selected, onClick)

/**
 * A chapter chip is always drawn unselected.
 */
@Composable
fun BookChapterItem(index: Int, chapter: BookReadChapterData, onClick: () -> Unit) =
    InfoChip(chapter.name, false, onClick)

/** "volumeId;;chapterIndex" of a book's history, as the reader's route. */
fun PlayHistory.bookReadRoute(): BookReadPageRoute {
    // For example, "v1;;7" gives volume "v1" and chapter 7; "v1" alone or "v1;;x" gives chapter 0.
    val parts = playingPageUrl.split(";;")
    return BookReadPageRoute(name, infoPageUrl, parts[0], parts.getOrNull(1)?.toIntOrNull() ?: 0)
}

/**
 * The book's body under the header: continue reading, the volumes and the chapters of the chosen
 * one, then related comics and books.
 */
@Composable
fun ColumnScope.BookInfoContent(
    navigate: (Any) -> Unit,
    vm: BookInfoVM,
    title: String,
    pathWord: String,
    img: String,
    lookLook: Boolean,
    history: PlayHistory?,
    volumes: List<BookVolumesItemBean>,
    chapters: List<BookReadChapterData>,
    mangaList: List<ComicItems>,
    bookList: List<BookInfo>,
) {
    // The volume of the last reading, else the first, is opened once the volumes arrive.
    LaunchedEffect(volumes.size, history) {
        // A volume is matched to the history only when lookLook is set; otherwise the first volume
        // is used. An empty list gives null, and nothing loads.
        val volume = volumes.firstOrNull { lookLook && it.id == history?.bookReadRoute()?.volumeId } ?: volumes.firstOrNull()
        // The empty check keeps a volume that is already selected from being replaced when the
        // effect runs again for a new history.
        if (volume != null && vm.selectVolumeId.value.isEmpty()) vm.getVolumesChapters(volume.book_path_word, volume.id)
    }
    Spacer(modifier = Modifier.height(14.dp))
    // The continue card needs both lookLook and a history. Without them, it offers the first
    // chapter of the selected volume once chapters have loaded.
    if (lookLook && history != null) {
        ContinueCard(Icons.AutoMirrored.Filled.MenuBook, history.lastLookDesc, "上次阅读到", img) {
            // 继续 (classId 0): the reader at the history's volume and chapter.
            BookInfoPageKtExternalSyntheticLambda24(history, { navigate(it!!) }, 0).invoke()
        }
    } else if (volumes.isNotEmpty() && chapters.isNotEmpty()) {
        ContinueCard(Icons.AutoMirrored.Filled.MenuBook, chapters.first().name, "还没有阅读记录 · 共 ${volumes.size} 卷", img) {
            // selectVolumeId is read at click time, so the route follows whichever volume is
            // selected then.
            navigate(BookReadPageRoute(title, pathWord, vm.selectVolumeId.value, 0))
        }
    }
    if (volumes.isNotEmpty()) {
        InfoSectionTitle("卷")
        // The chip whose id equals selectVolumeId is the one drawn as selected.
        InfoChipGrid(volumes, columns = 3) { volume ->
            VolumeCard(volume.name, vm.selectVolumeId.value == volume.id) {
                vm.getVolumesChapters(volume.book_path_word, volume.id)
            }
        }
    }
    if (chapters.isNotEmpty()) {
        InfoSectionTitle("章节")
        // The volume id is read during composition, and the position from withIndex (counted from
        // 0) becomes the route's chapter index.
        val volumeId = vm.selectVolumeId.value
        InfoChipGrid(chapters.withIndex().toList(), columns = 2) { (index, chapter) ->
            BookChapterItem(index, chapter) { navigate(BookReadPageRoute(title, pathWord, volumeId, index)) }
        }
    }
    // Related comics open the manga info page, and related books open another book info page; both
    // are opened by name and path word.
    if (mangaList.isNotEmpty()) {
        InfoSectionTitle("相关漫画推荐")
        DesktopLazyRow({ mangaList.size }, contentPadding = RecommendRowPadding) {
            items(mangaList) { item ->
                DesktopMangaCard(item.cover, item.name) { navigate(MangaInfoPageRoute(item.name, item.path_word)) }
            }
        }
    }
    if (bookList.isNotEmpty()) {
        InfoSectionTitle("相关轻小说推荐")
        DesktopLazyRow({ bookList.size }, contentPadding = RecommendRowPadding) {
            items(bookList) { item ->
                DesktopMangaCard(item.cover, item.name) { navigate(BookInfoPageRoute(item.name, item.path_word)) }
            }
        }
    }
}

/**
 * 轻小说信息页面: [bookId] is the book's path word, [initialName] its name until the info arrives;
 * [onSelectItem] takes a route to open, anything else goes back.
 */
@Composable
fun BookInfoPage(bookId: String, initialName: String, onSelectItem: (Any) -> Unit) {
    // This scope belongs to the composition, so a favourite write in progress is cancelled when
    // the page leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The key gives each book its own BookInfoVM, so opening a related book does not reuse the
    // previous book's data.
    val vm: BookInfoVM = viewModel(key = bookId) { BookInfoVM() }
    // Remembers the view model's state object itself, so reads of infoData.value still see later
    // updates.
    val infoData = remember { vm.infoData }
    val titleName = remember { mutableStateOf(initialName) }
    val historyData = remember { mutableStateOf<PlayHistory?>(null) }
    // Starts false, so until it is set, play and the continue card use chapter 0 instead of the
    // history.
    val lookLook = remember { mutableStateOf(false) }
    val favoriteStatus = remember { mutableStateOf<FavoriteStatus?>(null) }
    val showInfoSheet = remember { mutableStateOf(false) }

    LaunchedEffect(bookId) {
        // Fetches only when no info is held yet, so a kept view model is not asked again.
        if (infoData.value == null) vm.getBookInfoData(initialName, bookId)
    }
    // The title step (kind 0, a book): the info's name once it has come, else the name opened with.
    LaunchedEffect(infoData.value, block = BookInfoPageTitleLambda(initialName, infoData, titleName, null, 0) as suspend CoroutineScope.() -> Unit)
    // The history record of this book, followed as the reader writes it.
    LaunchedEffect(titleName.value) {
        // Data type 2 and source 0 are the pair bookTarget also uses, so history and favourite
        // refer to one title. A new title cancels the old collection.
        getDatabase().playHistoryDao.getByNameWithFlow(titleName.value, 2, 0)
            .collect(BookInfoPageCollector(historyData, lookLook, 0))
    }
    LaunchedEffect(titleName.value) {
        // Read once per title and not observed, which is why onFavorite reads it again after
        // writing.
        favoriteStatus.value = FavoriteStore.statusOf(getDatabase(), bookTarget(titleName, infoData, bookId))
    }

    // onToPlay follows the same rule as the continue card but falls back to chapter 0 of the first
    // volume, not the selected one. It does nothing while there are no volumes.
    AdapterInfoPageContent(
        onToPlay = {
            val history = historyData.value
            if (lookLook.value && history != null) onSelectItem(history.bookReadRoute())
            else vm.volumeList.firstOrNull()?.let { onSelectItem(BookReadPageRoute(titleName.value, bookId, it.id, 0)) }
        },
        state = vm.refreshState.value,
        bean = infoData.value?.format,
        status = favoriteStatus.value,
        title = titleName.value,
        onToFavorite = { showInfoSheet.value = true },
        onBack = { onSelectItem(Unit) },
        onFavorite = {
            scope.launch {
                // Built at click time from the current title and info.
                val target = bookTarget(titleName, infoData, bookId)
                // This toggles the status: any status is cleared to null. With no status, a title
                // with a history becomes WATCHING and one without becomes WANT.
                FavoriteStore.setStatus(getDatabase(), target, if (favoriteStatus.value != null) null
                    else if (historyData.value != null) FavoriteStatus.WATCHING else FavoriteStatus.WANT)
                // Read back from the store, so the shown status is what was actually saved.
                favoriteStatus.value = FavoriteStore.statusOf(getDatabase(), target)
            }
        },
        infoContent = { infoData.value?.let { Column { BookGlassItems(it) } } },
        // The share action over the book's ShareBean (type 3): the link opens this page again.
        onToComment = { ShareAction(context, BookInfoPageKtExternalSyntheticLambda15(bookId, titleName, infoData, 0), 0).invoke() },
    ) {
        Column {
            BookInfoContent(
                onSelectItem, vm, titleName.value, bookId, infoData.value?.format?.img ?: "", lookLook.value,
                historyData.value, vm.volumeList, vm.chapterList, vm.mangaList, vm.bookList
            )
        }
    }

    if (showInfoSheet.value) {
        // Authors are joined by spaces; the name is empty when the info or its authors are
        // missing.
        ShowInfoContentSheet(
            summary = infoData.value?.format?.summary ?: "",
            title = titleName.value,
            name = infoData.value?.results?.book?.author?.joinToString(" ") { it.name } ?: "",
            onDismiss = { showInfoSheet.value = false }
        ) {
            infoData.value?.let { Column { BookGlassItems(it) } }
        }
    }
}

/**
 * The cover is "" until the info arrives; the path word goes in as the last field.
 */
private fun bookTarget(titleName: MutableState<String>, infoData: MutableState<BookInfoGroupBean?>, bookId: String) =
    FavoriteTarget(titleName.value, 2, 0, infoData.value?.format?.img ?: "", bookId)
