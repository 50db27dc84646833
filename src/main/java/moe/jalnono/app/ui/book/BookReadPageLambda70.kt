/*
 * Moves the reader's font size one entry down the readPageTextSizeUtils.fontSizes list for kind 0,
 * and one entry up for every other kind. The step starts from the size currently in
 * bookReadVM.textStyle. first() and last() of the list act as the limits. A coroutine is launched
 * with the new size only when that size differs from the current one.
 */
package moe.jalnono.app.ui.book

import io.ktor.client.plugins.`HttpRequestRetryConfig$delay$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.book.utils.ReadPageTextSizeUtils
import moe.jalnono.app.ui.book.vm.BookReadVM

@Suppress("UNCHECKED_CAST")
class BookReadPageLambda70(
    val readPageTextSizeUtils: ReadPageTextSizeUtils,
    val bookReadVM: BookReadVM,
    val coroutineScope: CoroutineScope,
    val kind: Byte,
) : () -> Any {

    override fun invoke(): Any {
        when (kind.toInt()) {
            0 -> {
                val fontSizes = readPageTextSizeUtils.fontSizes
                val fontSize = bookReadVM.textStyle.fontSize
                // one step smaller, unless already at the smallest size
                val newSize = if (fontSize != readPageTextSizeUtils.fontSizes.first()) {
                    // Example: with sizes [14, 16, 18] and a current size of 16, indexOf gives 1,
                    // so index 0 picks 14.
                    fontSizes[fontSizes.indexOf(fontSize) - 1]
                } else {
                    fontSize
                }
                // At the lower limit newSize equals the current size, so nothing is launched and a
                // further decrease does nothing.
                if (newSize != bookReadVM.textStyle.fontSize) {
                    coroutineScope.launch(
                        block = `HttpRequestRetryConfig$delay$1`(newSize, null, 1) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            else -> {
                val fontSizes = readPageTextSizeUtils.fontSizes
                val fontSize = bookReadVM.textStyle.fontSize
                // one step larger, unless already at the largest size
                val newSize = if (fontSize != readPageTextSizeUtils.fontSizes.last()) {
                    // With [14, 16, 18] and a current size of 16 this picks 18. At 18 the else
                    // branch keeps 18, so the check below launches nothing.
                    fontSizes[fontSizes.indexOf(fontSize) + 1]
                } else {
                    fontSize
                }
                if (newSize != bookReadVM.textStyle.fontSize) {
                    // This launch passes 2 as the trailing argument where the decrease path passes
                    // 1; that argument is the only difference between the two launches.
                    coroutineScope.launch(
                        block = `HttpRequestRetryConfig$delay$1`(newSize, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
        return Unit
    }
}
