/*
 * Tests the book reader against the novel API stub. A Compose rule hosts BookReadPage for the UI
 * tests, while other tests call the view model, the text download, BookLoadItem.measure and
 * chapterStartIndex directly. The rule chain settles preferences first, then registers
 * ComponentActivity with Robolectric's package manager, then starts the compose rule that launches
 * it. The UI tests open a volume at chapter index 1, wait for that chapter's title, then check the
 * saved history, the tap menu and chapter stepping. The direct tests pin down charset decoding,
 * chapter slicing, pagination that keeps a reading offset, and the bounds of chapter steps.
 */
package moe.jalnono.app.ui.book

import android.content.Context
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.ixtenia.shared.network.HttpUtil
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.SearchRepository
import moe.jalnono.app.bean.BookLoadItem
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.book.NovelStandIn.waitUntil
import moe.jalnono.app.ui.manga.MangaStandIn
import moe.jalnono.app.BOOK_READER_GREEN_EYES
import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.loadBookInfo
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Test
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.sync.SyncVM
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The reader against the novel stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookReaderTest {
    /**
     * A getter, so each use reads the application context of the test that is running.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val density get() = Density(context)
    /**
     * Builds a fresh TextMeasurer on each call, with the application's font resolver and density,
     * for laying pages out off-screen.
     */
    private fun measurer() = TextMeasurer(createFontFamilyResolver(context), density, LayoutDirection.Ltr)

    /**
     * Not annotated as a rule itself; it runs as the innermost link of chain.
     */
    val rule = createComposeRule()

    /** Without ui-test-manifest the host activity is registered here, before the compose rule starts it. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(PreferencesSettled()).around { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Adds the activity only if it is absent, then runs the rest of the chain, which
                // includes the compose rule.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(rule)

    @Test
    fun readerOpensAtTheChapterStepsBackAndSavesProgress() {
        val stub = NovelStandIn.use()
        val messages = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(LocalAppVM provides AppVM(), LocalSyncVM provides SyncVM()) {
                // The route opens volume xinghai-2 at chapter index 1, the volume's second
                // chapter, as the wait below shows.
                BookReadPage(BookReadPageRoute("星海归途", "xinghai", "xinghai-2", 1), {}, { messages.add(it) })
            }
        }
        // Matches by substring, because the node holding the title also holds the chapter text.
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("第2章 归途", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(stub.requests.any { it.startsWith("/txt/xinghai/xinghai-2.txt") }) // the GBK volume, decoded
        // the position it opened at is saved as "volumeId;;chapterIndex" with "page/pages"
        rule.waitUntil(10_000) { rule.waitForIdle(); runBlocking { getDatabase().playHistoryDao.getByName("星海归途", 2, 0) } != null }
        val history = runBlocking { getDatabase().playHistoryDao.getByName("星海归途", 2, 0) }!!
        // Volume xinghai-2 and chapter index 1 from the route give xinghai-2;;1.
        assertEquals("xinghai-2;;1", history.playingPageUrl)
        // Only the shape of progressStr is checked, since the page count depends on the measured
        // layout.
        assertTrue(history.progressStr.matches(Regex("\\d+/\\d+")))
        // A tap in the centre brings up the reader menu that holds the chapter buttons.
        rule.onRoot().performTouchInput { click(center) }
        rule.onNodeWithText("上一章").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("第1章 陌生的星图", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A preference written while a tap is under way (a save, a sync) leaves the tap whole: it still brings up the menu. */
    @Test
    fun aTapOutlastsAPreferenceWrittenDuringIt() {
        NovelStandIn.use()
        rule.setContent {
            CompositionLocalProvider(LocalAppVM provides AppVM(), LocalSyncVM provides SyncVM()) {
                BookReadPage(BookReadPageRoute("星海归途", "xinghai", "xinghai-2", 1), {}, {})
            }
        }
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("第2章 归途", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // down and up are sent separately so that the preference write lands in the middle of a
        // single gesture.
        rule.onRoot().performTouchInput { down(center) }
        MangaStandIn.offMain { dataStore.edit { it[BOOK_READER_GREEN_EYES] = false } }
        // Lets any recomposition caused by the preference change finish before the finger lifts.
        rule.waitForIdle()
        rule.onRoot().performTouchInput { up() }
        // The menu appearing shows that the up still completed the click begun before the write.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("上一章")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun textIsDecodedInTheVolumesEncodingAndSlicedByLineRanges() {
        val stub = NovelStandIn.use()
        val book = stub.book("xinghai")!!
        val gbk = book.volumes[1]
        val url = "${stub.baseUrl}/txt/xinghai/${gbk.id}.txt"
        // The same bytes match the stub's text when decoded as GBK and differ when decoded as
        // UTF-8, so the charset argument decides the result.
        assertEquals(stub.text(book, gbk), runBlocking { HttpUtil.getInstance().downloadTxt(url, "gbk").getOrThrow() })
        assertNotEquals(stub.text(book, gbk), runBlocking { HttpUtil.getInstance().downloadTxt(url, "utf-8").getOrThrow() })

        // The view model is built directly, with an empty SavedStateHandle, for volume xinghai-1
        // at chapter 0.
        val vm = BookReadVM(SavedStateHandle(), "xinghai", "xinghai-1", 0, AppVM())
        val volume = runBlocking { moe.jalnono.app.api.BookRepository.getBookReadInfo("${stub.baseUrl}/api/v3/book/xinghai/volume/xinghai-1").results.volume }
        val chapters = mutableListOf<moe.jalnono.app.bean.BookChapterData>()
        // Fills chapters from the first volume's text, given both its path under the book and its
        // bare file name.
        runBlocking { vm.getVolumeChapterData("xinghai-1", volume, chapters, "xinghai/xinghai-1.txt", "xinghai-1.txt") }
        assertEquals(3, chapters.size)
        chapters.forEachIndexed { i, c ->
            assertEquals(stub.chapterLines(book, book.volumes[0], i).joinToString("\n") + "\n", c.content)
            // The expected name counts chapters from 1, so index 0 gives 第1章 followed by the
            // stub's title.
            assertEquals("第${i + 1}章 ${book.volumes[0].chapters[i]}", c.chapterNameFromContent)
        }
    }

    @Test
    fun paginationKeepsTheProgressOffsetAcrossFontSizes() {
        // Sixty numbered paragraphs span several pages at both font sizes; offset is where
        // paragraph 37 starts.
        val text = (1..60).joinToString("\n") { "第${it}段，星光落在甲板上，少年望着远方，想起了很久以前的约定。" }
        val offset = text.indexOf("第37段")
        // Lays the text out on an 800 by 1200 page with a 1.5em line height, passing offset last
        // so that seekTo names the page holding it.
        fun measure(size: Int) = BookLoadItem.measure(density, measurer(), 800, 1200, androidx.compose.ui.text.TextStyle(fontSize = size.sp, lineHeight = 1.5.em),
            0, text, "c", "c", "v", "v", null, null, offset)
        val small = measure(18)
        val large = measure(30)
        // The larger font needs more pages, so the offset falls on a different page index, yet it
        // must stay inside seekTo's character range.
        assertTrue(large.list.size > small.list.size)
        for (item in listOf(small, large)) {
            val pages = item.list.map { it as BookPageData }
            assertEquals(text, pages.joinToString("") { it.content }) // pages cover the text, in order
            assertTrue(offset in item.seekTo!!.startCharPos until item.seekTo!!.endCharPos)
        }
    }

    @Test
    fun chapterStepsStopAtTheEndsOfWhatIsLoaded() {
        // Builds page p of chapter ch; the list below holds chapters 0 and 1 with two pages each
        // and chapter 2 with one, at indices 0 to 4.
        fun page(ch: Int, p: Int) = BookPageData(ch, "c$ch", "c$ch", "", "v", "v", null, null, p, 2, 0, p * 10, p * 10 + 10)
        val pages: List<Any> = listOf(page(0, 1), page(0, 2), page(1, 1), page(1, 2), page(2, 1))
        // From index 1, in chapter 0, a step of +1 lands on index 2, the first page of chapter 1.
        // From index 3 it lands on index 4, chapter 2's only page. From index 4 no later chapter
        // is loaded, so the result is null.
        assertEquals(2, chapterStartIndex(pages, 1, 1))
        assertEquals(4, chapterStartIndex(pages, 3, 1))
        assertNull(chapterStartIndex(pages, 4, 1))
        // A step back from index 3, in chapter 1, lands on index 0, where chapter 0 starts. From
        // index 1, already in chapter 0, nothing earlier is loaded.
        assertEquals(0, chapterStartIndex(pages, 3, -1))
        assertNull(chapterStartIndex(pages, 1, -1))
        // Puts an extra chapter-0 page in front, shifting every index by one. A step back from
        // index 3 then gives 1, the first text page, rather than 0.
        val withTitle = listOf<Any>(BookPageData(0, "c0", "c0", "", "v", "v", null, null, 0, 1, 2, -1, 0)) + pages
        assertEquals(1, chapterStartIndex(withTitle, 3, -1)) // past the title page, to the text
    }

    @Test
    fun emptyResultsAndAnApiErrorThenRetry() {
        val stub = NovelStandIn.use()
        // A query with no match gives an empty list rather than an error.
        assertTrue(runBlocking { SearchRepository.searchBook(query = "不存在的书", limit = 20, offset = 0) }.results.list.isEmpty())
        val vm = BookCategoryVM()
        // failNext is set to 1 before the first refresh; that refresh must end in ERROR and the
        // following one in SUCCESS.
        stub.failNext = 1
        vm.refresh()
        waitUntil("error") { vm.refreshState.value == PageLoadingState.ERROR }
        vm.refresh()
        waitUntil("retry") { vm.refreshState.value == PageLoadingState.SUCCESS }
        // A theme and a top that together match no book must end in EMPTY with an empty list.
        vm.theme = "maoxian"
        vm.top = "japan"
        vm.refresh()
        waitUntil("empty") { vm.refreshState.value == PageLoadingState.EMPTY }
        assertTrue(vm.dataList.isEmpty())
    }
}
