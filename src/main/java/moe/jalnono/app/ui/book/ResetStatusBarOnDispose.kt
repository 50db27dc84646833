/*
 * When the disposable effect ends, resets the status bar to its default through StatusBarUtils,
 * passing along the given name.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.DisposableEffectResult

import moe.jalnono.app.utils.theme.StatusBarUtils

class ResetStatusBarOnDispose(private val name: String) : DisposableEffectResult {

    override fun dispose() {
        StatusBarUtils.resetDefault(name)
    }
}
