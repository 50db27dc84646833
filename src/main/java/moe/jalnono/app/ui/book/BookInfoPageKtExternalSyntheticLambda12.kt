/*
 * Launches a coroutine in the captured CoroutineScope each time it is invoked, handing the three
 * captured MutableState objects to `BookInfoPageKt$BookInfoPage$7$1$1` along with a selector
 * derived from classId. The returned Job is dropped and invoke returns Unit at once, so callers
 * cannot wait for or cancel the work through this object.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookInfoPageKtExternalSyntheticLambda12(
    val scope: CoroutineScope,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val classId: Byte
) : () -> Any? {
    
    override fun invoke(): Any? {
        val state = this.firstState
        val state2 = this.secondState
        val state3 = this.thirdState
        // The last constructor argument selects which action the page coroutine performs.
        when (this.classId.toInt()) {
            0 -> this.scope.launch(
                block = `BookInfoPageKt$BookInfoPage$7$1$1`(state, state2, state3, null, 0)
                    as suspend CoroutineScope.() -> Unit
            )
            1 -> this.scope.launch(
                block = `BookInfoPageKt$BookInfoPage$7$1$1`(state, state2, state3, null, 1)
                    as suspend CoroutineScope.() -> Unit
            )
            // For classId 2 the selector passed is 3, and the else branch sends 4 for every other
            // byte, negatives included; classId 0 and 1 pass through unchanged.
            2 -> this.scope.launch(
                block = `BookInfoPageKt$BookInfoPage$7$1$1`(state, state2, state3, null, 3)
                    as suspend CoroutineScope.() -> Unit
            )
            else -> this.scope.launch(
                block = `BookInfoPageKt$BookInfoPage$7$1$1`(state, state2, state3, null, 4)
                    as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }
}
