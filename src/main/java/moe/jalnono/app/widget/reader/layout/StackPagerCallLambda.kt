/*
 * Re-invokes StackPager with the arguments captured at construction, rebuilding the background
 * Color from its packed Long form. The changed argument this receives is not passed on. Instead
 * the call runs updateChangedFlags on a fixed value, so every replay sees the same flags whoever
 * calls it.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

import moe.jalnono.app.widget.reader.state.ReaderPagerState

class StackPagerCallLambda(
    private val startPage: Int,
    private val pagerState: ReaderPagerState,
    private val threshold: Float,
    private val enabled: Boolean,
    private val reverseLayout: Boolean,
    private val backgroundColor: Long,
    private val onSwipe: (Int) -> Unit,
    private val onPageChanged: (Int) -> Unit,
    private val pageContent: ComposableLambda,
    private val emptyContent: ComposableLambda,
    mask: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Only the composer comes from the caller; every other argument comes from the fields.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // 重组时以固定的 changed 标志重新调用 StackPager
        StackPager(
            startPage,
            pagerState,
            threshold,
            enabled,
            reverseLayout,
            Color(backgroundColor.toULong()),
            onSwipe,
            onPageChanged,
            pageContent,
            emptyContent,
            composer,
            updateChangedFlags(805306433)
        )
    }
}
