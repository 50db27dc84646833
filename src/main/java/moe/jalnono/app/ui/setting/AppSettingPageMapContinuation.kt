/*
 * Holds the suspension state for `ThemeConfigMapFlow.collect`: on resume it stores the result,
 * marks the frame as resumed and calls `collect` again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui.setting

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import moe.jalnono.app.utils.theme.ThemeConfigMapFlow

internal class AppSettingPageMapContinuation(
    private val owner: ThemeConfigMapFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells collect that it is being resumed
        this.label = (label or Integer.MIN_VALUE)
        return owner.collect(null, this)
    }
}
