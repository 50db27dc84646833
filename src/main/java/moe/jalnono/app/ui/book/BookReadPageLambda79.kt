/*
 * Launches a `VideoPageKt$VideoPage$1$3$1$1$1$1` block in coroutineScope with the captured
 * defaultPagerState and page. Kind 0 passes 1 as the trailing argument and every other kind passes
 * 4.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.pager.DefaultPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.street.`VideoPageKt$VideoPage$1$3$1$1$1$1`

@Suppress("UNCHECKED_CAST")
class BookReadPageLambda79(
    val coroutineScope: CoroutineScope,
    val defaultPagerState: DefaultPagerState,
    val page: Int,
    val kind: Byte,
) : () -> Any {

    override fun invoke(): Any {
        when (kind.toInt()) {
            // launch returns at once, so invoke finishes without waiting for the block, and
            // anything the block does to the pager happens after the call.
            0 -> coroutineScope.launch(
                block = `VideoPageKt$VideoPage$1$3$1$1$1$1`(defaultPagerState, page, null, 1) as suspend CoroutineScope.() -> Unit
            )
            else -> coroutineScope.launch(
                block = `VideoPageKt$VideoPage$1$3$1$1$1$1`(defaultPagerState, page, null, 4) as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }
}
