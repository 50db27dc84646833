/*
 * Toggles modes on a PlayerControlState, chosen by classId. Branches 0 and 1 switch fullscreen,
 * saving the screen orientation on entry and restoring it on exit. Any other classId flips the UI
 * lock.
 */
package moe.jalnono.app.ui.video

import com.ixtenia.shared.AppOrientation

import io.ktor.http.QueryKt

import moe.jalnono.app.widget.videoplayer.PlayerControlState

class VideoPlayerPageLambda59(
    private val controlState: PlayerControlState,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                // Entering fullscreen remembers the current orientation and goes landscape; leaving restores it.
                var orientation = AppOrientation.LANDSCAPE
                if (controlState.isFullscreen) {
                    orientation = controlState.lastOrientation
                } else {
                    // The orientation is captured before setAppOrientation overwrites it, so
                    // leaving fullscreen can return to it.
                    controlState.lastOrientation = QueryKt.getAppOrientation()
                }
                QueryKt.setAppOrientation(orientation)
                // changeFromUser is set before isFullscreen flips, so the flag is already true
                // when the fullscreen state changes.
                controlState.changeFromUser = true
                // Example: outside fullscreen in portrait, a call saves portrait, switches to
                // landscape and sets isFullscreen true. The next call restores portrait and sets
                // isFullscreen false.
                controlState.isFullscreen = !controlState.isFullscreen
                return Unit
            }
            1 -> {
                var orientation = AppOrientation.LANDSCAPE
                if (controlState.isFullscreen) {
                    orientation = controlState.lastOrientation
                } else {
                    controlState.lastOrientation = QueryKt.getAppOrientation()
                }
                QueryKt.setAppOrientation(orientation)
                controlState.changeFromUser = true
                controlState.isFullscreen = !controlState.isFullscreen
                return Unit
            }
            else -> {
                controlState.lockUiState = !controlState.lockUiState
                return Unit
            }
        }
    }
}
