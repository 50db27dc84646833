/*
 * Renders an icon button inside a composable slot that receives the composer and the change flags
 * as its second and third arguments. The click handler is a
 * VideoPlayerPageKtExternalSyntheticLambda88 built over controlState and onAction and kept in the
 * composer's remembered slots. The two cases differ only in the switch value given to that handler
 * and in the icon content.
 */
package moe.jalnono.app.ui.video

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import moe.jalnono.app.widget.videoplayer.PlayerControlState

class VideoPlayerPageKtExternalSyntheticLambda60(
    val controlState: PlayerControlState,
    val onAction: Function1<*, *>,
    val switchId: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The composer returns this sentinel from rememberedValue when nothing has been stored in
        // that slot yet.
        val empty = Composer.Empty
        // switchId picks one of the lambda bodies merged into this class
        when (switchId.toInt()) {
            0 -> {
                val changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                // The body is skipped only when bits 0x11 of changedFlags equal exactly 16 and the
                // composer allows it, and then skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The non-short-circuit or makes both comparisons run on every pass, so each
                    // keeps its own slot current.
                    val invalid = composer.changedInstance(controlState) or composer.changed(onAction)
                    var onClick = composer.rememberedValue()
                    // A new handler is built on first composition or when either captured value
                    // changed, and otherwise the stored one is reused so IconButton gets the same
                    // instance.
                    if (invalid || onClick === empty) {
                        onClick = VideoPlayerPageKtExternalSyntheticLambda88(controlState, onAction, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        VideoInfoPageKt._lambda_1012022474,
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val invalid = composer.changedInstance(controlState) or composer.changed(onAction)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = VideoPlayerPageKtExternalSyntheticLambda88(controlState, onAction, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        VideoInfoPageKt.lambda1049360127,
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
