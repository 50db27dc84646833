package moe.jalnono.app.ui.manga

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

/**
 * Satisfies the pause-or-dispose effect contract when nothing needs undoing.
 */
class MangaReadPageLifecycleEffectResult() : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose
    }
}
