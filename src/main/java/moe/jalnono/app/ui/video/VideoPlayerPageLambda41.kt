/*
 * Actions on a player control state and a menu visibility flag, with classId choosing which.
 * Variant 0 handles back, variant 1 hides the menu outside fullscreen, and the rest copy menu
 * visibility into holdVisible.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import moe.ixtenia.meets.setAppOrientation
import moe.jalnono.app.widget.videoplayer.PlayerControlState

class VideoPlayerPageLambda41(
    val playerControl: PlayerControlState,
    val menuVisibleDelegate: MutableState<Boolean>,
    val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            // Back: close the menu first, otherwise leave fullscreen unless the UI is locked
            0 -> {
                if (menuVisibleDelegate.value) {
                    menuVisibleDelegate.value = false
                } else if (!playerControl.lockUiState) {
                    // Leaving fullscreen restores the saved orientation and marks the change as
                    // user-made.
                    setAppOrientation(playerControl.lastOrientation)
                    playerControl.changeFromUser = true
                    playerControl.isFullscreen = false
                }
            }
            1 -> {
                if (!playerControl.isFullscreen) {
                    menuVisibleDelegate.value = false
                }
            }
            // Variant 2 and any other value both copy the menu flag into holdVisible.
            2 -> {
                playerControl.holdVisible = menuVisibleDelegate.value
            }
            else -> {
                playerControl.holdVisible = menuVisibleDelegate.value
            }
        }
    }
}
