/*
 * Turns one no-argument callback into one of four actions, chosen by kind. Kind 0 and every kind
 * above 2 launch an `AppVM$clearResumableState$1` block in coroutineScope and then pass a fixed
 * message to function1. Kinds 1 and 2 instead launch an `AsyncCache$getOrLoad$request$1$1` block
 * that is given function1 itself.
 */
package moe.jalnono.app.ui.book

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import moe.jalnono.app.vm.`AppVM$clearResumableState$1`
import org.jetbrains.compose.resources.`AsyncCache$getOrLoad$request$1$1`

@Suppress("UNCHECKED_CAST")
class BookReadPageLambda68(
    val coroutineScope: CoroutineScope,
    val function1: (String) -> Unit,
    val kind: Byte,
) : () -> Any {

    override fun invoke(): Any {
        // kind is fixed at construction, so each instance always takes the same branch every time
        // it is invoked.
        when (kind.toInt()) {
            0 -> {
                coroutineScope.launch(
                    block = `AppVM$clearResumableState$1`(2, null, 3) as suspend CoroutineScope.() -> Unit
                )
                // function1 is called as soon as launch returns, without waiting for the launched
                // block to run or finish.
                function1("已关闭护眼模式")
            }
            // UNDISPATCHED runs the block on the calling thread until its first suspension, so its
            // early work happens before invoke returns.
            1 -> coroutineScope.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = `AsyncCache$getOrLoad$request$1$1`(function1, null, 1) as suspend CoroutineScope.() -> Unit
            )
            2 -> coroutineScope.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = `AsyncCache$getOrLoad$request$1$1`(function1, null, 2) as suspend CoroutineScope.() -> Unit
            )
            else -> {
                coroutineScope.launch(
                    block = `AppVM$clearResumableState$1`(2, null, 4) as suspend CoroutineScope.() -> Unit
                )
                function1("已开启护眼模式")
            }
        }
        return Unit
    }
}
