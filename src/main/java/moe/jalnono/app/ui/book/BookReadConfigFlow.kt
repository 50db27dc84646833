/*
 * Wraps a preferences flow so that collecting it runs every preferences value through a new
 * BookReadConfigCollector, yielding BookReaderConfig values. Nothing is read until collect is
 * called, and each collection gets its own collector.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.utils.ReadPageTextSizeUtils
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.widget.reader.BookReaderBoxState

class BookReadConfigFlow(
    private val upstream: Flow<Preferences>,
    private val pageFontSizeUtils: ReadPageTextSizeUtils,
    private val pageColorUtils: ReadPageColorUtils,
    private val vm: BookReadVM,
    private val bookReaderInDarkMode: MutableState<Boolean>,
    private val curColorConfig: MutableState<ReadPageColor>,
    private val readPagerBoxState: BookReaderBoxState
) : Flow<BookReaderConfig> {

    override suspend fun collect(collector: FlowCollector<BookReaderConfig>) {
        // The collector's emit runs inside upstream's collect, so the next preferences value is
        // not handled until the previous config has been applied and emitted.
        upstream.collect(
            BookReadConfigCollector(
                collector,
                pageFontSizeUtils,
                pageColorUtils,
                vm,
                bookReaderInDarkMode,
                curColorConfig,
                readPagerBoxState
            )
        )
    }

}
