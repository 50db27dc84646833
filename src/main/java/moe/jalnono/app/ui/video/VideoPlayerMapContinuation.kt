/*
 * Resumes a suspended collect on the owning mapped flow. `invokeSuspend` stores the result, sets
 * the top bit of `label` and calls `owner.collect` again with a null collector and this
 * continuation.
 */
package moe.jalnono.app.ui.video

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import moe.jalnono.app.utils.theme.`Theme$getThemeConfig$$inlined$map$1`

class VideoPlayerMapContinuation(
    val owner: `Theme$getThemeConfig$$inlined$map$1`,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.collect(null, this)
    }
}
