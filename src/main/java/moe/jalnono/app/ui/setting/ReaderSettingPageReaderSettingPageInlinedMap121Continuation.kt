/*
 * Keeps the suspension state for emit on a CachedPagingDataCachedInInlinedMap12 collector, and
 * passes itself back into emit on every resume.
 */
package moe.jalnono.app.ui.setting

import androidx.paging.CachedPagingDataCachedInInlinedMap12
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReaderSettingPageReaderSettingPageInlinedMap121Continuation(
    val collector: CachedPagingDataCachedInInlinedMap12,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE is idempotent: a label that already has the sign bit set stays
        // unchanged, and 1 becomes -2147483647.
        this.label = label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
