/*
 * Launches a `BookReadPageKt$BookReadPage$13$4$10$1$1$1` block in coroutineScope for the given
 * bookmark, with a trailing argument chosen by kind. Kinds 0, 2 and 4 require a bookmark. Kinds 1,
 * 3 and every other value do nothing when the bookmark is null.
 */
package moe.jalnono.app.ui.book

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.db.entity.BookMarks

@Suppress("UNCHECKED_CAST")
class BookReadPageLambda76(
    val coroutineScope: CoroutineScope,
    val function1: Function1<*, *>,
    val kind: Byte,
) : (BookMarks?) -> Any {

    override fun invoke(bookMarks: BookMarks?): Any {
        when (kind.toInt()) {
            // bookMarks!! throws NullPointerException on null before anything is launched.
            0 -> coroutineScope.launch(
                block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks!!, function1, null, 2) as suspend CoroutineScope.() -> Unit
            )
            // A null bookmark skips the launch here, and invoke still returns Unit.
            1 -> if (bookMarks != null) {
                coroutineScope.launch(
                    block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks, function1, null, 3) as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> coroutineScope.launch(
                block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks!!, function1, null, 4) as suspend CoroutineScope.() -> Unit
            )
            3 -> if (bookMarks != null) {
                coroutineScope.launch(
                    block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks, function1, null, 5) as suspend CoroutineScope.() -> Unit
                )
            }
            // The mapping wraps around: kinds 0 to 3 pass kind plus 2, kind 4 passes 0, and all
            // remaining kinds pass 1.
            4 -> coroutineScope.launch(
                block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks!!, function1, null, 0) as suspend CoroutineScope.() -> Unit
            )
            else -> if (bookMarks != null) {
                coroutineScope.launch(
                    block = `BookReadPageKt$BookReadPage$13$4$10$1$1$1`(bookMarks, function1, null, 1) as suspend CoroutineScope.() -> Unit
                )
            }
        }
        return Unit
    }
}
