/*
 * When the player is fullscreen, this action leaves fullscreen, first restoring the saved
 * orientation if the switch came from the user. Otherwise it calls the title callback with null.
 * Both id branches do the same.
 */
package moe.jalnono.app.ui.video

import moe.ixtenia.meets.setAppOrientation
import moe.jalnono.app.widget.videoplayer.PlayerControlState

internal class VideoPlayerPageKtLambda88(
    private val id: Byte,
    private val state: PlayerControlState,
    private val `$title`: (PlayerMenuItem?) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        when (id.toInt()) {
            0 -> {
                if (state.isFullscreen) {
                    if (state.changeFromUser) {
                        setAppOrientation(state.lastOrientation)
                    }
                    state.isFullscreen = false
                } else {
                    // Outside fullscreen, state is left unchanged and only the callback receives
                    // null.
                    `$title`(null)
                }
            }
            else -> {
                if (state.isFullscreen) {
                    if (state.changeFromUser) {
                        setAppOrientation(state.lastOrientation)
                    }
                    state.isFullscreen = false
                } else {
                    `$title`(null)
                }
            }
        }
    }
}
