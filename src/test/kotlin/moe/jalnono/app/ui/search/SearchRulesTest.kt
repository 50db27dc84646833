/*
 * Points the app's source hosts at four local stub servers and drives SearchVM directly, with no
 * screen, to check what a search does. SearchStandIns starts each stub on first touch, and its
 * use() runs before every test: it reapplies the host map, lets xifan answer again and empties
 * every stub's request log, so a test's request checks see only its own traffic. The tests then
 * poll the view model's lists and states through waitUntil, which keeps the main looper running
 * until the condition holds or fails the test.
 */
package moe.jalnono.app.ui.search

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.db.database
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.db.insert
import moe.jalnono.app.ui.manga.MangaStandIn.waitUntil
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.FcdmpStub
import stubs.MangaApiStub
import stubs.NovelApiStub
import stubs.StubServer
import stubs.XifanStub

/** The stand-ins a search reaches (video, manga, novel), started once, and the app pointed at them the way the account server would. */
object SearchStandIns {
    /**
     * Each stub is built and started only when first read, then shared by every test in the JVM.
     */
    val xifan by lazy { up { XifanStub() } }
    val fcdmp by lazy { up { FcdmpStub() } }
    val manga by lazy { up { MangaApiStub() } }
    val novel by lazy { up { NovelApiStub() } }

    /** Another test JVM may still hold the stand-in's address for a while. */
    private fun <T : StubServer> up(make: () -> T): T {
        // Up to 150 tries, 200 ms apart (about 30 s): a failed build or start is swallowed by
        // runCatching and the loop sleeps, while a success returns from up at once; the last try
        // after the loop lets its exception through, so the test fails with the real cause.
        repeat(150) { runCatching { return make().apply { start() } }; Thread.sleep(200) }
        return make().apply { start() }
    }

    /**
     * Reading the four stubs here starts any not yet running, so no test has to touch them first.
     */
    fun use() {
        val hosts = mapOf(
            "anime.xifan" to mapOf("site" to listOf(xifan.baseUrl), "api" to listOf(xifan.baseUrl)),
            "anime.fcdmp" to mapOf("default" to listOf(fcdmp.baseUrl)),
            "manga.copy2000" to mapOf("default" to listOf(manga.baseUrl)),
            "novel.copy2000" to mapOf("default" to listOf(novel.baseUrl)),
        )
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(1, hosts)) }
        // A test that set apiDown would otherwise leave xifan failing for the tests after it.
        xifan.apiDown = false
        // The logs are cleared last, so requests() afterwards holds only what the test itself
        // causes.
        listOf(xifan.requests, fcdmp.requests, manga.requests, novel.requests).forEach { it.clear() }
    }

    fun requests() = xifan.requests + fcdmp.requests + manga.requests + novel.requests
}

/** The rules a search rests on: blank keywords, a failing source, history counts and order, paging. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    @Before fun setUp() = SearchStandIns.use()

    /**
     * Null while the keyword has never been recorded.
     */
    private fun history(keyword: String) = runBlocking { database.searchDao.get(keyword) }

    @Test
    fun blankKeywordAsksNoSourceAndKeepsNoHistory() {
        val vm = SearchVM("  ")
        vm.search("")
        // There is no condition to wait for, so the looper is idled 30 times 10 ms apart (about
        // 300 ms), giving any wrongly started request time to reach a stub before the checks.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(SearchStandIns.requests().isEmpty())
        assertEquals(null, history("  "))
        assertEquals(null, history(""))
        assertTrue(vm.xifanVideoList.isEmpty() && vm.comicList.isEmpty() && vm.bookList.isEmpty())
    }

    @Test
    fun oneSourceFailingLeavesTheOthersTheirResults() {
        // Only xifan fails; its refresh state must turn ERROR while fcdmp, manga and novel still
        // fill their lists.
        SearchStandIns.xifan.apiDown = true
        val vm = SearchVM("星")
        waitUntil("the other sources") {
            vm.xifanRefreshState == PageLoadingState.ERROR && vm.fcdmpVideoList.isNotEmpty() && vm.comicList.isNotEmpty() && vm.bookList.isNotEmpty()
        }
        assertTrue(vm.xifanVideoList.isEmpty())
        assertEquals(listOf("星际救援"), vm.fcdmpVideoList.map { it.title })
    }

    @Test
    fun historyCountsEachKeywordAndListsMostUsedAndRecent() {
        runBlocking {
            database.searchDao.deleteAll()
            // Six inserts with lastTime 0 to 5: 甲 three times (last at 4), 乙 twice (last at 5), 丙
            // once (at 3). getList must order by count (3, 2, 1), so insert adds to an existing
            // keyword's times, and getRecent by the latest time: 乙, 甲, 丙.
            for ((i, k) in listOf("甲", "乙", "甲", "丙", "甲", "乙").withIndex()) database.insert(SearchHistory(keyword = k, times = 1, lastTime = i.toLong()))
            assertEquals(listOf("甲" to 3, "乙" to 2, "丙" to 1), database.searchDao.getList().first().map { it.keyword to it.times })
            assertEquals(listOf("乙", "甲", "丙"), database.searchDao.getRecent().first().map { it.keyword })
        }
        // A search from the page records its keyword too.
        val vm = SearchVM("星")
        // Building the view model with a keyword records it once; searching the same keyword again
        // makes times 2.
        waitUntil("recorded") { history("星")?.times == 1 }
        vm.search("星")
        waitUntil("counted") { history("星")?.times == 2 }
        runBlocking { database.searchDao.deleteAll() }
        assertTrue(runBlocking { database.searchDao.getList().first() }.isEmpty())
    }

    @Test
    fun eachListPages() {
        val vm = SearchVM("短篇")
        waitUntil("first pages") { vm.comicList.size == 20 && vm.bookList.size == 20 }
        // true asks for the next page: 6 more comics give 26 and end the results, so the state
        // becomes NO_MORE, and the last request starts at offset 20, after the 20 already shown.
        vm.searchManga("短篇", true)
        waitUntil("manga page 2") { vm.comicList.size == 26 }
        assertEquals(LoadMoreState.NO_MORE, vm.comicLoadMoreState)
        assertTrue(SearchStandIns.manga.requests.last().let { "offset=20" in it && "limit=20" in it })
        // A new search after the last page can page again.
        vm.searchManga("短篇")
        waitUntil("manga page 1 again") { vm.comicList.size == 20 && vm.comicLoadMoreState == LoadMoreState.IDLE }
        vm.searchBook("短篇", true)
        waitUntil("book page 2") { vm.bookList.size == 24 }
        // Books reach 24 on page 2; asking once more adds nothing and only sets NO_MORE.
        vm.searchBook("短篇", true)
        waitUntil("no more books") { vm.bookLoadMoreState == LoadMoreState.NO_MORE }
        assertEquals(24, vm.bookList.size)

        val fantasy = SearchVM("奇幻")
        // FCDMP pages by path (/search/page/2/) rather than offset; 奇幻 gives 2 results, then 1.
        waitUntil("FCDMP page 1") { fantasy.fcdmpVideoList.size == 2 }
        assertEquals(LoadMoreState.IDLE, fantasy.fcdmpLoadMoreState)
        fantasy.searchFcdmp("奇幻", true)
        waitUntil("FCDMP page 2") { fantasy.fcdmpVideoList.size == 3 }
        assertEquals(LoadMoreState.NO_MORE, fantasy.fcdmpLoadMoreState)
        assertTrue(SearchStandIns.fcdmp.requests.any { "/search/page/2/" in it })
    }
}
