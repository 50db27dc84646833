/*
 * Adapts a single no-argument callback into a composable body of type (Composer, Int) -> Unit,
 * with classId choosing which UI function receives that callback. Most ids pass the callback and
 * composer straight to another composable. Id 4 instead builds an IconButton itself and colors it
 * from the current Material color scheme. The instance holds only two read-only fields, so the
 * same object can be invoked again on every recomposition.
 */
package moe.jalnono.app

import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3._localMaterialTheme
import androidx.compose.material3.surfaceColorAtElevation_3ABfNKs
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import moe.jalnono.app.ui.account.LoggedOutHint
import moe.jalnono.app.ui.main.watching.NewCollectionChip
import moe.jalnono.app.ui.setting.EmptyState
import moe.jalnono.app.ui.sharedInfoLayout.infoGlassIconContent
import moe.jalnono.app.widget.GlobalSearchButton
import moe.jalnono.app.widget.InfoPageSearchButton
import moe.jalnono.app.widget.InfoPageShareButton

/**
 * Shared composable lambda holder; [classId] selects which body runs.
 */
class DialogExtLambda2 : Function2<Composer, Int, Unit> {
    val classId: Byte
    val function: Function0<Unit>

    /**
     * Sets classId to 4, so an instance built this way always takes the inline icon button branch.
     */
    constructor(function: Function0<Unit>) {
        this.classId = 4
        this.function = function
    }

    /**
     * The Int parameter is never read; only classId and function are stored.
     */
    constructor(function: Function0<Unit>, unused: Int, classId: Byte) {
        this.classId = classId
        this.function = function
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Any id outside 0 to 6, including negative bytes, falls to the else branch and renders
        // GlobalSearchButton.
        when (classId.toInt()) {
            0 -> LoadingDialog(function, composer, Updater.updateChangedFlags(1))
            1 -> LoggedOutHint(function, composer, Updater.updateChangedFlags(1))
            2 -> NewCollectionChip(function, composer, Updater.updateChangedFlags(7))
            3 -> EmptyState(function, composer, Updater.updateChangedFlags(1))
            4 -> {
                // Only a changed value whose low two bits equal 2 makes hasChanges false;
                // shouldExecute then weighs that together with the lowest bit to decide whether
                // the body runs.
                val hasChanges = (changed and 3) != 2
                val forceFlag = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(hasChanges, forceFlag)) {
                    // The color scheme is read from the theme composition local and passed with
                    // elevation 3.0f to surfaceColorAtElevation before going to iconButtonColors,
                    // so a theme change alters the button colors on the next run.
                    val colors: IconButtonColors = TabRowDefaults.iconButtonColors_ro_MJ88(
                        surfaceColorAtElevation_3ABfNKs(
                            (gapComposer.consume(_localMaterialTheme) as Values).colorScheme,
                            3.0f
                        ),
                        gapComposer
                    )
                    IconButton(function, null, false, colors, null, infoGlassIconContent, gapComposer, 1572864, 54)
                } else {
                    // Skipping leaves the previously emitted button in place without reading the
                    // theme again.
                    gapComposer.skipToGroupEnd()
                }
            }
            5 -> InfoPageSearchButton(function, composer, Updater.updateChangedFlags(1))
            6 -> InfoPageShareButton(function, composer, Updater.updateChangedFlags(1))
            else -> GlobalSearchButton(function, composer, Updater.updateChangedFlags(1))
        }
    }
}
