/*
 * Wraps the forgot-password submit call as a no-argument action, forwarding the handler, view
 * model, four form states and final action unchanged.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.MutableState

/** Submits the forgot-password form with the captured arguments. */
class LoginPageSubmitLambda(
    val handler: Function1<*, *>,
    val viewModel: AccountVM,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val action: Function0<*>,
    val classId: Byte,
) : () -> Any {

    override operator fun invoke(): Any {
        // Every classId falls into the single else branch, so the same submit call runs whatever
        // its value.
        return when (classId) {
            else -> {
                LoginPageKt.`ForgotPasswordForm$submit`(handler, viewModel, firstState, secondState, thirdState, fourthState, action)
                return Unit
            }
        }
    }
}
