/*
 * Wraps a load-more state as a composable function that renders the vertical layout for classId 0
 * and the horizontal one otherwise.
 */
package moe.jalnono.app.widget

import androidx.compose.runtime.Composable

class LoadMoreItemLambda5(
    private val state: LoadMoreState,
    private val classId: Byte
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0.toByte() -> VerticalLoadMoreLayout(state)
            else -> HorizontalLoadMoreLayout(state)
        }
    }
}
