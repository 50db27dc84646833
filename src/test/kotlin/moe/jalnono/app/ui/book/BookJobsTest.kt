package moe.jalnono.app.ui.book

import com.ixtenia.shared.bean.book.BookClassifyBean
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.book.NovelStandIn.waitUntil
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.BookCategoryVMHandler
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The book categories and the book detail page's data against the novel stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookJobsTest {
    @After
    fun stop() = NovelStandIn.stop()

    @Test
    fun categoriesPageByOffsetAndFilterByTag() {
        val stub = NovelStandIn.use("127.0.0.2")
        val vm = BookCategoryVM()
        vm.refresh()
        waitUntil("first page") { vm.refreshState.value == PageLoadingState.SUCCESS }
        // The first page holds 24 books, which is why the next request must carry offset=24.
        // NO_MORE is expected once every book the stub serves is in the list.
        assertEquals(24, vm.dataList.size)
        assertEquals("星海归途", (vm.dataList.first() as BookClassifyBean).name)
        vm.getBookClassifyList(true)
        waitUntil("second page") { vm.loadMoreState.value == LoadMoreState.NO_MORE }
        assertEquals(stub.books.size, vm.dataList.size)
        assertTrue(stub.requests.any { "/api/v3/books" in it && "offset=24" in it })
        // Setting theme changes nothing by itself; the refresh after it reloads from the first
        // page with the filter applied.
        vm.theme = "aiqing"
        vm.refresh()
        waitUntil("filtered") { vm.dataList.size == 2 }
        assertEquals(listOf("樱花庄的日常", "魔导书与少女"), vm.dataList.map { (it as BookClassifyBean).name })
        // the filter sheet's tags: once fetched, the sheet leaves its loading state
        BookCategoryVMHandler(vm, 1).invoke(Unit)
        waitUntil("filter tags") { vm.refreshFilterItemState.value == PageLoadingState.IDLE }
        assertTrue(vm.filterTagsData.value.isNotEmpty())
    }

    @Test
    fun detailLoadsInfoVolumesAndChapters() {
        val stub = NovelStandIn.use("127.0.0.2")
        val vm = BookInfoVM()
        vm.getBookInfoData("星海归途", "xinghai")
        // Info and volumes arrive separately, so both are awaited in one condition.
        waitUntil("info and volumes") { vm.infoData.value != null && vm.volumeList.size == 2 }
        assertEquals("远山", vm.infoData.value!!.format.otherName)
        // the visit is recorded for 足迹, as a light novel
        waitUntil("browsing row") { runBlocking { getDatabase().browsingDao.getByName("星海归途", 2, 0) } != null }
        // volumeList[1] is the book's second volume; its two chapters are expected in this order.
        vm.getVolumesChapters("xinghai", vm.volumeList[1].id)
        waitUntil("chapters") { vm.chapterList.isNotEmpty() }
        assertEquals(listOf("陌生的星图", "归途"), vm.chapterList.map { it.name })
        // related books are searched by the title; the book itself is left out of them
        waitUntil("related search") { stub.requests.any { "search/books" in it } }
        // The related list is filled from a title search, so it is only checked after that request
        // has been seen.
        assertTrue(vm.bookList.none { it.name == "星海归途" })
    }
}
