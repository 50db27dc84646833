/*
 * Continuation for a suspending collect on mapFlow: invokeSuspend stores the resumed value, sets
 * label's sign bit, and re-enters mapFlow.collect with this frame.
 */
package moe.jalnono.app

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppKtAppInlinedMap11(val mapFlow: AppKtAppInlinedMap1, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(obj: Any?): Any? {
        result = obj
        label = (this.label or Int.MIN_VALUE)
        return mapFlow.collect(null, this)
    }
}
