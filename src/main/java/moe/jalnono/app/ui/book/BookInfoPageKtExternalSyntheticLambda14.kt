/*
 * Draws the glass items inside a CommonCard column, reading the current group bean from groupState
 * and choosing the book or manga renderer by classId. Before drawing it merges whether the
 * ColumnScope changed into the flags, then either renders the items or skips to the end of the
 * composer group.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean
import moe.jalnono.app.ui.manga.MangaGlassItems

class BookInfoPageKtExternalSyntheticLambda14(
    val groupState: MutableState<*>,
    val classId: Byte
) : (ColumnScope, Boolean, Composer, Int) -> Unit {
    
    override fun invoke(
        CommonCard: ColumnScope, visible: Boolean, composer: Composer, changed: Int
    ) {
        val state = this.groupState
        var flags = changed
        // The composer is asked about CommonCard only when the caller left these two low bits
        // empty; it merges in 4 when changed reports a difference and 2 otherwise, so 0 with an
        // unchanged scope becomes 2.
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changed(CommonCard)) 4 else 2
        }
        val composer1 = composer as GapComposer
        // Skip the content when nothing changed and the composer allows skipping.
        if (composer1.shouldExecute((flags and 0x83) != 130, flags and 1)) {
            when (classId.toInt()) {
                // The cast needs groupState to hold a non-null BookInfoGroupBean when classId is 0
                // and a MangaInfoGroupBean otherwise; a null or any other type throws here.
                0 -> BookGlassItems(
                    CommonCard,
                    state.value as BookInfoGroupBean,
                    composer1,
                    flags and 0xe
                )
                else -> MangaGlassItems(
                    CommonCard,
                    state.value as MangaInfoGroupBean,
                    composer1,
                    (flags and 0xe) or (MangaInfoGroupBean.`$stable` shl 3)
                )
            }
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
