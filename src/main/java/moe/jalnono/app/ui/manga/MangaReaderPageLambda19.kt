/*
 * Row content that shows the stored chapter's name as Text with a 13sp font size, skipping the
 * work when the composer reports no changes.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.unit.TextUnitKt
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import kotlin.Unit

class MangaReaderPageLambda19(
    val info: MangaChapterInfo,
    val classId: Byte,
) : (RowScope, Composer?, Int) -> Unit {
    override operator fun invoke(
        scope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The masked bits equal to 16 mean unchanged with no force bit; e.g. changed = 16 gives
        // shouldRun false, so shouldExecute can skip to the group end.
        val shouldRun = (changed and 0x11) != 16
        val force = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(shouldRun, force)) {
            TextKt.Text_Nvy7gAk(
                this.info.name, null, 0L, TextUnitKt.getSp(13), null, 0L, null,
                TextUnitKt.getSp(15), 0, false, 0, 0, null, gapComposer, 24576, 48, 260078,
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
