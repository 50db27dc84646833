/*
 * Reads the Compose State's current value and hands it to function, cast to BookMarks? for classId
 * 1 and to Boolean for any other classId; a value of another type throws ClassCastException.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.State
import moe.jalnono.app.db.entity.BookMarks

class MangaReaderPageKtExternalSyntheticLambda7(
    val function: (Any?) -> Unit,
    val state: State<*>,
    val classId: Byte,
) : () -> Unit {
    override fun invoke(): Unit = when (classId) {
        0.toByte() -> function(
            state.value as Boolean
        )
        1.toByte() -> function(
            state.value as BookMarks?
        )
        2.toByte() -> function(
            state.value as Boolean
        )
        else -> function(
            state.value as Boolean
        )
    }

}
