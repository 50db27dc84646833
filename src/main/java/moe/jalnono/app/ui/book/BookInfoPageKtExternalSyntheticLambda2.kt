/*
 * Calls one of three composables with the captured text, selected flag and click handler: classId
 * 0 picks VolumeCard, 1 picks FilterTagsItem and any other value picks FullscreenPanelPill.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import moe.jalnono.app.ui.manga.FilterTagsItem
import moe.jalnono.app.ui.video.FullscreenPanelPill

class BookInfoPageKtExternalSyntheticLambda2(
    val text: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    changed: Int,
    val classId: Byte
) : (Composer, Int) -> Unit {
    
    /**
     * Every branch ignores the incoming flags and passes Updater.updateChangedFlags(1), so each
     * callee gets the same changed flags whatever the caller supplied.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (classId.toInt()) {
            0 -> VolumeCard(
                text,
                selected,
                onClick,
                composer,
                Updater.updateChangedFlags(1)
            )
            1 -> FilterTagsItem(
                text,
                selected,
                onClick,
                composer,
                Updater.updateChangedFlags(1)
            )
            else -> FullscreenPanelPill(
                text,
                selected,
                onClick,
                composer,
                Updater.updateChangedFlags(1)
            )
        }
    }
}
