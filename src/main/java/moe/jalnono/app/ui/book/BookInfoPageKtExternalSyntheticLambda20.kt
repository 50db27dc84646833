/*
 * Works on a captured snapshot list: classId 0 clears it and returns Unit, and any other classId
 * returns its current size boxed as an Integer.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.snapshots.SnapshotStateList

class BookInfoPageKtExternalSyntheticLambda20(
    val items: SnapshotStateList<*>,
    val classId: Byte
) : () -> Any? {
    
    override fun invoke(): Any? {
        val list = this.items
        when (this.classId.toInt()) {
            0 -> list.clear()
            else -> return Integer.valueOf(list.size)
        }
        return Unit
    }
}
