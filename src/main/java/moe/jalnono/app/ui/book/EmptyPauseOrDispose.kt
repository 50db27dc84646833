package moe.jalnono.app.ui.book

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

/** Pause-or-dispose result that does nothing. */
class EmptyPauseOrDispose : LifecyclePauseOrDisposeEffectResult {
    /**
     * Runs on every pause and on disposal, changing nothing either time.
     */
    override fun runPauseOrOnDisposeEffect() {}
}
