/*
 * Adapts a one-argument callback plus a boolean into a composable body, with classId choosing what
 * runs. Id 0 shows a TextButton only when downloadOnly is true, and it caches a DialogExtLambda3
 * with id 2, so a click calls the callback with false. Id 1 forwards both values to MangaPage, and
 * any other id forwards them to VideoPage.
 */
package moe.jalnono.app

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import moe.jalnono.app.ui.main.street.MangaPage
import moe.jalnono.app.ui.main.street.VideoPage

/**
 * Shared composable lambda holder with a flag; [classId] selects which body runs.
 */
class DialogExtLambda5 : Function2<Composer, Int, Unit> {
    val classId: Byte
    val downloadOnly: Boolean
    val clearDownloadMenu: Function1<Any?, Any?>

    /**
     * Sets classId to 0, which selects the conditional TextButton branch.
     */
    constructor(clearDownloadMenu: Function1<Any?, Any?>, downloadOnly: Boolean) {
        this.classId = 0
        this.downloadOnly = downloadOnly
        this.clearDownloadMenu = clearDownloadMenu
    }

    /**
     * The Int parameter is not read.
     */
    constructor(clearDownloadMenu: Function1<Any?, Any?>, downloadOnly: Boolean, unused: Int, classId: Byte) {
        this.classId = classId
        this.clearDownloadMenu = clearDownloadMenu
        this.downloadOnly = downloadOnly
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val hasChanges = (changed and 3) != 2
                val forceFlag = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(hasChanges, forceFlag)) {
                    // Each value of the flag opens its own replace group under a distinct key and
                    // closes it with end. Flipping downloadOnly between recompositions therefore
                    // replaces the group's content instead of matching the old button's slots
                    // against the empty branch.
                    if (downloadOnly) {
                        gapComposer.startReplaceGroup(-40985200)
                        val functionChanged = gapComposer.changed(clearDownloadMenu)
                        var onClick: Any? = gapComposer.rememberedValue()
                        if (functionChanged || onClick === Composer.Companion.Empty) {
                            // The handler is recreated only when clearDownloadMenu changes or the
                            // slot is still empty; a click then calls clearDownloadMenu(false).
                            onClick = DialogExtLambda3(clearDownloadMenu, 2)
                            gapComposer.updateRememberedValue(onClick)
                        }
                        TextButton(
                            onClick as Function0<Unit>, null, false, null, null, null,
                            rememberComposableLambda(-2018521593, DialogExtLambda10(17), gapComposer),
                            gapComposer, 805306368, 510
                        )
                        gapComposer.end(false)
                    } else {
                        // The false branch emits nothing but still opens and closes a group, which
                        // keeps the group structure balanced in both cases.
                        gapComposer.startReplaceGroup(-40874685)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Any id other than 0 and 1, including negative bytes, falls to the else branch and
            // renders VideoPage with the same two values.
            1 -> MangaPage(clearDownloadMenu, downloadOnly, composer, Updater.updateChangedFlags(49))
            else -> VideoPage(clearDownloadMenu, downloadOnly, composer, Updater.updateChangedFlags(49))
        }
    }
}
