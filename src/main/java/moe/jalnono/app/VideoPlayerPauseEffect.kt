/*
 * Provides an empty lifecycle pause-or-dispose result whose public constructors differ only in the
 * classId they record, 0 or 1.
 */
package moe.jalnono.app

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPauseEffect private constructor(
    val classId: Byte,
) : LifecyclePauseOrDisposeEffectResult {

    constructor() : this(0)

    /**
     * The scope and state arguments are not stored; they only select classId 1.
     */
    constructor(scope: LifecycleResumePauseEffectScope, state: VideoPlayerState) : this(1)

    override fun runPauseOrOnDisposeEffect() {
        // Neither variant has anything to do on pause or dispose.
    }
}
