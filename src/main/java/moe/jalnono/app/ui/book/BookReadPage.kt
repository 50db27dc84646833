/*
 * Shows a book's text as pages cut by the view model, and keeps the view model's reading position,
 * its lazy list state and the reader preferences in step. Settings come from the preferences data
 * store and choose colours, text style and layout, and the measured page area and style are handed
 * to the view model. Taps, keys and the menu all go through turn, chapter and volume, which either
 * scroll the shared list state to a loaded page or ask the view model to seek elsewhere. Scrolling
 * feeds back through onPage into curPageIndex, curVolumeId, curChapterIndex and curCharIndex, and
 * history is saved on a volume change, on pause and on disposal.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import moe.jalnono.app.BOOK_READER_CLICK_KEY
import moe.jalnono.app.BOOK_READER_COLOR_MODE
import moe.jalnono.app.BOOK_READER_COLOR_MODE_NIGHT
import moe.jalnono.app.BOOK_READER_DIRECTION_KEY
import moe.jalnono.app.BOOK_READER_FONT_SIZE
import moe.jalnono.app.BOOK_READER_GREEN_EYES
import moe.jalnono.app.BOOK_READER_LINE_HEIGHT
import moe.jalnono.app.BOOK_READER_NIGHT_MODE
import moe.jalnono.app.BOOK_READER_ORIENTATION
import moe.jalnono.app.BOOK_READER_PAGE_KEY
import moe.jalnono.app.BOOK_READER_TOUCH_KEY
import moe.jalnono.app.BOOK_READER_VOLUME_KEY
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.loadBookInfo
import moe.jalnono.app.ui.book.vm.loadVolumes
import moe.jalnono.app.utils.curTime

/** Page colours: text and background, light presets by BOOK_READER_COLOR_MODE, then night. */
private val lightColors = listOf(Color(0xFF3B3226) to Color(0xFFF5EBCD), Color(0xFF222222) to Color(0xFFFAFAFA),
    Color(0xFF2B3A2B) to Color(0xFFCCE8CF), Color(0xFF233040) to Color(0xFFD6E4F0))
/**
 * A single night preset, so the clamped night colour index always resolves to 0.
 */
private val nightColors = listOf(Color(0xFF9E9E9E) to Color(0xFF1B1B1B))

/**
 * Index of the first page of the chapter after (step 1) or before (step -1) the one holding page
 * [from], or null at either end of what is loaded.
 */
internal fun chapterStartIndex(pages: List<Any>, from: Int, step: Int): Int? {
    // A from outside the list, or a slot that is not a BookPageData, yields null straight away.
    val cur = pages.getOrNull(from) as? BookPageData ?: return null
    // Chapters are identified by the (volumeId, chapterIndex) pair; a slot that is not a
    // BookPageData has a null key, which never equals curKey, so it ends any run.
    fun key(i: Int) = (pages.getOrNull(i) as? BookPageData)?.let { it.volumeId to it.chapterIndex }
    val curKey = cur.volumeId to cur.chapterIndex
    var i = from
    if (step > 0) {
        // Forward: skip the rest of the current chapter; with keys A,A,B,B and from 1 the loop
        // stops at 2, the first B page, and if the current chapter runs to the end of the list the
        // result is null.
        while (i < pages.size && key(i) == curKey) i++
        return i.takeIf { it < pages.size }
    }
    // Backward: first leave the current chapter; with keys A,A,B,B and from 3 the loop stops at 1,
    // and if the current chapter starts the list there is no earlier one and null is returned.
    while (i >= 0 && key(i) == curKey) i--
    if (i < 0) return null
    val prevKey = key(i)
    // Then walk back to the first page of that earlier chapter, index 0 in the same example.
    while (i > 0 && key(i - 1) == prevKey) i--
    // the text, not the volume's title page in front of its first chapter
    return if ((pages[i] as BookPageData).type.toInt() == 2 && key(i + 1) == prevKey) i + 1 else i
}

/**
 * The light-novel reader: the volume's text cut into pages (horizontal pages, or one vertical
 * scroll with BOOK_READER_ORIENTATION 1), tap zones and keys to turn pages, a menu with chapter
 * and volume steps, the chapter list, bookmarks and the text settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookReadPage(route: BookReadPageRoute, navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    // App-wide view models come from composition locals; appVM is passed into the reader's view
    // model when it is created.
    val appVM = LocalAppVM.current
    val syncVM = LocalSyncVM.current
    // Keyed by pathWord, so reopening the same book in the same store returns the existing view
    // model, and route.volumeId and route.chapterIndex only matter when it is first created.
    val vm: BookReadVM = viewModel(key = "book_read_${route.pathWord}") {
        BookReadVM(createSavedStateHandle(), route.pathWord, route.volumeId, route.chapterIndex, appVM)
    }
    val scope = rememberCoroutineScope()
    // Starts as null until the data store emits, so every read below has a fallback: system dark
    // theme, preset 0, font size 23 sp, line height 1.5 em, and true for the on/off switches.
    val prefs by dataStore.data.collectAsState(null)
    val dark = prefs?.get(BOOK_READER_NIGHT_MODE) ?: isSystemInDarkTheme()
    // Night mode wins over everything; otherwise the green-eyes switch forces preset 2, else the
    // stored preset is clamped, so a stored 7 gives preset 3 and -1 gives 0.
    val (textColor, pageColor) = when {
        dark -> nightColors[(prefs?.get(BOOK_READER_COLOR_MODE_NIGHT) ?: 0).coerceIn(nightColors.indices)]
        prefs?.get(BOOK_READER_GREEN_EYES) == true -> lightColors[2]
        else -> lightColors[(prefs?.get(BOOK_READER_COLOR_MODE) ?: 0).coerceIn(lightColors.indices)]
    }
    val fontSize = prefs?.get(BOOK_READER_FONT_SIZE) ?: 23f
    // The text colour is part of style, so a colour change also changes the key of the effect that
    // hands the style to checkVolumeData.
    val style = vm.textStyle.copy(fontSize = fontSize.sp, lineHeight = (prefs?.get(BOOK_READER_LINE_HEIGHT) ?: 1.5f).em, color = textColor)
    val vertical = prefs?.get(BOOK_READER_ORIENTATION) == 1
    // A missing key, and a store not read yet, both count as on.
    fun on(key: Preferences.Key<Boolean>) = prefs?.get(key) ?: true
    var showMenu by remember { mutableStateOf(false) }
    var sheet by remember { mutableStateOf(0) } // 1 chapters, 2 bookmarks, 3 settings
    // The bookmark flow for this pathWord is created once and collected for the page's lifetime;
    // it backs both the menu's bookmark toggle and the bookmark sheet.
    val marks by remember { getDatabase().bookMarksDao.getByKeyWithFlow(route.pathWord) }.collectAsState(emptyList())

    LaunchedEffect(Unit) {
        // Each load starts only while its data is still absent, so a view model kept across a
        // configuration change does not fetch again.
        if (vm.infoData == null) vm.launch { vm.loadBookInfo() }
        if (vm.volumeList.isEmpty()) vm.launch { vm.loadVolumes() }
    }
    // Runs once on entry and again each time infoData is replaced.
    LaunchedEffect(vm.infoData) { vm.saveHistory() }
    // the book's read history: the place saved for the chapter opened, before its pages are cut
    LaunchedEffect(Unit, block = BookReadLoadAction(route.name, vm, 1))
    // Pausing writes the history and pushes pending progress through the sync view model, so
    // sending the app to the background keeps the place.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        vm.saveHistory()
        syncVM.flushProgress()
    }
    // leaving the reader saves the place shown
    DisposableEffect(Unit) { onDispose { vm.saveHistory() } }

    /** Mirrors the shown page into the reading position; history is written when the volume changes. */
    fun onPage(index: Int) {
        // curPageIndex is set even when the slot is not a BookPageData; the rest of the position
        // is only taken from a real page.
        vm.curPageIndex = index
        val page = vm.bookPageList.getOrNull(index) as? BookPageData ?: return
        val changeVolume = vm.curVolumeId != page.volumeId
        vm.curVolumeId = page.volumeId
        vm.curChapterIndex = page.chapterIndex
        // A negative startCharPos is stored as 0.
        vm.curCharIndex = page.startCharPos.coerceAtLeast(0)
        // The volume is compared before curVolumeId is overwritten; within one volume, position
        // changes are saved by the pause and dispose effects instead.
        if (changeVolume) vm.saveHistory()
    }
    fun goTo(index: Int) = scope.launch {
        // onPage runs only after the animation completes, so curPageIndex changes once the list
        // has already moved.
        vm.scrollState.animateScrollToItem(index)
        onPage(index)
    }
    fun turn(step: Int) {
        val target = vm.curPageIndex + step
        // With curPageIndex 5 and step 1 the target is 6; a target outside the loaded pages only
        // shows an "already the last page" or "already the first page" message and loads nothing.
        if (target in vm.bookPageList.indices) goTo(target) else message(if (step > 0) "已经是最后一页了" else "已经是第一页了")
    }
    fun chapter(step: Int) {
        val page = vm.bookPageList.getOrNull(vm.curPageIndex) as? BookPageData
        // A loaded neighbouring chapter is reached by scrolling; only when none is loaded does it
        // fall back to the adjacent volume id stored on the current page.
        val target = chapterStartIndex(vm.bookPageList, vm.curPageIndex, step)
        val volume = if (step > 0) page?.nextVolumeId else page?.preVolumeId
        when {
            target != null -> goTo(target)
            // Going forward opens the next volume at chapter index 0; going back opens the
            // previous volume at the last index in its loaded chapter list, or 0 while that list
            // is not loaded, with 0 as the last value, as the chapter list does.
            !volume.isNullOrBlank() -> vm.seekToProgress(if (step > 0) 0 else vm.volumeChapterTexts[volume]?.lastOrNull()?.index ?: 0, volume, 0)
            else -> message(if (step > 0) "已经是最后一章了" else "已经是第一章了")
        }
    }
    fun volume(step: Int) {
        val page = vm.bookPageList.getOrNull(vm.curPageIndex) as? BookPageData
        val volume = if (step > 0) page?.nextVolumeId else page?.preVolumeId
        // Opens the adjacent volume at chapter index 0; a null or blank id on the current page
        // means there is no such volume, and only a message is shown.
        if (volume.isNullOrBlank()) message(if (step > 0) "已经是最后一卷了" else "已经是第一卷了") else vm.seekToProgress(0, volume, 0)
    }

    // Both modes lay the pages out in the view model's list state (its loads scroll it); the
    // horizontal one snaps a page at a time.
    // A page the user swipes to becomes the reading position once the list settles; the list
    // follows the position the view model sets (its loads may scroll before the pages arrive).
    LaunchedEffect(Unit) {
        // Only the end of a user drag triggers this, not programmatic scrolls, so goTo and the
        // follow effect below do not feed back here.
        vm.scrollState.interactionSource.interactions.filter { it is DragInteraction.Stop || it is DragInteraction.Cancel }.collect {
            // Waits for any fling or snap after the drag to finish, so the recorded page is where
            // the list came to rest, not where the finger lifted.
            snapshotFlow { vm.scrollState.isScrollInProgress }.first { !it }
            // In horizontal mode each item fills the viewport, so the first visible item is the
            // shown page; in vertical mode it is the topmost page, even if only partly visible.
            onPage(vm.scrollState.firstVisibleItemIndex)
        }
    }
    // Keyed on the list size too, so a position the view model sets before its pages arrive is
    // applied once they do.
    LaunchedEffect(vm.curPageIndex, vm.bookPageList.size) {
        // Skipped while the user or an animation is scrolling, while the index is not loaded, and
        // when the list already shows it, so a drag is not yanked back.
        if (vm.curPageIndex in vm.bookPageList.indices && !vm.scrollState.isScrollInProgress && vm.scrollState.firstVisibleItemIndex != vm.curPageIndex) {
            vm.scrollState.scrollToItem(vm.curPageIndex)
        }
    }

    val focus = remember { FocusRequester() }
    // runCatching swallows any exception from the focus request; focus is what lets onKeyEvent
    // below receive hardware keys.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Box(
        Modifier.fillMaxSize().background(pageColor).focusRequester(focus).focusable().onKeyEvent { e ->
            if (e.type != KeyEventType.KeyDown) return@onKeyEvent false
            // Only key-down events act, so one press turns one page; each key group has its own
            // switch, and a key whose switch is off gives step 0.
            val step = when (e.key) {
                Key.VolumeDown -> if (on(BOOK_READER_VOLUME_KEY)) 1 else 0
                Key.VolumeUp -> if (on(BOOK_READER_VOLUME_KEY)) -1 else 0
                Key.PageDown -> if (on(BOOK_READER_PAGE_KEY)) 1 else 0
                Key.PageUp -> if (on(BOOK_READER_PAGE_KEY)) -1 else 0
                Key.DirectionRight, Key.DirectionDown -> if (on(BOOK_READER_DIRECTION_KEY)) 1 else 0
                Key.DirectionLeft, Key.DirectionUp -> if (on(BOOK_READER_DIRECTION_KEY)) -1 else 0
                else -> 0
            }
            if (step != 0) turn(step)
            // The event is consumed only when a page was turned, so a key whose switch is off is
            // left for other handlers.
            step != 0
        }
    ) {
        val density = LocalDensity.current
        val measurer = rememberTextMeasurer()
        // Because of this padding, w and h are the pixel size of the text area inside the 20 dp
        // side margins and the 36 dp top and bottom margins.
        BoxWithConstraints(Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 36.dp)) {
            val w = constraints.maxWidth
            val h = constraints.maxHeight
            // Hands the current volume, density, measurer, pixel size and style to checkVolumeData
            // whenever the size, the style or the database-ready flag changes; nothing is passed
            // before onDbInit is true.
            LaunchedEffect(w, h, style, vm.onDbInit) { if (vm.onDbInit) vm.checkVolumeData(vm.curVolumeId, density, measurer, w, h, style) }
        }
        // the tap zones read the settings as they are at the tap: a preference write (a save, a sync) must not restart
        // the detector and lose a tap under way
        val tapModifier = Modifier.pointerInput(vertical) {
            // Keyed only on vertical, so switching between column and row installs a fresh
            // detector.
            detectTapGestures { offset ->
                val third = size.width / 3f
                // The width is split into thirds: on a list 1080 px wide, a tap at x 200 goes
                // back, one at 500 toggles the menu and one at 900 goes forward; with the click
                // switch off, every tap toggles the menu.
                when {
                    !on(BOOK_READER_CLICK_KEY) || offset.x in third..(2 * third) -> showMenu = !showMenu
                    offset.x < third -> turn(-1)
                    else -> turn(1)
                }
            }
        }
        // The placeholder sits under the lazy list, which is still composed but empty.
        if (vm.bookPageList.isEmpty()) Text("加载中…", Modifier.align(Alignment.Center), color = textColor)
        // Item keys join volume, chapter, page number and start position, so a page keeps its
        // identity when pages are inserted around it; the cast assumes every item is a
        // BookPageData.
        val key = { _: Int, p: Any -> (p as BookPageData).let { "book_${it.volumeId}_${it.chapterIndex}_${it.page}_${it.startCharPos}" } }
        if (vertical) {
            LazyColumn(Modifier.fillMaxSize().then(tapModifier), state = vm.scrollState) {
                itemsIndexed(vm.bookPageList, key) { _, page -> BookPage(page as BookPageData, style, textColor, false) }
            }
        } else {
            // Both layouts share vm.scrollState, so switching orientation keeps the index; the
            // touch switch can turn off dragging while taps and keys still turn pages.
            LazyRow(Modifier.fillMaxSize().then(tapModifier), state = vm.scrollState, userScrollEnabled = on(BOOK_READER_TOUCH_KEY),
                flingBehavior = rememberSnapFlingBehavior(vm.scrollState)) {
                // fillParentMaxSize makes each item one viewport, which together with the snap
                // fling keeps one page on screen at a time.
                itemsIndexed(vm.bookPageList, key) { _, page -> Box(Modifier.fillParentMaxSize()) { BookPage(page as BookPageData, style, textColor, true) } }
            }
        }
        if (showMenu) {
            // Read from curPageIndex, not from the list's visible item, so the menu describes the
            // last recorded position.
            val page = vm.bookPageList.getOrNull(vm.curPageIndex) as? BookPageData
            // A bookmark belongs to this page only if its volume, chapter and stored progress all
            // match, the progress being compared with the page's startCharPos exactly.
            val mark = page?.let { p -> marks.firstOrNull { it.volumeId == p.volumeId && it.chapterIndex == p.chapterIndex && it.progress == p.startCharPos } }
            Surface(Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton({ navigate(null) }) { Text("返回") }
                    Text(vm.infoData?.book?.name ?: route.name, Modifier.weight(1f))
                    TextButton({
                        if (page != null) scope.launch {
                            // A new bookmark gets id 0 and the page's first 40 characters,
                            // trimmed, as its label; an existing one is deleted instead, so the
                            // button toggles.
                            val bookmark = mark ?: BookMarks(0, route.pathWord, page.volumeId, page.chapterIndex, page.startCharPos, page.content.take(40).trim(), curTime)
                            if (mark == null) { getDatabase().bookMarksDao.insert(bookmark); message("已添加书签") }
                            else { getDatabase().bookMarksDao.delete(bookmark); message("已移除书签") }
                        }
                    }) { Text(if (mark == null) "添加书签" else "移除书签") }
                }
            }
            Surface(Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
                Column(Modifier.padding(8.dp)) {
                    // Shows the chapter name and page/total of the recorded page, or nothing
                    // before pages exist.
                    Text(page?.let { "${it.chapterName}  ${it.page}/${it.totalPage}" } ?: "", Modifier.padding(horizontal = 12.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        TextButton({ volume(-1) }) { Text("上一卷") }
                        TextButton({ chapter(-1) }) { Text("上一章") }
                        TextButton({ chapter(1) }) { Text("下一章") }
                        TextButton({ volume(1) }) { Text("下一卷") }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        TextButton({ sheet = 1 }) { Text("目录") }
                        TextButton({ sheet = 2 }) { Text("书签") }
                        TextButton({ sheet = 3 }) { Text("设置") }
                    }
                }
            }
        }
    }

    // Setting sheet back to 0, on dismiss or after a jump, closes the sheet.
    if (sheet != 0) {
        ModalBottomSheet(onDismissRequest = { sheet = 0 }) {
            LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
                when (sheet) {
                    1 -> vm.volumeList.forEach { volume ->
                        item(key = volume.id) {
                            // A volume row opens that volume at chapter index 0 and closes the
                            // sheet.
                            Text(volume.name, Modifier.fillMaxWidth().clickable { sheet = 0; vm.seekToProgress(0, volume.id, 0) }.padding(vertical = 8.dp))
                        }
                        // Chapters appear only for volumes whose chapter lists are loaded; the
                        // chapter matching curVolumeId and curChapterIndex is drawn in an accent
                        // colour.
                        vm.volumeChapterTexts[volume.id]?.forEach { c ->
                            item(key = "${volume.id}_${c.index}") {
                                Text(c.chapterName, Modifier.fillMaxWidth().clickable { sheet = 0; vm.seekToProgress(c.index, volume.id, 0) }.padding(start = 16.dp, top = 6.dp, bottom = 6.dp),
                                    color = if (volume.id == vm.curVolumeId && c.index == vm.curChapterIndex) Color(0xFF3F7FBF) else Color.Unspecified)
                            }
                        }
                    }
                    2 -> {
                        if (marks.isEmpty()) item { Text("还没有书签") }
                        marks.forEach { m ->
                            item(key = m.id) {
                                // Jumps to the bookmark's chapter, volume and stored progress.
                                Row(Modifier.fillMaxWidth().clickable { sheet = 0; vm.seekToProgress(m.chapterIndex, m.volumeId, m.progress) }.padding(vertical = 8.dp)) {
                                    Text(m.bookmarkText, Modifier.weight(1f), maxLines = 1)
                                    TextButton({ scope.launch { getDatabase().bookMarksDao.delete(m); message("已移除书签") } }) { Text("删除") }
                                }
                            }
                        }
                    }
                    else -> item {
                        // Writes run in the background; the UI changes only once prefs emits
                        // again, so every row shows values read from prefs rather than from local
                        // state.
                        fun <T> set(key: Preferences.Key<T>, value: T) = scope.launch { dataStore.edit { it[key] = value } }
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("字号 ${fontSize.toInt()}", Modifier.weight(1f))
                                // Each press moves one point, held between 12 and 40; at 12, A-
                                // writes 12 again.
                                TextButton({ set(BOOK_READER_FONT_SIZE, (fontSize - 1).coerceAtLeast(12f)) }) { Text("A-") }
                                TextButton({ set(BOOK_READER_FONT_SIZE, (fontSize + 1).coerceAtMost(40f)) }) { Text("A+") }
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("行距", Modifier.weight(1f))
                                listOf(1.3f, 1.5f, 1.8f).forEach { lh -> TextButton({ set(BOOK_READER_LINE_HEIGHT, lh) }) { Text("$lh") } }
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("翻页", Modifier.weight(1f))
                                TextButton({ set(BOOK_READER_ORIENTATION, 0) }) { Text("左右") }
                                TextButton({ set(BOOK_READER_ORIENTATION, 1) }) { Text("上下") }
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("夜间模式", Modifier.weight(1f))
                                // dark already includes the system fallback, so on a dark system
                                // with nothing stored, the first press writes false and turns
                                // night mode off.
                                TextButton({ set(BOOK_READER_NIGHT_MODE, !dark) }) { Text(if (dark) "关" else "开") }
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("背景", Modifier.weight(1f))
                                // The position in this list is the index into lightColors; it has
                                // no visible effect while night mode or the green-eyes switch is
                                // on.
                                listOf("黄", "白", "绿", "蓝").forEachIndexed { i, n -> TextButton({ set(BOOK_READER_COLOR_MODE, i) }) { Text(n) } }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** One page: the chapter name above, the text, and the page number below (type 2 is the volume's title page). */
@Composable
private fun BookPage(page: BookPageData, style: androidx.compose.ui.text.TextStyle, textColor: Color, fill: Boolean) {
    // Type 2 marks a volume title page: no header or footer, just the volume name centred at 1.2
    // times the font size, with the chapter name below.
    val type = page.type.toInt()
    // fill is true in horizontal mode: the page takes the whole item and the text box takes the
    // remaining height, so the page number sits at the bottom; in vertical mode a page is only as
    // tall as its text.
    Column(if (fill) Modifier.fillMaxSize() else Modifier.fillMaxWidth()) {
        // The header and footer rows are each a fixed 36 dp.
        Text(if (type == 2) "" else page.chapterName, Modifier.fillMaxWidth().height(36.dp).padding(horizontal = 20.dp, vertical = 10.dp),
            color = textColor.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1)
        Box((if (fill) Modifier.weight(1f) else Modifier).fillMaxWidth().padding(horizontal = 20.dp)) {
            if (type == 2) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(page.volumeName, style = style.copy(fontSize = style.fontSize * 1.2f), textAlign = TextAlign.Center)
                    Text(page.chapterName, color = textColor.copy(alpha = 0.7f))
                }
            } else {
                Text(page.content, style = style)
            }
        }
        Text(if (type == 2) "" else "${page.page}/${page.totalPage}", Modifier.fillMaxWidth().height(36.dp).padding(horizontal = 20.dp, vertical = 10.dp),
            color = textColor.copy(alpha = 0.6f), fontSize = 12.sp, textAlign = TextAlign.End)
    }
}
