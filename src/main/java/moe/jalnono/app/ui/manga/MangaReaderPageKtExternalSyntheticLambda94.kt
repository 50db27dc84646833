/*
 * Composable content that fills the space with a VerticalPager over pages. It first launches a
 * scroll of pagerState to index, then an effect built by MangaReaderPageKtReaderVerticalPager121
 * from pagerState, pages and onPageChange. Each block is remembered and rebuilt only when its
 * inputs change.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.`PagerState$scrollToPage$2`
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.widget.reader.state.MangaReaderState

class MangaReaderPageKtExternalSyntheticLambda94(
    val index: Int,
    val pagerState: PagerState,
    val pages: List<*>,
    val onPageChange: (Any?) -> Unit,
    val readerState: MangaReaderState,
    val flag: Boolean,
    val onTap: (Any?) -> Unit,
    val map: HashMap<*, *>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changedFlags: Int) {
        // Runs the body unless the flags report no changed inputs and the composer may skip, in
        // which case skipToGroupEnd reuses the previous output.
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            // Uses or rather than || so both changed calls run and each records its input, even
            // when the first already reports a change.
            val scrollChanged = composer.changed(pagerState) or composer.changed(index)
            var scrollEffect = composer.rememberedValue()
            if (scrollChanged || scrollEffect == Composer.Empty) {
                scrollEffect = `PagerState$scrollToPage$2`(pagerState, index, null, 2)
                composer.updateRememberedValue(scrollEffect)
            }
            // Keyed on index alone: a new index restarts the scroll, while a new pagerState with
            // the same index only rebuilds the remembered block.
            LaunchedEffect(index, scrollEffect as suspend CoroutineScope.() -> Unit)
            val pageChanged = composer.changed(pagerState) or composer.changedInstance(pages) or composer.changed(onPageChange)
            var pageEffect = composer.rememberedValue()
            if (pageChanged || pageEffect == Composer.Empty) {
                pageEffect = MangaReaderPageKtReaderVerticalPager121(pagerState, pages, onPageChange, null, 0)
                composer.updateRememberedValue(pageEffect)
            }
            // Keyed on pagerState, pages and onPageChange, so a new pageEffect built for changed
            // pages or onPageChange replaces the one already running.
            LaunchedEffect(pagerState, pages, onPageChange, pageEffect as suspend CoroutineScope.() -> Unit)
            // Keeps up to five pages before and after the visible ones composed; gesture paging
            // works only while readerState.touchKey is true and flag is false.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 5,
                userScrollEnabled = readerState.touchKey && !flag,
                pageContent = rememberComposableLambda(
                    -1845733324,
                    true,
                    MangaReaderPageKtExternalSyntheticLambda105(pages, readerState, onTap, map, 0),
                ),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
