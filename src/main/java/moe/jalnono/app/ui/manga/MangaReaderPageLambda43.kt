/*
 * Sets reader UI flags on MangaReaderState by classId: 0 hides the direction dialog, 2 shows it, 1
 * shows the GUI, 3 opens the chapter sheet, and any other value hides the GUI.
 */
package moe.jalnono.app.ui.manga

import kotlin.Unit
import moe.jalnono.app.widget.reader.state.MangaReaderState

class MangaReaderPageLambda43(
    val mangaReaderState: MangaReaderState,
    val classId: Byte,
) : () -> Unit {
    override operator fun invoke() {
        when (classId.toInt()) {
            0 -> this.mangaReaderState.showDirectionChangeDialog = false
            1 -> this.mangaReaderState.showGUI = true
            2 -> this.mangaReaderState.showDirectionChangeDialog = true
            3 -> this.mangaReaderState.showChapterSheet = true
            else -> this.mangaReaderState.showGUI = false
        }
    }
}
