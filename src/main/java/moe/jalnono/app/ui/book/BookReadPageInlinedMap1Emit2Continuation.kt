/*
 * Holds the state needed to resume emit on BookReadPageInlinedMap1Emit2. On resumption it stores
 * the result, sets the sign bit of label and calls emit again with itself, so emit can continue
 * from the saved label.
 */
package moe.jalnono.app.ui.book

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookReadPageInlinedMap1Emit2Continuation(
    @JvmField val collector: BookReadPageInlinedMap1Emit2,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells emit that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.collector.emit(null, this)
    }
}
