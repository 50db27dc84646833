/*
 * Holds suspension state for collect on an AppKtAppInlinedMap1 flow, and calls collect again with
 * itself each time it resumes.
 */
package moe.jalnono.app.ui.setting

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import moe.jalnono.app.AppKtAppInlinedMap1

class MangaSettingPageMangaSettingPageInlinedMap11Continuation(
    val flow: AppKtAppInlinedMap1,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in the sign bit keeps the lower bits, so label 1 becomes -2147483647 and label 0
        // becomes Integer.MIN_VALUE.
        this.label = label or Integer.MIN_VALUE
        return flow.collect(null, this)
    }
}
