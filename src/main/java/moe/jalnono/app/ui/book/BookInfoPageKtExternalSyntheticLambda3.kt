/*
 * Replays a BookChapterItem call for one chapter at a given index as a (Composer, Int) function,
 * reusing the stored click handler.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import com.ixtenia.shared.bean.book.BookReadChapterData

class BookInfoPageKtExternalSyntheticLambda3(
    val index: Int,
    val chapter: BookReadChapterData,
    val onClick: () -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is set on the stored changedFlags before conversion, and the flags the caller
        // passes in are not used.
        val updateChangedFlags = Updater.updateChangedFlags(this.changedFlags or 1)
        BookChapterItem(
            this.index,
            this.chapter,
            this.onClick,
            composer,
            updateChangedFlags
        )
    }
}
