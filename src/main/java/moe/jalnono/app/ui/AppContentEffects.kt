package moe.jalnono.app.ui

import androidx.navigation3.runtime.NavBackStack
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import moe.jalnono.app.nav.BookmarkListRoute
import moe.jalnono.app.nav.CategoryRoute
import moe.jalnono.app.nav.DialogRoute
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.RootRoute
import moe.jalnono.app.vm.AppVM

/**
 * Collects deep-link events from [vm] and rebuilds [stack] so that it shows
 * the linked screen. Never returns on its own.
 */
internal suspend fun CoroutineScope.collectDeepLinks(vm: AppVM, stack: NavBackStack) {
  // Runs until the collecting coroutine is cancelled. URIs matching none of the prefixes below are
  // ignored and leave the stack untouched.
  vm.deepLinkEvent.collect { uri ->
    when {
      uri.startsWith("meets://category/") -> {
        // Clearing first and then pushing Dashboard, MainRoute and the target means back
        // navigation from a linked screen always lands on MainRoute.
        stack.clear()
        stack.add(RootRoute.Dashboard)
        stack.add(MainRoute)
        stack.add(CategoryRoute(uri.removePrefix("meets://category/").trim('/')))
      }

      uri.startsWith("meets://bookmarks") -> {
        stack.clear()
        stack.add(RootRoute.Dashboard)
        stack.add(MainRoute)
        stack.add(BookmarkListRoute)
      }

      uri.startsWith("meets://dialog/") -> {
        val details = uri
          .removePrefix("meets://dialog/")
          .trim('/')
          .split("?", limit = 2)
        stack.clear()
        stack.add(RootRoute.Dashboard)
        stack.add(MainRoute)
        stack.add(
          DialogRoute(
            dialogId = details[0],
            initialQuery = details.getOrNull(1).orEmpty(),
          ),
        )
      }
    }
  }
}

/**
 * When the back stack holds nothing but the `MainRoute` page, waits 300 ms
 * and then clears the resumable state held by [vm].
 */
internal suspend fun CoroutineScope.resetResumableState(stack: NavBackStack, vm: AppVM) {
  // Returns at once when the stack is empty, deeper than one entry, or topped by anything else.
  if (stack.size > 1 || stack.lastOrNull() !is MainRoute) return
  // If the scope is cancelled during this wait, the state is not cleared.
  delay(300.toDuration(DurationUnit.MILLISECONDS))
  vm.clearResumableState()
}
