/*
 * Turns a book volume's text into measured pages for a scrolling reader and keeps the reading
 * position across reloads. A load runs through loadVolumeData: the volume's details are fetched
 * once and cached, and getVolumeChapterData gets its text from memory, then the cache file, then a
 * download, and splits it into chapters. Each chapter is paged with BookLoadItem.measure, and the
 * pages are spliced into bookPageList inside one mutable snapshot. A full rebuild replaces the
 * list, while other loads insert a volume next to its neighbours. checkVolumeData must supply
 * density and a text measurer before any text chapter is measured, since measuring dereferences
 * them with !!. The cur* fields hold the reading position that each rebuild seeks back to.
 */
package moe.jalnono.app.ui.book.vm

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.bean.book.BookInfoBean
import com.ixtenia.shared.bean.book.BookReadVolume
import com.ixtenia.shared.network.HttpUtil
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.utils.logD
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.BookChapterData
import moe.jalnono.app.bean.BookLoadItem
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState
import moe.ixtenia.meets.App
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

class BookReadVM(internal val savedStateHandle: SavedStateHandle, val pathWord: String, defaultVolumeId: String, defaultChapterIndex: Int, internal val appVM: AppVM) : BaseViewModel() {

    /**
     * Foreground load started by getVolumePageData; it is cancelled before the next one starts.
     */
    var job: Job? = null
    internal var playHistory by mutableStateOf<PlayHistory?>(null)
    val bookMarks = mutableStateMapOf<String, BookMarks>()
    /**
     * Per-volume caches keyed by volume id: fetched volume details, raw text, and parsed chapters.
     */
    val volumeData = hashMapOf<String, BookReadVolume>()
    val volumeContent = hashMapOf<String, String>()
    val volumeChapterTexts = hashMapOf<String, MutableList<BookChapterData>>()
    internal var onDbInit by mutableStateOf(false)
    val volumeList = mutableStateListOf<BookVolumesItemBean>()
    /**
     * Same chapter lists as volumeChapterTexts, read by getVolumesChapters to fill chapterList.
     */
    val volumeChapters = hashMapOf<String, List<BookChapterData>>()

    /**
     * Saved state wins over the constructor defaults, so the position returns after the process is
     * recreated.
     */
    var curVolumeId: String by mutableStateOf(savedStateHandle.get<String>("book_volumeId") ?: defaultVolumeId)
    var curChapterIndex: Int by mutableStateOf(savedStateHandle.get<Int>("book_chapterIndex") ?: defaultChapterIndex)
    /**
     * Index into bookPageList, which also counts the extra page inserted at the front of each
     * loaded volume.
     */
    var curPageIndex: Int by mutableStateOf(0)
    /**
     * Character offset inside the current chapter; after re-measuring it picks the page that now
     * holds this offset.
     */
    var curCharIndex: Int by mutableStateOf(0)
    internal var refreshState by mutableStateOf(PageLoadingState.IDLE)
    internal var refreshBookInfoState by mutableStateOf(PageLoadingState.IDLE)
    var infoData by mutableStateOf<BookInfoBean?>(null)
        internal set

    /**
     * Pages of every loaded volume in reading order; bookPageListIds lists the volumes spliced in
     * beside the first.
     */
    val bookPageList = mutableStateListOf<BookPageData>()
    val bookPageListIds = mutableStateListOf<String>()
    val chapterList = mutableStateListOf<BookChapterData>()

    val scrollState = LazyListState()

    /**
     * Layout inputs for measuring, written only by checkVolumeData; density and textMeasurer stay
     * null until its first call.
     */
    var density by mutableStateOf<androidx.compose.ui.unit.Density?>(null)
        private set
    var textMeasurer by mutableStateOf<androidx.compose.ui.text.TextMeasurer?>(null)
        private set
    var textStyle by mutableStateOf(TextStyle(
        fontSize = 23.sp,
        lineHeight = 1.5.em, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
        lineBreak = LineBreak.Simple
    ))
        private set
    var pageWidth: Int by mutableStateOf(0)
        private set
    var pageHeight: Int by mutableStateOf(0)
        private set
    /**
     * Preload job per neighbouring volume id, so a repeat request can cancel the earlier one.
     */
    val otherVolumeGetJobMap = hashMapOf<String, Job>()

    /**
     * The first call always reloads, because the stored density starts as null. Later calls
     * rebuild the whole list only when some layout input differs, and they keep the chapter and
     * character position.
     */
    fun checkVolumeData(volumeId: String, density: androidx.compose.ui.unit.Density, textMeasurer: androidx.compose.ui.text.TextMeasurer, pageWidth: Int, pageHeight: Int, textStyle: TextStyle) {
        launch {
            // re-measure the pages when the layout parameters change
            if (this@BookReadVM.density != density || this@BookReadVM.textMeasurer != textMeasurer
                || this@BookReadVM.pageWidth != pageWidth || this@BookReadVM.pageHeight != pageHeight
                || this@BookReadVM.textStyle != textStyle) {
                this@BookReadVM.density = density
                this@BookReadVM.textMeasurer = textMeasurer
                this@BookReadVM.pageWidth = pageWidth
                this@BookReadVM.pageHeight = pageHeight
                this@BookReadVM.textStyle = textStyle
                // useRepeat true makes the page list be replaced, not spliced, because every old
                // page was measured with the old layout.
                loadVolumeData(volumeId, curChapterIndex, curCharIndex, true, true)
            }
        }
    }
    /**
     * Preloads a neighbouring volume only when layout inputs exist, the volume is not the current
     * one and it has not already been spliced in.
     */
    fun getOtherVolumeData(volumeId: String, density: androidx.compose.ui.unit.Density?, textMeasurer: androidx.compose.ui.text.TextMeasurer?, pageWidth: Int?, pageHeight: Int?, textStyle: TextStyle?) {
        // marker stored in volumeContent while a volume is being fetched
        val loadingKey = "${volumeId}_[loading...]"
        if (density != null && textMeasurer != null && textStyle != null
            && volumeId != curVolumeId && !bookPageListIds.contains(volumeId)
            && volumeContent[volumeId] != loadingKey) {
            otherVolumeGetJobMap[volumeId]?.apply {
                if (this.isActive) {
                    this.cancel()
                }
            }
            // The first block drops this volume's loading marker from volumeContent if one is
            // there.
            otherVolumeGetJobMap[volumeId] = launch({
                if (volumeContent[volumeId] == loadingKey) {
                    volumeContent.remove(volumeId)
                }
            }) {
                // Default flags make loadVolumeData splice this volume beside the pages already
                // present, not replace them.
                loadVolumeData(volumeId, 0, 0)
            }
        }
    }

    /**
     * Fills chapterTexts for one volume and caches the list under volumeChapterTexts.
     */
    suspend fun getVolumeChapterData(volumeId: String, volume: BookReadVolume, chapterTexts: MutableList<BookChapterData>, txtPath: String, txtName: String) {
        var content = volumeContent[volumeId] ?: ""
        if (content.isBlank()) {
            // Cache location: the external cache dir, or the internal one when there is none, then
            // "books", then txtPath.
            val f = File(File((App._appContext ?: throw RuntimeException("APP尚未初始化.")).externalCacheDir ?: (App._appContext ?: throw RuntimeException("APP尚未初始化.")).cacheDir, "books"), txtPath)
            content = if (!f.exists()) {
                logD("文件不存在: $f")
                ""
            } else {
                logD("读取文件内容: $f")
                InputStreamReader(f.inputStream(), Charsets.UTF_8).use { it.readText() }
            }
            if (content.isBlank()) {
                // Downloads with the volume's own text encoding; getOrThrow passes a failed
                // download on to the caller.
                content = HttpUtil.getInstance().downloadTxt(volume.txt_addr, volume.txt_encoding, HttpUtil.mangaDefaultHeaders).getOrThrow()
                withContext(Dispatchers.Default) {
                    // keep the downloaded text in the local cache
                    val dir = File(File((App._appContext ?: throw RuntimeException("APP尚未初始化.")).externalCacheDir ?: (App._appContext ?: throw RuntimeException("APP尚未初始化.")).cacheDir, "books"), pathWord)
                    dir.mkdirs()
                    // Writes to pathWord/txtName, the same place that txtPath points to, so the
                    // next read finds the file.
                    File(dir, txtName).writeText(content, Charsets.UTF_8)
                }
            }
            volumeContent[volumeId] = content
        }
        val lines = content.lines()
        volume.contents.forEachIndexed { index, chapterData ->
            val type = chapterData.content_type
            val chapterNameFromContent = chapterData.name
            // Type 1 chapters are line ranges [start_lines, end_lines) of the volume text, with
            // the end excluded.
            if (type == 1) {
                val start = chapterData.start_lines
                val end = chapterData.end_lines
                var chapterContent = ""
                var infoLine = chapterNameFromContent
                for (i in start until end) {
                    val line = lines[i]
                    // Leading blank lines are dropped; once text has started, blank lines are
                    // kept. For lines "", "Chapter 3", "", "text" with range 0..4, the content is
                    // "Chapter 3\n\ntext\n".
                    if (chapterContent.isNotBlank() || line.isNotBlank()) {
                        // infoLine becomes the first non-blank line only if it contains the
                        // chapter name; otherwise it stays the name.
                        if (chapterContent.isBlank() && line.contains(chapterNameFromContent)) {
                            infoLine = line
                        }
                        chapterContent += "$line\n"
                    }
                }
                // The index is the entry's position in volume.contents, so skipped entries still
                // use up an index.
                chapterTexts.add(BookChapterData(0, index, chapterData.name, chapterContent, infoLine))
            }
            else {
                // Entries with null content add no chapter.
                chapterData.content?.let {
                    chapterTexts.add(BookChapterData(1, index, chapterNameFromContent, it, ""))
                }
            }
        }
        volumeChapterTexts[volumeId] = chapterTexts
    }

    /**
     * Book info is requested once, unless it is already loaded or loading. Then every running load
     * and preload is cancelled before the new load starts.
     */
    fun getVolumePageData(chapterIndex: Int, charIndex: Int, volumeId: String, resetList: Boolean) {
        if (infoData == null && refreshBookInfoState != PageLoadingState.LOADING) {
            launch({ refreshBookInfoState = PageLoadingState.ERROR }) {
                refreshBookInfoState = PageLoadingState.LOADING
                infoData = BookRepository.getBookInfo(pathWord).results
                refreshBookInfoState = PageLoadingState.IDLE
            }
        }
        try {
            job?.cancel()
            otherVolumeGetJobMap.forEach { (_, job) -> job.cancel() }
        }
        catch (e: Exception) {}
        job = launch({ refreshState = PageLoadingState.ERROR }) {
            // resetList sets both flags: a true value rebuilds the list and scrolls with offset 0.
            loadVolumeData(volumeId, chapterIndex, charIndex, resetList, resetList)
        }
    }

    /**
     * When the volume's chapters are not cached, loads the volume first, which also splices in its
     * pages. The current volume keeps its position; any other volume loads from the start.
     */
    fun getVolumesChapters(volumeId: String) {
        if (volumeId.isEmpty()) {
            return
        }
        val list = volumeChapters[volumeId] ?: emptyList()
        if (list.isEmpty()) {
            launch {
                val isCurrent = volumeId == curVolumeId
                loadVolumeData(volumeId, if (isCurrent) curChapterIndex else 0, if (isCurrent) curCharIndex else 0)
                volumeChapters[volumeId]?.let {
                    chapterList.clear()
                    chapterList.addAll(it)
                }
            }
        }
        else {
            chapterList.clear()
            chapterList.addAll(list)
        }
    }

    /**
     * isRestList picks scroll offset 0 over the current offset. useRepeat replaces bookPageList
     * with this volume and also starts neighbour preloads.
     */
    suspend fun loadVolumeData(volumeId: String, chapterIndex: Int, charIndex: Int, isRestList: Boolean = false, useRepeat: Boolean = false) {
        val list = mutableListOf<BookPageData>()
        var curPageData: BookPageData? = null
        // Volume details are fetched once per id and then taken from volumeData.
        val volume = volumeData[volumeId] ?: BookRepository.getBookReadInfo("${SourceHosts.base("novel.copy2000", "default")}/api/v3/book/$pathWord/volume/$volumeId?_update=true").results.volume.apply { volumeData[volumeId] = this }
        val chapterTexts = volumeChapterTexts[volumeId] ?: mutableListOf()
        // For a txt_addr ending in "/a/v1.txt", txtName is "v1.txt" and txtPath is
        // "<pathWord>/v1.txt".
        val txtName = volume.txt_addr.split("/").last()
        val txtPath = "$pathWord/$txtName"
        if (chapterTexts.isEmpty()) {
            getVolumeChapterData(volumeId, volume, chapterTexts, txtPath, txtName)
        }
        volumeChapters[volumeId] = chapterTexts
        var measureFailed = false
        for (data in chapterTexts) {
            // Only a chapter of the current volume can be the seek target.
            val isCurChapter = curVolumeId == volumeId && chapterIndex == data.index
            val type = data.type
            var chapterName = data.chapterName
            // These chapters become one page with no measuring, titled with the volume name unless
            // the name is already in it.
            if (type) {
                if (!chapterName.contains(volume.name)) {
                    chapterName = "${volume.name} - $chapterName"
                }
                list.add(BookPageData(data.index, chapterName, data.chapterName, data.content, volumeId, volume.name, volume.next, volume.prev, 1, 1, 1, 0, 1).also {
                    if (isCurChapter) curPageData = it
                })
            }
            else {
                try {
                    // Only the current chapter gets a character offset; other chapters pass -1.
                    // seekTo is the page that holds that offset.
                    BookLoadItem.measure(density!!, textMeasurer!!, pageWidth, pageHeight, textStyle, data.index, data.content, chapterName, data.chapterNameFromContent, volumeId, volume.name, volume.next, volume.prev, if (isCurChapter) charIndex else -1).apply {
                        seekTo?.let { curPageData = it }
                        list.addAll(this.list as List<BookPageData>)
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    if (txtPath.isNotBlank()) {
                        val f = File(File((App._appContext ?: throw RuntimeException("APP尚未初始化.")).externalCacheDir ?: (App._appContext ?: throw RuntimeException("APP尚未初始化.")).cacheDir, "books"), txtPath)
                        if (f.exists()) {
                            f.delete()
                        }
                    }
                    volumeContent.remove(volumeId)
                    volumeChapterTexts.remove(volumeId)
                    refreshState = PageLoadingState.ERROR
                    measureFailed = true
                    break
                }
            }
        }
        if (!measureFailed) {
            if (list.isNotEmpty()) {
                val firstPage = list.first()
                val content = list.find { it.type.toInt() == 1 }?.content ?: ""
                // An extra page goes at position 0. It uses the first page's chapter name and the
                // content of the first page whose type is 1, so every later index moves by one.
                list.add(0, BookPageData(0, firstPage.chapterName, firstPage.chapterName, content, volumeId, volume.name, volume.next, volume.prev, 0, 1, 2, -1, 0))
            }
            curPageData?.apply {
                // With useRepeat the new list becomes bookPageList, so its index is final.
                // Otherwise it is offset by where this volume starts: for a volume after 40
                // existing pages, list index 5 becomes 45.
                list.indexOf(this).takeIf { it >= 0 }?.let { if (useRepeat) it else it + volumePageStart(volumeId) }?.let {
                    curPageIndex = it
                    curCharIndex = this.startCharPos
                    if (isRestList) {
                        scrollToPosition(it, 0)
                    }
                    else {
                        scrollToPosition(it, scrollState.firstVisibleItemScrollOffset)
                    }
                }
            }
        }
        if (measureFailed) {
            return
        }
        //必须使用嵌套快照保证原子性
        Snapshot.withMutableSnapshot {
            if (!useRepeat) {
                // The volume is already present: its old pages are replaced in place. With no seek
                // target, later positions move by the size change; old 10 pages, new 12 and
                // curPageIndex 30 past start 20 give 32.
                var startIndex = bookPageList.indexOfFirst { it is BookPageData && it.volumeId == volumeId }
                if (startIndex >= 0) {
                    var count = bookPageList.count { it is BookPageData && it.volumeId == volumeId }
                    bookPageList.removeAll { it is BookPageData && it.volumeId == volumeId }
                    bookPageList.addAll(startIndex, list)
                    if (curPageData == null && curPageIndex >= startIndex) {
                        curPageIndex = curPageIndex + (list.size - count)
                    }
                }
                else {
                    // Goes right after the last page whose next volume is this one.
                    startIndex = bookPageList.indexOfLast { it is BookPageData && it.nextVolumeId == volumeId }
                    if (startIndex >= 0) {
                        bookPageListIds.add(volumeId)
                        bookPageList.addAll(++startIndex, list)
                        if (curPageData == null && curPageIndex >= startIndex) {
                            curPageIndex = curPageIndex + list.size
                        }
                    }
                    else {
                        // Goes before the first page whose previous volume is this one. If no page
                        // links to this volume, nothing is inserted.
                        startIndex = bookPageList.indexOfFirst { it is BookPageData && it.preVolumeId == volumeId }
                        if (startIndex >= 0) {
                            bookPageListIds.add(volumeId)
                            bookPageList.addAll(startIndex, list)
                            if (curPageData == null && curPageIndex >= startIndex) {
                                curPageIndex = curPageIndex + list.size
                            }
                        }
                    }
                }
            }
            else {
                // A full rebuild leaves only this volume in the list.
                bookPageList.clear()
                bookPageListIds.clear()
                bookPageListIds.add(volumeId)
                bookPageList.addAll(list)
            }
        }

        // History is saved after every successful load.
        viewModelScope.launch {
            saveHistory()
        }
        if (useRepeat) {
            // preload the neighbouring volumes
            viewModelScope.launch {
                volume.next.takeIf { it.isNotBlank() }?.let { getOtherVolumeData(it, density, textMeasurer, pageWidth, pageHeight, textStyle) }
            }
            viewModelScope.launch {
                volume.prev.takeIf { it.isNotBlank() }?.let { getOtherVolumeData(it, density, textMeasurer, pageWidth, pageHeight, textStyle) }
            }
        }
    }

    /**
     * Does nothing until pages exist and book info has loaded; then it calls the saveHistory
     * overload that takes the book.
     */
    fun saveHistory() {
        if (bookPageList.isNotEmpty()) {
            infoData?.book?.let {
                launch {
                    saveHistory(it)
                }
            }
        }
    }

    /**
     * Follows the same order as the splice in loadVolumeData, so the offset matches where the
     * pages land. It returns 0 when nothing matches.
     */
    private fun volumePageStart(volumeId: String): Int {
        val index = bookPageList.indexOfFirst { it is BookPageData && it.volumeId == volumeId }
        if (index >= 0) return index
        val after = bookPageList.indexOfLast { it is BookPageData && it.nextVolumeId == volumeId }
        if (after >= 0) return after + 1
        return bookPageList.indexOfFirst { it is BookPageData && it.preVolumeId == volumeId }.coerceAtLeast(0)
    }

    suspend fun scrollToPosition(index: Int, scrollOffset: Int) {
        // LazyListState is scrolled on the main dispatcher.
        withContext(Dispatchers.Main) {
            scrollState.scrollToItem(index, scrollOffset)
        }
    }

    fun seekToProgress(chapterIndex: Int, volumeId: String, startCharIndex: Int) {
        // the place sought becomes the reading place, whether it is scrolled to or loaded
        curVolumeId = volumeId
        curChapterIndex = chapterIndex
        curCharIndex = startCharIndex
        // Scans for a page of this volume and chapter with startCharPos <= startCharIndex <
        // endCharPos. For a page covering 1200..1800, offset 1500 matches it.
        for (index in bookPageList.indices) {
            val item = bookPageList[index]
            if (item is BookPageData && item.volumeId == volumeId && item.chapterIndex == chapterIndex) {
                val startChar = item.startCharPos
                val endChar = item.endCharPos
                if (startCharIndex < endChar) {
                    if (startChar <= startCharIndex) {
                        launch {
                            curPageIndex = index
                            scrollToPosition(index, 0)
                        }
                        return
                    }
                }
            }
        }
        // No loaded page holds the offset, so the list is cleared and rebuilt around the sought
        // position.
        bookPageList.clear()
        bookPageListIds.clear()
        getVolumePageData(chapterIndex, startCharIndex, volumeId, true)
    }

}
