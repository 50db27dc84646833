/*
 * Turns search bar actions into coroutine launches. Each branch starts a SearchBarStateTask on
 * scope with the shared state and a branch-specific mode number. invoke returns right after
 * launching, so the state change happens later, on scope.
 */
package moe.jalnono.app.ui.search

import androidx.compose.material3.SearchBarState
import androidx.compose.material3.isExpanded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared function object; [classId] selects which lambda body runs. */
class SearchPageLambda12(
    val scope: CoroutineScope,
    val state: SearchBarState,
    val classId: Byte,
) : Function0<Any?> {

    /**
     * Takes state before scope and fixes classId to 1, the branch that launches only while the bar
     * is collapsed.
     */
    constructor(state: SearchBarState, scope: CoroutineScope) : this(scope, state, 1.toByte())

    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                scope.launch(
                    block = SearchBarStateTask(state, null, 0)
                )
                return Unit
            }

            1 -> {
                // When the bar is already expanded, nothing is launched. Otherwise the mode 4 task
                // runs.
                if (state.isExpanded) {
                    return Unit
                }
                scope.launch(
                    block = SearchBarStateTask(state, null, 4)
                )
                return Unit
            }

            2 -> {
                scope.launch(
                    block = SearchBarStateTask(state, null, 7)
                )
                return Unit
            }

            3 -> {
                scope.launch(
                    block = SearchBarStateTask(state, null, 6)
                )
                return Unit
            }

            else -> {
                scope.launch(
                    block = SearchBarStateTask(state, null, 5)
                )
                return Unit
            }
        }
    }
}
