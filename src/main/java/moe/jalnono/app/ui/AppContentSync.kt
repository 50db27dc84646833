package moe.jalnono.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import moe.jalnono.app.AUTH_ACCESS_TOKEN
import moe.jalnono.app.ONBOARDING_AUTH_SHOWN
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.SplashRoute
import moe.jalnono.app.toastMessages
import moe.jalnono.app.vm.AppVM

/** Back on the main page alone: after 300 ms the saved resumable state is cleared. */
suspend fun syncDestination(stack: NavBackStack<NavKey>, vm: AppVM) {
    if (stack.size > 1 || stack.lastOrNull() !is MainRoute) return
    delay(300)
    vm.clearResumableState()
}

/**
 * Each deep-link route rebuilds the stack as the main page with the route on top. A link given at a
 * cold start waits until the splash has left the stack: the splash leaves once the host list is
 * applied, so its own navigation can't replace the link's page, and that page loads with the hosts.
 */
suspend fun stackSync(vm: AppVM, stack: NavBackStack<NavKey>) {
    vm.deepLinkEvent.collect { key ->
        snapshotFlow { stack.any { it is SplashRoute } }.first { !it }
        stack.clear()
        stack.add(MainRoute.INSTANCE)
        if (key !is MainRoute) stack.add(key)
    }
}

/** The onboarding page shows once, to a user who isn't logged in: the splash then goes there. */
suspend fun markOnboardingDue(onboardingDue: MutableState<Boolean>) {
    val prefs = dataStore.data.first()
    if (prefs[ONBOARDING_AUTH_SHOWN] == true || !prefs[AUTH_ACCESS_TOKEN].isNullOrBlank()) return
    onboardingDue.value = true
    dataStore.edit { it[ONBOARDING_AUTH_SHOWN] = true }
}

/** Shows each queued message through the snackbar callback. */
suspend fun toastStack(function: (String) -> Unit, stack: NavBackStack<NavKey>) {
    toastMessages.collect { function(it) }
}
