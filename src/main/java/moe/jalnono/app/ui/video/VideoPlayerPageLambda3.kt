/*
 * Dropdown menu content that emits one menu item per entry in speeds, in list order. Each item
 * gets a remembered text lambda and a remembered click handler that sets the player's speed and
 * closes the menu. The two classId variants run the same steps and differ only in their label
 * lambda keys and the classId passed on. An empty list emits no items.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

/** Playback speed menu entries; [classId] picks the variant, which differ only in their lambda keys. */
class VideoPlayerPageLambda3(
    val speeds: List<Number>,
    val playerState: VideoPlayerState,
    val expandedDelegate: MutableState<Boolean>,
    val classId: Byte,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                // Masking with 0x11 keeps bits 0 and 4. Only the value 16 marks the scope argument
                // as unchanged and lets the composer skip every item, unless bit 0 forces
                // execution.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (number in speeds) {
                        // Any Number is converted, so an Int 2 becomes the speed 2.0f.
                        val speed = number.toFloat()
                        val label = rememberComposableLambda(-1277046201, true, VideoPlayerPageLambda25(speed, 0))
                        // The click handler is rebuilt only when the player state instance or this
                        // speed changed, or when the slot is still empty on first composition.
                        // Otherwise the stored one is reused.
                        val stateChanged = composer.changedInstance(playerState) or composer.changed(speed)
                        var onClick = composer.rememberedValue()
                        if (stateChanged || onClick === Composer.Empty) {
                            onClick = VideoPlayerPageLambda26(playerState, speed, expandedDelegate, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        DropdownMenuItem(
                            text = label as @Composable () -> Unit,
                            onClick = onClick as () -> Unit,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Same steps as variant 0.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (number in speeds) {
                        val speed = number.toFloat()
                        val label = rememberComposableLambda(1813472894, true, VideoPlayerPageLambda25(speed, 1))
                        val stateChanged = composer.changedInstance(playerState) or composer.changed(speed)
                        var onClick = composer.rememberedValue()
                        if (stateChanged || onClick === Composer.Empty) {
                            onClick = VideoPlayerPageLambda26(playerState, speed, expandedDelegate, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        DropdownMenuItem(
                            text = label as @Composable () -> Unit,
                            onClick = onClick as () -> Unit,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
