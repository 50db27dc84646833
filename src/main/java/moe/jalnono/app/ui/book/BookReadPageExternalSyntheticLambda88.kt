/*
 * Shows a CustomStateLayout filling the available size for a given PageLoadingState. It passes
 * through the retry callback and a value that bookReadPageStateValue reads from the captured
 * Compose State. Compose calls invoke with the loading state, the retry callback, the composer and
 * the changed flags. Changed bits are filled in for the first two arguments before the code
 * decides whether to run or skip, and both classId branches do the same work.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import moe.jalnono.app.widget.CustomStateLayout
import moe.jalnono.app.widget.PageLoadingState

class BookReadPageExternalSyntheticLambda88(val state: State<*>, val classId: Byte) :
    Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any? {
        var intValue = obj4 as Int
        when (classId) {
            0.toByte(), 1.toByte() -> {
                val state = obj as PageLoadingState
                @Suppress("UNCHECKED_CAST")
                val onRetry = obj2 as (Any?) -> Unit
                val composer = obj3 as Composer
                // Changed flags: bits for the loading state (6) and for the retry callback (48).
                if ((intValue and 6) == 0) {
                    // The loading state is compared through its enum ordinal, so only a move to a
                    // different entry sets the changed bit 4.
                    val i = state.ordinal
                    intValue = intValue or if ((composer as GapComposer).changed(i)) 4 else 2
                }
                var i2 = intValue
                if ((intValue and 48) == 0) {
                    // changedInstance compares the callback by identity, so a new lambda instance
                    // with the same behavior still sets 32.
                    i2 = i2 or if ((composer as GapComposer).changedInstance(onRetry)) 32 else 16
                }
                val gapComposer = composer as GapComposer
                // Masked with 147 (128+16+2+1), the flags equal 146 only when both arguments were
                // reported unchanged (bits 2 and 16), bit 128 is set and bit 1 is clear. Only then
                // may the layout be skipped.
                if (gapComposer.shouldExecute((i2 and 147) != 146, i2 and 1)) {
                    // The flags handed on keep the state bits (and 14) and add 48. They also shift
                    // the callback bits left by 9 into the 57344 range, so a retry bit of 32
                    // becomes 16384.
                    CustomStateLayout(state, Modifier.fillMaxSize(), bookReadPageStateValue(this.state), null, onRetry, gapComposer, (i2 and 14) or 48 or ((i2 shl 9) and 57344), 8)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state2 = obj as PageLoadingState
                @Suppress("UNCHECKED_CAST")
                val onRetry2 = obj2 as (Any?) -> Unit
                val composer2 = obj3 as Composer
                if ((intValue and 6) == 0) {
                    val i3 = state2.ordinal
                    intValue = intValue or if ((composer2 as GapComposer).changed(i3)) 4 else 2
                }
                var i4 = intValue
                if ((intValue and 48) == 0) {
                    i4 = i4 or if ((composer2 as GapComposer).changedInstance(onRetry2)) 32 else 16
                }
                val gapComposer2 = composer2 as GapComposer
                if (gapComposer2.shouldExecute((i4 and 147) != 146, i4 and 1)) {
                    CustomStateLayout(state2, Modifier.fillMaxSize(), bookReadPageStateValue(this.state), null, onRetry2, gapComposer2, (i4 and 14) or 48 or ((i4 shl 9) and 57344), 8)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
