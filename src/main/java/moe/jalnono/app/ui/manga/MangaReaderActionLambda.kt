/*
 * Runs one of four no-argument actions chosen by classId against target, with index as the
 * argument: scroll a lazy list, forward an IME action, find the text line that holds an offset, or
 * set an int state. The secondary constructor passes classId 3, which lands in the else branch.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.media3.common.util.CircularIntArray

private class MangaReaderActionLambda : () -> Any? {

    private val target: Any
    private val index: Int
    private val classId: Byte

    constructor(classId: Byte, index: Int, target: Any) {
        this.classId = classId
        this.target = target
        this.index = index
    }

    constructor(index: Int, state: ParcelableSnapshotMutableIntState) : this(
        3, index, state
    )

    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> {
                val state = target as LazyListState
                // The scroll request is skipped when index is already the first visible item, so
                // calling this again does not scroll the list again.
                if (state.firstVisibleItemIndex != index) {
                    state.requestScrollToItem(index)
                }
                Unit
            }

            1 -> {
                val state = target as TextFieldDecoratorModifierNode
                state.onImeActionPerformed_KlQnJC8(index)
                true
            }

            2 -> {
                val result = (target as CircularIntArray).elements as TextLayoutResult
                result.multiParagraph.getLineForOffset(index)
            }

            else -> {
                target as ParcelableSnapshotMutableIntState
                target.intValue = index
                Unit
            }
        }
    }
}
