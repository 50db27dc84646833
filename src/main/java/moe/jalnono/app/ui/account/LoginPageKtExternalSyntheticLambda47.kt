/*
 * Replays the password field call with its captured arguments, in constructor order, when invoked
 * with a Composer, and returns Unit without reading p2.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Recomposes the password field with the captured arguments.
 */
class LoginPageKtExternalSyntheticLambda47(
    val value: String?,
    val onValueChange: Function1<*, *>?,
    val enabled: Boolean,
    val label: String?,
    val errorText: String?,
    val visible: Boolean,
    val onToggleVisible: Function0<*>?,
    val imeAction: Int,
    val onImeAction: Function0<*>?,
    val changedFlags: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Sets bit 0 of the captured flags, so 4 becomes 5 and 5 stays 5.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        LoginPageKt.PasswordField_t0ssOgc(
            value, onValueChange, enabled, label, errorText, visible, onToggleVisible, imeAction,
            onImeAction, composer, updateChangedFlags
        )
        return Unit
    }
}
