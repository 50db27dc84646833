/*
 * Stores every argument of one BookInfoContent call so that the call can be replayed later as a
 * (Composer, Int) function. When invoked it ignores the incoming flags and calls BookInfoContent
 * again with the stored values on the composer it is given.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.book.vm.BookInfoVM

class BookInfoPageKtExternalSyntheticLambda25(
    val columnScope: ColumnScope,
    val scope: CoroutineScope,
    val navigate: (Any) -> Unit,
    val vm: BookInfoVM,
    val title: String,
    val img: String,
    val flag: Boolean,
    val history: PlayHistory?,
    val firstList: List<*>,
    val secondList: List<*>,
    val thirdList: List<*>,
    val fourthList: List<*>,
    val action: () -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is set on the stored changedFlags before they pass through
        // Updater.updateChangedFlags, so 6 becomes 7.
        val updateChangedFlags = Updater.updateChangedFlags(this.changedFlags or 1)
        BookInfoContent(
            this.columnScope,
            this.scope,
            this.navigate,
            this.vm,
            this.title,
            this.img,
            this.flag,
            this.history,
            this.firstList,
            this.secondList,
            this.thirdList,
            this.fourthList,
            this.action,
            composer,
            updateChangedFlags
        )
    }
}
