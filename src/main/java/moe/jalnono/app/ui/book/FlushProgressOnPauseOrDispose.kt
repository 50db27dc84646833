/*
 * Result for a lifecycle resume-pause effect. When the effect pauses or is disposed, it calls
 * syncVM.flushProgress, so progress is flushed on either event.
 */
package moe.jalnono.app.ui.book

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import moe.jalnono.app.sync.SyncVM

class FlushProgressOnPauseOrDispose(
    scope: LifecycleResumePauseEffectScope,
    private val syncVM: SyncVM,
) : LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() {
        syncVM.flushProgress()
    }
}
