/*
 * Runs one deferred scroll or read step chosen by kind, with originalRequestOrNull as the target
 * index or byte count. Kinds 1 and 2 snap a lazy list or grid to that index, kind 3 fills a
 * RawSourceChannel buffer from its source, and any other kind scrolls a MangaReadVM's list and
 * pager. The suppressions let the code reach members that are not otherwise visible, such as
 * snapToItemIndexInternal and the channel's buffer and closed fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.utils.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import coil3.util.log
import io.ktor.utils.io.CLOSED
import io.ktor.utils.io.jvm.javaio.RawSourceChannel
import java.io.EOFException
import java.io.IOException
import moe.jalnono.app.ui.manga.vm.MangaReadVM

data class ThemeStyleAction(

    val value: Any,
    val originalRequestOrNull: Int,
    val kind: Int

) {

    suspend operator fun invoke() {

        when (kind) {
            1 -> (value as LazyListState).snapToItemIndexInternal(originalRequestOrNull, 0, true)
            2 -> (value as LazyGridState).snapToItemIndexInternal(originalRequestOrNull, 0, true)
            3 -> {
                val constraints = value as RawSourceChannel
                val source = constraints.source
                val everything = constraints.buffer
                var bytesRead = 0L
                // Reads until the buffer holds the requested byte count or the source reports end.
                // For example, with a request of 8, 3 bytes buffered and a read of 10, the buffer
                // reaches 13 and the loop stops after one read.
                while (everything.sizeMut < originalRequestOrNull && bytesRead >= 0) {
                    bytesRead = try {
                        source.readAtMostTo(everything, Long.MAX_VALUE)
                    } catch (cause: EOFException) {
                        -1L
                    } catch (cause: IOException) {
                        // A recorded close cause is thrown in place of the I/O error.
                        val closed = constraints.closedCause
                            ?: throw cause
                        throw closed
                    }
                }

                // Only an end of source closes the channel. If the buffer already held enough,
                // bytesRead stays 0 and nothing is closed.
                if (bytesRead == -1L) {
                    source.close()
                    constraints.job.complete()

                    val closed = constraints.closedCause
                    if (closed != null) {
                        throw closed
                    }
                    constraints.closedToken = CLOSED
                }
            }
            else -> {
                val model = value as MangaReadVM
                val pagerState = model.pageState
                val listState = model.scrollState
                try {
                    // The two scrolls are guarded apart so that a failure in the list still lets
                    // the pager move, and each is skipped when already at the index.
                    if (listState.firstVisibleItemIndex != originalRequestOrNull) {
                        listState.requestScrollToItem(
                            originalRequestOrNull,
                            listState.firstVisibleItemScrollOffset
                        )
                    }
                } catch (e: Exception) {
                    log(">> 漫画scrollToPosition报错了：${e.message}")
                }
                try {
                    if (pagerState.currentPage != originalRequestOrNull) {

                        pagerState.requestScrollToPage(originalRequestOrNull)
                    }
                } catch (e: Exception) {
                    log(">> 漫画scrollToPosition报错了：${e.message}")
                }
            }
        }
    }
}
