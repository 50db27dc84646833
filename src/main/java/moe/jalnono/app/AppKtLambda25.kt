package moe.jalnono.app

import moe.jalnono.app.sync.SyncVM

// every classId variant starts a sync the same way
class AppKtLambda25(val syncVM: SyncVM, val classId: Byte) : Function0<Unit> {

    /**
     * classId is never read; every call passes true to runSync.
     */
    override fun invoke() {
        syncVM.runSync(true)
    }
}
