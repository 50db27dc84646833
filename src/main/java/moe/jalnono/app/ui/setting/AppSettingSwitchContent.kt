/*
 * Renders one settings row as a Material3 Switch: its checked value is read from a shared State
 * and its change callback is a remembered AppSettingSwitchListener. invoke receives a composer and
 * an Int of change flags, picks a branch by classId, and each branch either skips its group or
 * reads one Boolean (from a raw Boolean, MangaConfigData, ReaderConfigData or VideoConfigData,
 * depending on classId) and emits the Switch. The listener is cached in the composer's slot table
 * and rebuilt only when the scope instance changes or the slot is empty, so recompositions reuse
 * it. The 21 branches each pass a different number to the listener, together covering 0 through
 * 20. Only 0x04 and 0x0A pass isAboveVersion() in the fourth Switch argument; every other branch
 * passes false there.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import io.ktor.util.isAboveVersion
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.bean.config.ReaderConfigData
import moe.jalnono.app.bean.config.VideoConfigData
import moe.jalnono.app.ui.book.utils.BookReaderDirection

// Each classId renders one settings switch bound to a config flag; the remembered
// listener updates that flag through the given scope.
class AppSettingSwitchContent(
    private val scope: CoroutineScope,
    private val state: State<*>,
    private val classId: Byte
) : Function2<Any?, Any?, Unit> {
    /**
     * Both parameters are Any? to satisfy Function2, so every branch casts them back before use.
     * The suppression covers the cast of the remembered Any? to (Boolean) -> Unit, which the JVM
     * cannot check for the function's parameter type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        // classId is a Byte widened to Int and compared with hex literals. Any value outside
        // 0x00..0x13, including negative bytes, falls to the else branch, which reads
        // VideoConfigData. Passing an unexpected id therefore fails at that cast rather than
        // rendering nothing.
        when (classId.toInt()) {
            // Branches 0x00 and 0x01 are the only ones that expect state.value to be a Boolean
            // itself rather than a config object. This branch hands the listener the number 1.
            0x00 -> {
                // The second argument must be an Int bitmask of change flags; anything else,
                // including null, makes this cast throw before any UI is emitted.
                val changedFlags = changed as Int
                // Every branch requires a GapComposer. A composer of another type fails here.
                val gapComposer = composer as GapComposer
                // The low two bits decide the first argument. For example, changedFlags = 2 gives
                // 2 and 3 = 2, so false is passed and the composer may skip. changedFlags = 3
                // gives 3, not 2, so true is passed and the body runs. The same test and bit 0
                // appear in every branch.
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // state.value is read inside the executing group, so a later change to that
                    // state can trigger this group to run again. A non-Boolean value makes the
                    // cast throw.
                    val checked = state.value as Boolean
                    // The result is stored in a local before the test below, so the scope's slot
                    // is recorded on every pass. If it sat after the empty check, the
                    // short-circuit of || would skip it on the first composition and shift the
                    // slot positions that later passes read.
                    val changedInstance = gapComposer.changedInstance(scope)
                    // On the first composition this slot holds Composer.Empty. Later passes return
                    // whatever updateRememberedValue stored.
                    var listener = gapComposer.rememberedValue()
                    // The listener is rebuilt only when scope is a different instance from the
                    // last pass, or nothing is stored yet. Otherwise the same object is handed to
                    // Switch again, giving it a stable callback across recompositions.
                    if (changedInstance || listener === Composer.Empty) {
                        // The number identifies this row to the listener; 0x00 uses 1 while 0x01
                        // uses 0.
                        listener = AppSettingSwitchListener(
                            scope,
                            1
                        )
                        // The new listener is written to the slot just read, replacing the old one
                        // so the next pass reuses it.
                        gapComposer.updateRememberedValue(listener)
                    }
                    // The arguments are the checked value, the listener, null, false, null, the
                    // composer, 0 and 124. Branches 0x04 and 0x0A differ only by passing
                    // aboveVersion in place of false and 108 in place of 124.
                    Switch(
                        checked,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    // When execution is not needed, the composer jumps past this group and keeps
                    // what it emitted before. No state read, listener lookup or Switch call
                    // happens on this path.
                    gapComposer.skipToGroupEnd()
                }
            }

            // Same Boolean-state path as 0x00, but the listener receives 0. Mixing up the two
            // numbers would swap which row each switch reports as.
            0x01 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val checked = state.value as Boolean
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            0
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        checked,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Branches 0x02 through 0x09 read a field of MangaConfigData. This one shows pageKey
            // and gives the listener 9.
            0x02 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // If the state holds any type other than MangaConfigData, this cast throws
                    // during composition.
                    val pageKey = (state.value as MangaConfigData).pageKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            9
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        pageKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // MangaConfigData.clickPage is shown, and the listener receives 4.
            0x03 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val clickPage = (state.value as MangaConfigData).clickPage
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            4
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        clickPage,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // This branch and 0x0A are the only ones that compute an extra value for the Switch's
            // fourth argument. Here the checked value is curlAnime and the listener receives 5.
            0x04 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // isAboveVersion() is not remembered, so it is called again on every pass that
                    // runs this body, before the state is read.
                    val aboveVersion = isAboveVersion()
                    val curlAnime = (state.value as MangaConfigData).curlAnime
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            5
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    // aboveVersion takes the slot that other branches fill with false, and the
                    // final number becomes 108 instead of 124.
                    Switch(
                        curlAnime,
                        listener as (Boolean) -> Unit,
                        null,
                        aboveVersion,
                        null,
                        gapComposer,
                        0,
                        (108)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows MangaConfigData.followFinger; the listener receives 8.
            0x05 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val followFinger = (state.value as MangaConfigData).followFinger
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            8
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        followFinger,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows MangaConfigData.zoom; the listener receives 2.
            0x06 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val zoom = (state.value as MangaConfigData).zoom
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            2
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        zoom,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows MangaConfigData.touchKey; the listener receives 7. Branch 0x0C shows the field
            // of the same name from ReaderConfigData with the number 16.
            0x07 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val touchKey = (state.value as MangaConfigData).touchKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            7
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        touchKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows MangaConfigData.volumeKey; the listener receives 6. Compare 0x0D, which reads
            // ReaderConfigData.volumeKey with 18.
            0x08 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val volumeKey = (state.value as MangaConfigData).volumeKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            6
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        volumeKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows MangaConfigData.directionKey; the listener receives 3. The names directionKey,
            // touchKey, volumeKey, pageKey and clickPage recur across config types, so the number,
            // not the field name, tells the rows apart.
            0x09 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val directionKey = (state.value as MangaConfigData).directionKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            3
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        directionKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Branches 0x0A through 0x12 read ReaderConfigData. This one, like 0x04, passes
            // isAboveVersion() and 108, and the listener receives 15.
            0x0A -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val aboveVersion = isAboveVersion()
                    // The checked value is derived, not stored: readerDirection equal to RealPage
                    // gives true, and any other direction gives false. Branches 0x11 and 0x12
                    // derive theirs the same way from HorizontalPage and VerticalSliding.
                    val realPage = (state.value as ReaderConfigData).readerDirection == BookReaderDirection.RealPage
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            15
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        realPage,
                        listener as (Boolean) -> Unit,
                        null,
                        aboveVersion,
                        null,
                        gapComposer,
                        0,
                        (108)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.prevPageFollowFinger; the listener receives 10.
            0x0B -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val prevPageFollowFinger = (state.value as ReaderConfigData).prevPageFollowFinger
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            10
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        prevPageFollowFinger,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.touchKey; the listener receives 16.
            0x0C -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val touchKey = (state.value as ReaderConfigData).touchKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            16
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        touchKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.volumeKey; the listener receives 18.
            0x0D -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val volumeKey = (state.value as ReaderConfigData).volumeKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            18
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        volumeKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.directionKey; the listener receives 14.
            0x0E -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val directionKey = (state.value as ReaderConfigData).directionKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            14
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        directionKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.pageKey; the listener receives 17.
            0x0F -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val pageKey = (state.value as ReaderConfigData).pageKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            17
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        pageKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // Shows ReaderConfigData.clickPage; the listener receives 11.
            0x10 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val clickPage = (state.value as ReaderConfigData).clickPage
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            11
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        clickPage,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // On when readerDirection is HorizontalPage. The listener receives 13.
            0x11 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // Only one of this row, 0x0A and 0x12 can show as checked at a time, because
                    // each compares the same readerDirection with a different value.
                    val horizontalPage = (state.value as ReaderConfigData).readerDirection == BookReaderDirection.HorizontalPage
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            13
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        horizontalPage,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // On when readerDirection is VerticalSliding. The listener receives 12.
            0x12 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val verticalSliding = (state.value as ReaderConfigData).readerDirection == BookReaderDirection.VerticalSliding
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            12
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        verticalSliding,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            // This branch and the else branch are the only ones that read VideoConfigData. This
            // one shows directionKey and gives the listener 20.
            0x13 -> {
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    val directionKey = (state.value as VideoConfigData).directionKey
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            20
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        directionKey,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // Reached for classId 0x14 and above and for every negative byte, not only for a
                // single intended id. The state must hold VideoConfigData or the cast below
                // throws.
                val changedFlags = changed as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // The checked value is pauseWhenLossFocus, and the listener receives 19.
                    val pauseWhenLossFocus = (state.value as VideoConfigData).pauseWhenLossFocus
                    val changedInstance = gapComposer.changedInstance(scope)
                    var listener = gapComposer.rememberedValue()
                    if (changedInstance || listener === Composer.Empty) {
                        listener = AppSettingSwitchListener(
                            scope,
                            19
                        )
                        gapComposer.updateRememberedValue(listener)
                    }
                    Switch(
                        pauseWhenLossFocus,
                        listener as (Boolean) -> Unit,
                        null,
                        false,
                        null,
                        gapComposer,
                        0,
                        (124)
                    )
                } else {
                    // As in every other branch, skipping leaves the previous Switch and listener
                    // in place until a later pass executes the body.
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
