/*
 * Drives MangaReadVM against the stub. open() loads a comic's chapters, waits for the stored
 * history, restores it for the given chapter, and waits until dataList has six items: a buffer
 * layer in front, four pages and a buffer layer behind. curPosition therefore counts the front
 * buffer, so page index = position − 1. Saving history maps the position to a chapter and page,
 * and the neighbouring chapter is joined into the list when the reader is at an end.
 */
package moe.jalnono.app.ui.manga

import androidx.lifecycle.SavedStateHandle
import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.manga.MangaStandIn.offMain
import moe.jalnono.app.ui.manga.MangaStandIn.waitUntil
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.reader.state.MangaReaderState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader: chapters joined through buffer layers, progress kept in the history, and the ends of a comic. */
@RunWith(RobolectricTestRunner::class)
class MangaReaderTest {
    private fun open(pathWord: String, chapter: String): MangaReadVM {
        val vm = MangaReadVM(SavedStateHandle(), pathWord, chapter, AppVM())
        vm.loadChapters(pathWord)
        // restoreHistory is only called once initHistory is set, after the stored record has been
        // read.
        waitUntil("history read") { vm.initHistory }
        vm.restoreHistory(chapter)
        waitUntil("chapter pages") { vm.dataList.size == 6 }
        return vm
    }

    @Test
    fun readsOnIntoTheNextChapterAndContinuesFromTheHistory() {
        MangaStandIn.use()
        val vm = open("yaoshenji", "yaoshenji-c1")
        assertEquals("上一章\n已经到第一章了", (vm.dataList.first() as MangaChapterBufferLayer).preName.value)
        // Position 1 is the first page, since index 0 is the front buffer.
        assertEquals(1, vm.curPosition)
        val state = MangaReaderState("yaoshenji")
        vm.curPosition = 4
        // Position 4 maps to 第1话, page index 3 (4 − 1).
        vm.saveHistory(state, "yaoshenji-c1", curTime)
        assertEquals("第1话" to 3, state.chapterName to state.curPageIndex)
        // the next chapter is loaded behind the buffer layer and joined after it
        waitUntil("second chapter") { vm.dataList.size == 11 }
        // After 0 (buffer), 1–4 (pages) and 5 (the middle buffer), position 6 is page 0 of 第2话.
        vm.curPosition = 6
        vm.saveHistory(state, "yaoshenji-c1", curTime)
        assertEquals("第2话" to 0, state.chapterName to state.curPageIndex)

        // The history holds the chapter and "page/size"; the comic reopens on that page.
        var saved = offMain { getDatabase().playHistoryDao.getByName("妖神记", 1, 0) }
        // The history write lands asynchronously; the loop polls off the main thread until the row
        // exists.
        while (saved == null) saved = offMain { getDatabase().playHistoryDao.getByName("妖神记", 1, 0) }
        // progressStr is page index over page count: 3 of 4.
        assertEquals("yaoshenji-c1" to "3/4", saved.playingPageUrl to saved.progressStr)
        // Reopening restores page index 3, which with the front buffer is position 4.
        assertEquals(4, open("yaoshenji", "yaoshenji-c1").curPosition)
    }

    @Test
    fun theLastChapterEndsInABufferAndThePreviousOneIsJoinedInFront() {
        MangaStandIn.use()
        val vm = open("jianxin", "jianxin-c2")
        assertEquals("下一章\n没有更多了", (vm.dataList.last() as MangaChapterBufferLayer).nextName.value)
        // Position 0 is the front buffer; saving there brings in the previous chapter.
        vm.curPosition = 0
        vm.saveHistory(MangaReaderState("jianxin"), "jianxin-c2", curTime)
        waitUntil("previous chapter") { vm.dataList.size == 11 }
        // the position follows the pages it was on
        assertEquals(5, vm.curPosition)
        assertEquals("上一章\n已经到第一章了", (vm.dataList.first() as MangaChapterBufferLayer).preName.value)
    }
}
