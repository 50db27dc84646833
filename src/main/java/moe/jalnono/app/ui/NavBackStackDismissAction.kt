/*
 * When invoked, clears a shared Boolean state and pops the top back-stack entry; with classId 0 it
 * also pushes a new LoginRoute, which swaps the popped screen for the login screen.
 */
package moe.jalnono.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.nav.LoginRoute

class NavBackStackDismissAction(
    private val stack: NavBackStack<NavKey>,
    scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            (0).toByte() -> {
                state.value = false
                // removeLastOrNull does nothing on an empty stack, so LoginRoute is still added
                // and becomes the only entry.
                stack.removeLastOrNull()
                stack.add(LoginRoute())
            }

            else -> {
                state.value = false
                stack.removeLastOrNull()
            }
        }
    }
}
