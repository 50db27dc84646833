/*
 * Provides two player callbacks chosen by classId, both bound to one VideoPlayerState. The first
 * is an audio-focus listener that can pause playback. The second is a lifecycle resume/pause
 * effect body that returns an on-pause-or-dispose handler for the same state.
 */
package moe.jalnono.app.ui.video

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`

import com.ixtenia.shared.utils.AudioFocusType

import moe.jalnono.app.`AppKt$App$lambda$8$0$$inlined$onPauseOrDispose$1`
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageLambda48(
    private val progress: VideoPlayerState,
    private val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Focus type 0 pauses playback, types 1 and 2 leave it unchanged.
                val ordinal = (p1 as AudioFocusType).ordinal
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        // Any ordinal above 2 goes to the shared helper, and the branch returns
                        // null instead of Unit.
                        `DecodeUtils$$ExternalSyntheticBUOutline0`.m()
                        return null
                    }
                } else {
                    progress.isResumed = false
                }
                return Unit
            }
            else -> {
                val scope = p1 as LifecycleResumePauseEffectScope
                // The returned object is what the effect scope keeps as its pause or dispose
                // handler.
                return `AppKt$App$lambda$8$0$$inlined$onPauseOrDispose$1`(scope, progress)
            }
        }
    }
}
