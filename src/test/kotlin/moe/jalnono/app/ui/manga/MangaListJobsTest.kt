/*
 * Pages MangaListVM(0), the newest list, through the stub: a refresh brings the first 24 comics,
 * and loadMore brings the rest and then reports NO_MORE.
 */
package moe.jalnono.app.ui.manga

import moe.jalnono.app.ui.manga.MangaStandIn.waitUntil
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manga lists (更多: newest / recommended / finished) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MangaListJobsTest {
    @Test
    fun newestListPagesByOffsetUntilNoMore() {
        val stub = MangaStandIn.use()
        val vm = MangaListVM(0)
        vm.refresh()
        waitUntil("first page") { vm.dataList.isNotEmpty() }
        assertEquals(24, vm.dataList.size)
        assertEquals("海之旅人", vm.dataList.first().name)
        vm.loadMore()
        waitUntil("second page") { vm.loadMoreState.value == LoadMoreState.NO_MORE }
        // The expected order is rebuilt from the stub's catalogue: every comic neither banned nor
        // rela, newest update first, so both pages together hold all of them in that order.
        val newest = stub.comics.filter { !it.banned && !it.rela }.sortedByDescending { it.updated }.map { it.name }
        assertEquals(newest, vm.dataList.map { it.name })
        assertTrue(stub.requests.any { "update/newest" in it && "offset=24" in it && "limit=24" in it })
    }
}
