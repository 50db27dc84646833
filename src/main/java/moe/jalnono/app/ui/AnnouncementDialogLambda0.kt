/*
 * Runs one of several composable bodies from a single Function2 class, choosing it by the id byte
 * fixed at construction. Each instance carries a list and a one-argument callback. Most ids pass
 * both, unchanged, to a layout function elsewhere. Two ids compose content here: id 1 shows a text
 * button whose click handler is kept across recompositions, and id 9 puts the list into a
 * scrollable FlowRow.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import kotlin.io.CloseableKt
import moe.jalnono.app.api.server.dto.AnnouncementInfo
import moe.jalnono.app.ui.main.street.MangaPageKt
import moe.jalnono.app.ui.main.street.video.XFVideoPageKt
import moe.jalnono.app.ui.search.SearchPageKt
import moe.jalnono.app.ui.video.VideoInfoPageLambda47

/* Shared composable lambda; the id selects which body runs. */
class AnnouncementDialogLambda0 : Function2<Composer, Int, Unit> {
    /**
     * Any value from 11 up, and any negative byte, reaches the else branch of invoke.
     */
    @JvmField val id: Byte
    @JvmField val list: List<*>
    @JvmField val function: Function1<*, *>

    /**
     * The two-argument forms fix the id: list first gives 9, callback first gives 1. The
     * four-argument forms take any id.
     */
    constructor(list: List<*>, function: Function1<*, *>) {
        this.id = 9
        this.list = list
        this.function = function
    }

    /* marker is not used; it only keeps the signature apart */
    constructor(list: List<*>, function: Function1<*, *>, marker: Int, id: Byte) {
        this.id = id
        this.list = list
        this.function = function
    }

    constructor(function: Function1<*, *>, list: List<*>) {
        this.id = 1
        this.function = function
        this.list = list
    }

    /* marker is not used; it only keeps the signature apart */
    constructor(function: Function1<*, *>, list: List<*>, marker: Int, id: Byte) {
        this.id = id
        this.function = function
        this.list = list
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Ids 0 and 2 make the same call, so either one selects the announcement dialog.
        when (this.id.toInt()) {
            0 -> SplashPageKt.AnnouncementDialog(Updater.updateChangedFlags(1), composer, this.list, this.function)
            1 -> {
                val composer1 = composer as GapComposer
                // Nothing is drawn when the low two bits of changed are 2 and the composer allows
                // skipping; skipToGroupEnd then keeps the earlier output.
                if (composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The click handler is rebuilt only on first composition, when the slot holds
                    // Empty, or when the callback or the list instance has changed. Otherwise the
                    // stored handler is reused, so TextButton gets a stable argument.
                    val invalid = composer1.changed(this.function) or composer1.changedInstance(this.list)
                    var onClick = composer1.rememberedValue()
                    if (invalid || onClick == Composer.Companion.Empty) {
                        // Id 1 sends this handler to the default branch of
                        // AnnouncementDialogLambda1, which gathers the id of every listed
                        // announcement and passes them to the callback. The list must hold
                        // AnnouncementInfo items; the cast is unchecked, so a wrong element type
                        // fails only when an item is read.
                        onClick = AnnouncementDialogLambda1(
                            1,
                            this.list as List<AnnouncementInfo>,
                            this.function as Function1<List<Int>, Unit>
                        )
                        composer1.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(onClick as Function0<*>, null, false, null, null, null, SplashPageKt.dismissButtonContent, composer1, 805306368, 510)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            2 -> SplashPageKt.AnnouncementDialog(Updater.updateChangedFlags(1), composer, this.list, this.function)
            3 -> MangaPageKt.MangaBannerLayout(Updater.updateChangedFlags(1), composer, this.list, this.function)
            4 -> XFVideoPageKt.VideoBannerLayout(Updater.updateChangedFlags(1), composer, this.list, this.function)
            5 -> XFVideoPageKt.VideoBannerLayout1(Updater.updateChangedFlags(1), composer, this.list, this.function)
            6 -> XFVideoPageKt.VideoBannerLayout2(Updater.updateChangedFlags(1), composer, this.list, this.function)
            7 -> XFVideoPageKt.VideoBannerLayout3(Updater.updateChangedFlags(1), composer, this.list, this.function)
            8 -> XFVideoPageKt.VideoBannerLayout4(Updater.updateChangedFlags(1), composer, this.list, this.function)
            9 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The scroll state is remembered, so the scroll position survives
                    // recomposition; it drives the vertical drag scroll on the full-width FlowRow.
                    val state = ImageKt.rememberScrollState(composer1)
                    OffsetKt.FlowRow(
                        OffsetKt.`padding_VpY3zN4$default`(
                            CloseableKt.verticalDragScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), state, null, composer1, 62),
                            6.0f, 0.0f, 2
                        ),
                        null, null, null, 0, 0,
                        Expect_jvmKt.rememberComposableLambda(1962087208, VideoInfoPageLambda47(1, this.list, this.function), composer1),
                        composer1, 1572864, 62
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            10 -> SearchPageKt.SearchHistoryLayout(Updater.updateChangedFlags(1), composer, this.list, this.function)
            else -> CloseableKt.VideoHotTagsList(Updater.updateChangedFlags(1), composer, this.list, this.function)
        }
    }
}
