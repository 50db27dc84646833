/*
 * Holds the arguments of one of three composable calls (an email code field, a code field with
 * resend, or a navigation back handler) and replays that call when invoked with a Composer.
 * Constructors pack their arguments into the shared value, callback, enabled, number and action
 * slots, and invoke reads the same slots back for the branch lambdaId picks. p2 is never read, and
 * the result is always Unit.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.navigationevent.compose.NavigationEventHandlerKt
import androidx.navigationevent.compose.NavigationEventState

/**
 * Composable call shared by the code fields and the back handler; [lambdaId] selects which one runs.
 */
class LoginPageKtExternalSyntheticLambda37 private constructor(
    val lambdaId: Byte,
    val value: Any?,
    val callback: Function<*>?,
    val enabled: Boolean,
    val number: Int,
    val action: Function0<*>?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores onBackCompleted in callback, onBackCancelled in action and changedFlags in number,
     * and fixes lambdaId at 2 so invoke takes the else branch.
     */
    constructor(
        state: NavigationEventState?,
        enabled: Boolean,
        onBackCancelled: Function0<*>?,
        onBackCompleted: Function0<*>?,
        changedFlags: Int,
    ) : this(2, state, onBackCompleted, enabled, changedFlags, onBackCancelled)

    /**
     * Only ids 0 and 1 read the slots as a text field. Any other id reaches the back-handler
     * branch, where the text cannot be cast to NavigationEventState. changedFlags is not stored.
     */
    constructor(
        text: String?,
        onTextChange: Function1<*, *>?,
        enabled: Boolean,
        number: Int,
        action: Function0<*>?,
        changedFlags: Int,
        lambdaId: Byte,
    ) : this(lambdaId, text, onTextChange, enabled, number, action)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (lambdaId.toInt()) {
            0 -> {
                val text = value as String?
                val onTextChange = callback as Function1<*, *>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(49)
                LoginPageKt.EmailCodeField(text, onTextChange, enabled, number, action, composer, updateChangedFlags)
            }
            1 -> {
                val text = value as String?
                val onTextChange = callback as Function1<*, *>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(49)
                LoginPageKt.CodeFieldWithResend(text, onTextChange, enabled, number, action, composer, updateChangedFlags)
            }
            else -> {
                val state = value as NavigationEventState?
                val onBackCompleted = callback as Function0<*>?
                val composer = p1 as Composer
                // Bit 0 is always set in the flags handed on, so stored flags of 6 become 7 and 7
                // stays 7.
                val updateChangedFlags = Updater.updateChangedFlags(number or 1)
                NavigationEventHandlerKt.NavigationBackHandler(
                    state, enabled, action, onBackCompleted, composer,
                    updateChangedFlags
                )
            }
        }
        return Unit
    }
}
