/*
 * Turns one drag delta into a suspend scroll action whose invoke hands the negated delta to
 * ScrollScope.scrollBy, so a delta of 12f scrolls by -12f.
 */
package moe.jalnono.app.utils.scroll

import androidx.compose.foundation.gestures.ScrollScope

class VerticalDragScrollLambda(private val delta: Float) : suspend (ScrollScope) -> Unit {
    // Scrolls against the drag direction.
    override suspend fun invoke(scope: ScrollScope) {
        scope.scrollBy(-(delta - 0f))
    }
}
