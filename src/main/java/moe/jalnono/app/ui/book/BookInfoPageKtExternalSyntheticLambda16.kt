/*
 * Draws the main book-info content inside a CommonCard column. On each run it reads the title,
 * group bean, flag and play history from their MutableState holders and derives the cover image.
 * It then forwards these, with the view model, the navigation callback, the scope and four
 * snapshot lists, to BookInfoContent. The action handed down is kept in composition memory so the
 * same instance survives recompositions, and drawing is skipped when the composer reports nothing
 * changed.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixtenia.shared.bean.BookInfoGroupBean
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.book.vm.BookInfoVM

class BookInfoPageKtExternalSyntheticLambda16(
    val scope: CoroutineScope,
    val navigate: (Any) -> Unit,
    val vm: BookInfoVM,
    val firstList: SnapshotStateList<*>,
    val secondList: SnapshotStateList<*>,
    val thirdList: SnapshotStateList<*>,
    val fourthList: SnapshotStateList<*>,
    val titleState: MutableState<*>,
    val groupState: MutableState<*>,
    val flagState: MutableState<*>,
    val historyState: MutableState<*>,
    val actionState: MutableState<*>
) : (ColumnScope, Boolean, Composer, Int) -> Unit {
    
    override fun invoke(
        CommonCard: ColumnScope, visible: Boolean, composer: Composer, changed: Int
    ) {
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changed(CommonCard)) 4 else 2
        }
        val composer1 = composer as GapComposer
        // Skip the content when nothing changed and the composer allows skipping.
        if (composer1.shouldExecute((flags and 0x83) != 130, flags and 1)) {
            // The casts need titleState to hold a non-null String and flagState a Boolean;
            // historyState may hold null.
            val title = titleState.value as String
            val bookInfoGroupBean = groupState.value as BookInfoGroupBean?
            val img: String =
                bookInfoGroupBean?.format?.img ?: ""
            val value = flagState.value as Boolean
            val value2: PlayHistory? = historyState.value as PlayHistory?
            var remembered = composer1.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = BookInfoPageKtExternalSyntheticLambda7(actionState, 3)
                composer1.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val action = remembered as () -> Unit
            BookInfoContent(
                CommonCard,
                scope,
                navigate,
                vm,
                title,
                img,
                value,
                value2,
                firstList,
                secondList,
                thirdList,
                fourthList,
                action,
                composer1,
                (flags and 0xe) or 0x36001000
            )
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
