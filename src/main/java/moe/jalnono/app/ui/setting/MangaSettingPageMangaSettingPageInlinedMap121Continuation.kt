/*
 * Holds suspension state for emit on an AppKtAppInlinedMap12 collector, and calls emit again with
 * itself each time it resumes.
 */
package moe.jalnono.app.ui.setting

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import moe.jalnono.app.AppKtAppInlinedMap12

class MangaSettingPageMangaSettingPageInlinedMap121Continuation(
    val collector: AppKtAppInlinedMap12,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The result is stored on this object before re-entry. The sign bit is then added, so
        // label 2 becomes -2147483646.
        this.label = label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
