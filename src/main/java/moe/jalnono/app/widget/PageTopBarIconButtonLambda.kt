/*
 * Draws the top bar's back IconButton. Its enabled flag comes from shared state, and its click
 * handler is a PageTopBarActionLambda that is remembered per classId branch.
 */
package moe.jalnono.app.widget

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class PageTopBarIconButtonLambda(
    private val canGoBack: () -> Boolean,
    private val onBack: (String?) -> Unit,
    private val enabledState: MutableState<Boolean>,
    private val classId: Byte,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state value during composition makes this button recompose when the value
        // changes.
        val enabled = enabledState.value
        when (classId.toInt()) {
            0 -> {
                // The handler is keyed on canGoBack and onBack, so it is rebuilt only when one of
                // them changes.
                val onClick = remember(canGoBack, onBack) {
                    PageTopBarActionLambda(canGoBack, onBack, 0)
                }
                IconButton(
                    onClick = onClick,
                    enabled = enabled,
                    content = backIconContent,
                )
            }

            else -> {
                val onClick = remember(canGoBack, onBack) {
                    // Id 2 falls into the action lambda's else branch, which calls onBack(null)
                    // only when canGoBack returns true.
                    PageTopBarActionLambda(canGoBack, onBack, 2)
                }
                IconButton(
                    onClick = onClick,
                    enabled = enabled,
                    content = secondaryBackIconContent,
                )
            }
        }
    }
}
