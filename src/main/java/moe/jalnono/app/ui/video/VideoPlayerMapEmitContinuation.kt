/*
 * Resumes a suspended emit on the owning mapping collector. `invokeSuspend` keeps the result, sets
 * the top bit of `label` and calls `owner.emit` again with a null value and this continuation.
 */
package moe.jalnono.app.ui.video

import androidx.paging.`CachedPagingDataKt$cachedIn$$inlined$map$1$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class VideoPlayerMapEmitContinuation (
    val owner: `CachedPagingDataKt$cachedIn$$inlined$map$1$2`,
    completion: Continuation<Any?>?
): ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE

        return owner.emit(null, this)
    }
}
