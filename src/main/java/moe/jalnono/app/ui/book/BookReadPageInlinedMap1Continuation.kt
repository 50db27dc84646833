/*
 * Holds the state needed to resume collect on BookReadPageInlinedMap1. On resumption it stores the
 * result, sets the sign bit of label and calls collect again with itself, so collect can continue
 * from the saved label.
 */
package moe.jalnono.app.ui.book

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookReadPageInlinedMap1Continuation(
    @JvmField val mapFlow: BookReadPageInlinedMap1,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells collect that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.mapFlow.collect(null, this)
    }
}
