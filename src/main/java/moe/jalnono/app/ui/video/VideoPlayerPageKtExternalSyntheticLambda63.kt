/*
 * Composes a dropdown menu box followed by an icon button. A remembered MutableState<Boolean> that
 * starts as false holds whether the menu is expanded. It is shared by the SideEffect callback
 * built over controlState, the expand-change handler and the menu content built over playerState.
 * The icon button's click handler wraps onAction. Each remember step reads the composer's slots in
 * order, so the sequence of rememberedValue calls must stay the same on every pass. The two cases
 * match apart from the switch values given to the helper lambdas, the content key and the icon.
 */
package moe.jalnono.app.ui.video

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import moe.jalnono.app.ui.search.SearchPageKtExternalSyntheticLambda36
import moe.jalnono.app.ui.search.SearchSheetKtExternalSyntheticLambda7
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageKtExternalSyntheticLambda63(
    val controlState: PlayerControlState,
    val onAction: Function1<*, *>,
    val playerState: VideoPlayerState,
    val switchId: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val empty = Composer.Empty
        // switchId picks one of the lambda bodies merged into this class
        when (switchId.toInt()) {
            0 -> {
                val changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                // The body is skipped only when bits 0x11 of changedFlags equal 16 and the
                // composer allows it, and in that case skipToGroupEnd reuses the earlier output.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    var expandedValue = composer.rememberedValue()
                    // First composition stores a new state set to false, and later passes get the
                    // same object back, so the expanded flag survives recomposition.
                    if (expandedValue === empty) {
                        expandedValue = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expanded = expandedValue as MutableState<Boolean>
                    // The current expanded value is read here and passed to SideEffect together
                    // with the callback.
                    val value = expanded.value
                    val changedInstance = composer.changedInstance(controlState)
                    var effect = composer.rememberedValue()
                    // The callback is rebuilt when a different controlState instance arrives, so
                    // it never holds an old controller, and it always captures the same expanded
                    // state.
                    if (changedInstance || effect === empty) {
                        effect = VideoPlayerPageKtExternalSyntheticLambda41(controlState, expanded, 3)
                        composer.updateRememberedValue(effect)
                    }
                    Updater.SideEffect(value, effect as Function0<Unit>, composer)
                    val expandedNow = expanded.value
                    var onExpandedChange = composer.rememberedValue()
                    // This handler has no key and is created once, because the only thing it
                    // captures is the remembered expanded state.
                    if (onExpandedChange === empty) {
                        onExpandedChange = SearchSheetKtExternalSyntheticLambda7(expanded, 17)
                        composer.updateRememberedValue(onExpandedChange)
                    }
                    CardKt.ExposedDropdownMenuBox(
                        expandedNow,
                        onExpandedChange as Function1<Boolean, Unit>,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -671909333,
                            VideoPlayerPageKtExternalSyntheticLambda80(expanded, playerState, 1),
                            composer
                        ),
                        composer,
                        3120
                    )
                    // The click handler depends only on onAction, so it is rebuilt only on first
                    // composition or when onAction changes.
                    val changed = composer.changed(onAction)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = SearchPageKtExternalSyntheticLambda36(onAction, 17)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        VideoInfoPageKt._lambda_351827149,
                        composer,
                        1572864,
                        62
                    )
                } else {
                    // Skipping leaves every remembered slot of this group untouched.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                // These are the same steps as case 0. Only the switch values (2, 16 and 0 instead
                // of 3, 17 and 1), the content key and the icon differ.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, 1 and changedFlags)) {
                    var expandedValue = composer.rememberedValue()
                    if (expandedValue === empty) {
                        expandedValue = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expanded = expandedValue as MutableState<Boolean>
                    val value = expanded.value
                    val changedInstance = composer.changedInstance(controlState)
                    var effect = composer.rememberedValue()
                    if (changedInstance || effect === empty) {
                        effect = VideoPlayerPageKtExternalSyntheticLambda41(controlState, expanded, 2)
                        composer.updateRememberedValue(effect)
                    }
                    Updater.SideEffect(value, effect as Function0<Unit>, composer)
                    val expandedNow = expanded.value
                    var onExpandedChange = composer.rememberedValue()
                    if (onExpandedChange === empty) {
                        onExpandedChange = SearchSheetKtExternalSyntheticLambda7(expanded, 16)
                        composer.updateRememberedValue(onExpandedChange)
                    }
                    CardKt.ExposedDropdownMenuBox(
                        expandedNow,
                        onExpandedChange as Function1<Boolean, Unit>,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -902174476,
                            VideoPlayerPageKtExternalSyntheticLambda80(expanded, playerState, 0),
                            composer
                        ),
                        composer,
                        3120
                    )
                    val changed = composer.changed(onAction)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = SearchPageKtExternalSyntheticLambda36(onAction, 16)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        VideoInfoPageKt._lambda_1227853316,
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
