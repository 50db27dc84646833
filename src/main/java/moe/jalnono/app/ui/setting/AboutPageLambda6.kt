/*
 * Draws CheckUpdateItem from the captured update info, checking states and callback; the Int
 * constructor argument is dropped.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import moe.jalnono.app.api.server.dto.VersionInfo

class AboutPageLambda6(
    private val info: VersionInfo?,
    private val isCheckingUpdate: Boolean,
    private val onCheckUpdate: () -> Unit,
    private val checkingList: Boolean,
    unused: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(composer: Any?, i: Any?) {
        val composer2 = composer as Composer
        // The changed flags are fixed, so the incoming Int is ignored.
        val changedFlags = updateChangedFlags(3073)
        CheckUpdateItem(info, isCheckingUpdate, onCheckUpdate, checkingList, composer2, changedFlags)
    }
}
