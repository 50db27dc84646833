/*
 * Resumes SyncCursorStore.put: invokeSuspend saves the result, sets label's sign bit and calls put
 * again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

class PutContinuation(
    private val store: SyncCursorStore,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return store.put(null, null, this)
    }
}
