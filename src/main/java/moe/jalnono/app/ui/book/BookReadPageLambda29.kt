/*
 * Sets state.showGUI to true when event is 0 and to false for every other event value, including
 * negative ones.
 */
package moe.jalnono.app.ui.book

import moe.jalnono.app.widget.reader.BookReaderBoxState

class BookReadPageLambda29(private val state: BookReaderBoxState,private val event : Int) : Function0<Unit> {
    override fun invoke() {
        when(event){
            0 -> {
                state.showGUI = true
            }
            else -> {
                state.showGUI = false
            }
        }
    }
}
