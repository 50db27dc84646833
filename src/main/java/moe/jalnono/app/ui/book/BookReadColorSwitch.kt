/*
 * A click action for one page color: if that color differs from the current one, it stores the
 * color's name under the night or day color key, chosen by whether the reader is in dark mode.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.BOOK_READER_COLOR_MODE
import moe.jalnono.app.BOOK_READER_COLOR_MODE_NIGHT
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils

class BookReadColorSwitch(
    private val color: ReadPageColor,
    private val scope: CoroutineScope,
    private val curColorConfig: MutableState<ReadPageColor>,
    private val bookReaderInDarkMode: MutableState<Boolean>,
    private val pageColorUtils: ReadPageColorUtils
) : () -> Unit {

    override fun invoke() {
        if (color != curColorConfig.value) {
            val key = if (bookReaderInDarkMode.value) {
                BOOK_READER_COLOR_MODE_NIGHT
            } else {
                BOOK_READER_COLOR_MODE
            }
            // The write runs asynchronously in scope, and curColorConfig is not changed here;
            // BookReadConfigCollector sets it when it reads the stored preferences back.
            scope.launch {
                DataStore.setKV(
                    key,
                    pageColorUtils.getReadPageColorName(color)
                )
            }
        }
    }

}
