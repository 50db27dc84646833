/*
 * Applies a nullable NavKey to the back stack: a non-null key is pushed, and classId decides what
 * a null key does.
 */
package moe.jalnono.app.ui

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class NavBackStackKeyHandler(private val stack: NavBackStack<NavKey>, private val classId: Byte) : (NavKey?) -> Unit {
    override fun invoke(key: NavKey?) {
        when (classId) {
            // A null key pops the back stack, keeping at least one entry
            (0).toByte() -> {
                if (key == null) {
                    // For example, a stack of two entries drops to one, and a single entry is
                    // never removed.
                    if (stack.size > 1) {
                        stack.removeLastOrNull()
                    }
                } else {
                    stack.add(key)
                }
            }

            else -> {
                // With any other classId a null key throws IllegalArgumentException here, before
                // the stack changes.
                requireNotNull(key)
                stack.add(key)
            }
        }
    }
}
