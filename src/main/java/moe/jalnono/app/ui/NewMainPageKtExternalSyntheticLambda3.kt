/*
 * Writes into one shared int state from callbacks of different argument types. classIds 0, 3 and 4
 * store an Int directly, and 1 and 2 store the width of an IntSize. Branches 5, 6 and any other
 * value take a Long, raise it to at least 1 and narrow it to Int.
 */
package moe.jalnono.app.ui

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.unit.IntSize

// One class serves several setters of the same int state; classId selects how the argument is read.
class NewMainPageKtExternalSyntheticLambda3(
    val state: ParcelableSnapshotMutableIntState,
    val classId: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            0 -> state.intValue = value as Int
            1 -> state.intValue = (value as IntSize).width
            2 -> state.intValue = (value as IntSize).width
            3 -> state.intValue = value as Int
            4 -> state.intValue = value as Int
            5 -> {
                val longValue = value as Long
                // Example: 0 or -5 stores 1 and 7 stores 7; a Long beyond Int range keeps only its
                // low 32 bits after toInt.
                state.intValue = (if (longValue >= 1L) longValue else 1L).toInt()
            }
            6 -> {
                val longValue = value as Long
                state.intValue = (if (longValue >= 1L) longValue else 1L).toInt()
            }
            else -> {
                val longValue = value as Long
                state.intValue = (if (longValue >= 1L) longValue else 1L).toInt()
            }
        }
    }
}
