/*
 * Calls syncVM.flushProgress when the Compose disposable effect that returned this object leaves
 * composition.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.DisposableEffectResult

import moe.jalnono.app.sync.SyncVM

class FlushProgressOnDispose(private val syncVM: SyncVM) : DisposableEffectResult {

    override fun dispose() {
        syncVM.flushProgress()
    }
}
