/*
 * Wraps the chapter sheet as composable content: it captures the sheet state, book data and
 * selection callbacks and passes them unchanged to ChaptersLayout each time it is invoked.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BookReadPageLambda13(
    private val sheetState: SheetState,
    private val bookName: String,
    private val u: String,
    private val cur: Int,
    private val curChapters: List<*>,
    private val series: List<*>,
    private val onSelectChapter: Function1<Any?, Unit>,
    private val onSelectSeries: Function1<Any?, Unit>,
    private val selectLocation: Function2<Any?, Any?, Unit>,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; a fixed flags word goes through
        // updateChangedFlags instead.
        ChaptersLayout(
            sheetState,
            bookName,
            u,
            cur,
            curChapters,
            series,
            onSelectChapter,
            onSelectSeries,
            selectLocation,
            composer,
            updateChangedFlags(1572865),
        )
    }
}
