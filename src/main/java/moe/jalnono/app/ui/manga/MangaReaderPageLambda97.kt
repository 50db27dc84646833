/*
 * Adapts ReaderHorizontalPager to a Function2 of a Composer and an unused second argument. invoke
 * forwards every captured field, casts both callbacks to Function1<Int, Unit>, and computes the
 * change flags with Updater.updateChangedFlags on each call.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import moe.jalnono.app.widget.reader.state.MangaReaderState

@Suppress("UNCHECKED_CAST")
class MangaReaderPageLambda97(
    val pagerState: PagerState,
    val index: Int,
    val pages: List<*>,
    val isLocked: Boolean,
    val readerState: MangaReaderState,
    val pagesMap: HashMap<*, *>,
    val isTouchLocked: Boolean,
    val onPageChanged: Function1<*, *>,
    val onTap: Function1<*, *>,
    changed: Int
) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // Only the composer taken from p1 reaches ReaderHorizontalPager; p2 is never read.
        ReaderHorizontalPager(
            this.pagerState,
            this.index,
            this.pages,
            this.isLocked,
            this.readerState,
            this.pagesMap,
            this.isTouchLocked,
            this.onPageChanged as Function1<Int, Unit>,
            this.onTap as Function1<Int, Unit>,
            composer,
            Updater.updateChangedFlags(100666369)
        )
        return Unit
    }
}
