/*
 * Composable content for a box with constraints that sizes a reader page and draws it. Both kinds
 * run the same body and differ only in the four group keys passed to pageContent. Each executed
 * run computes the area left after removing the reader's padding and stores it in
 * readerPagerState.contentSize. It then draws a BookPageLayer for a BookPageData page, an empty
 * group for any other non-null page, or a full-size empty Box when page is null.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.widget.reader.state.ReaderPagerState

class BookReadPageLambda78(
    val page: Any?,
    val bookReadVM: BookReadVM,
    val readerPagerState: ReaderPagerState,
    val text: String?,
    val state: State<*>,
    val kind: Byte,
) : (BoxWithConstraintsScopeImpl, Composer, Int) -> Any {

    override fun invoke(boxWithConstraints: BoxWithConstraintsScopeImpl, composer: Composer, changed: Int): Any {
        when (kind.toInt()) {
            // The four keys are used for the replace groups in pageContent; kind only chooses
            // which set of keys is used.
            0 -> pageContent(boxWithConstraints, composer, changed, 1636221854, 1637150583, 1637800777, 1637843526)
            else -> pageContent(boxWithConstraints, composer, changed, 1122099731, 1123028460, 1123678654, 1123721403)
        }
        return Unit
    }

    private fun pageContent(
        boxWithConstraints: BoxWithConstraintsScopeImpl,
        composer: Composer,
        changed: Int,
        pageGroupKey: Int,
        bookPageGroupKey: Int,
        otherPageGroupKey: Int,
        noPageGroupKey: Int,
    ) {
        val constraints = boxWithConstraints.constraints
        var dirty = changed
        // If bits 1 and 2 of changed are both clear, the caller gave no change state for
        // boxWithConstraints, so the composer is asked. 4 marks it as changed and 2 as unchanged.
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as GapComposer).changed(boxWithConstraints)) 4 else 2
        }
        val composer1 = composer as GapComposer
        // The body runs unless dirty masked with 0x13 equals 18; bit 0 of dirty is also passed to
        // shouldExecute.
        if (composer1.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val density = composer1.consume(LocalDensity)
            // the page area is the box minus the reader's padding on both sides
            val width = constraints.maxWidth - with(density) { readerPagerState.horizontalPadding.roundToPx() } * 2
            val height = constraints.maxHeight - with(density) { readerPagerState.verticalPadding.roundToPx() } * 2
            // contentSize is written during composition on each executed run, before the page is
            // drawn.
            readerPagerState.contentSize = IntSize(width, height)
            if (page != null) {
                composer1.startReplaceGroup(pageGroupKey)
                if (page is BookPageData) {
                    composer1.startReplaceGroup(bookPageGroupKey)
                    // The page is drawn with the view model's text style, the value read from
                    // state through `BookReadPage$lambda$29`, and the same paddings that were
                    // subtracted above.
                    BookInfoPageKt.BookPageLayer_6jvQOKE(
                        bookReadVM.textStyle,
                        BookInfoPageKt.`BookReadPage$lambda$29`(state),
                        page,
                        text,
                        readerPagerState.horizontalPadding,
                        readerPagerState.verticalPadding,
                        true,
                        null,
                        composer1,
                        1572864,
                        128
                    )
                    composer1.endReplaceGroup()
                } else {
                    // A page that is not BookPageData still opens and closes its own group, but
                    // nothing is drawn inside it.
                    composer1.startReplaceGroup(otherPageGroupKey)
                    composer1.endReplaceGroup()
                }
                composer1.endReplaceGroup()
            } else {
                composer1.startReplaceGroup(noPageGroupKey)
                // With no page, an empty Box fills all the available space.
                BoxKt.Box(SizeKt.FillWholeMaxSize, composer1, 6)
                composer1.endReplaceGroup()
            }
        } else {
            // When the body is skipped the previous output is kept, and contentSize is not
            // updated.
            composer1.skipToGroupEnd()
        }
    }
}
