/*
 * Keeps the suspension state for collect on a ThemeGetThemeConfigInlinedMap1 flow, and passes
 * itself back into collect on every resume.
 */
package moe.jalnono.app.ui.setting

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import moe.jalnono.app.utils.theme.ThemeGetThemeConfigInlinedMap1

class ReaderSettingPageReaderSettingPageInlinedMap11Continuation(
    val flow: ThemeGetThemeConfigInlinedMap1,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the sign bit changes, so label 3 becomes -2147483645. The resumed value has already
        // been saved in result.
        this.label = label or Integer.MIN_VALUE
        return flow.collect(null, this)
    }
}
