/*
 * Launches BookReadPageDirectionChangeDialogCoroutine in the captured coroutine scope with the
 * chosen reading direction, the selection callback, the sheet state and the dismiss callback. The
 * two classId branches differ only in the last argument, 0 or 1, given to that coroutine.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.book.utils.BookReaderDirection

class BookReadPageExternalSyntheticLambda92(
    val scope: CoroutineScope,
    val direction: BookReaderDirection,
    val onDirectionSelected: Function1<*, *>,
    val sheetState: SheetState,
    val onDismiss: Function0<*>,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.classId) {
            0.toByte() -> {
                // invoke returns as soon as the coroutine is launched and does not wait for it to
                // finish.
                this.scope.launch(
                    block = BookReadPageDirectionChangeDialogCoroutine(this.direction, this.onDirectionSelected, this.sheetState, this.onDismiss, null, 0)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                this.scope.launch(
                    block = BookReadPageDirectionChangeDialogCoroutine(this.direction, this.onDirectionSelected, this.sheetState, this.onDismiss, null, 1)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }
}
