/*
 * Runs one of two actions, picked by classId. Mode 0 launches a coroutine in the captured scope
 * with the reading direction, two callbacks, the sheet state and a dismiss callback. Any other
 * mode updates a SaveableHolder with the current registry, key, saver, value and inputs. It
 * re-registers the holder's entry only when the registry or key has changed and an entry already
 * exists.
 */
package moe.jalnono.app.ui.book

import androidx.compose.material3.SheetState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.emoji2.text.EmojiProcessor
import coil3.`RealImageLoader$execute$result$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.book.utils.BookReaderDirection

/**
 * Each argument has one meaning per mode, as its name shows, and invoke casts it back to match.
 */
class BookReadPageExternalSyntheticLambda94(
    val scopeOrHolder: Any?,
    val directionOrSaver: Any?,
    val callbackOrRegistry: Any?,
    val secondCallbackOrKey: Any?,
    val sheetStateOrValue: Any?,
    val dismissOrInputs: Any?,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.classId) {
            0.toByte() -> {
                val coroutineScope = scopeOrHolder as CoroutineScope
                val bookReaderDirection = directionOrSaver as BookReaderDirection
                val function1 = callbackOrRegistry as Function1<*, *>
                val function12 = secondCallbackOrKey as Function1<*, *>
                val sheetState = sheetStateOrValue as SheetState
                val function0 = dismissOrInputs as Function0<*>
                coroutineScope.launch(
                    block = `RealImageLoader$execute$result$1`(bookReaderDirection, function1, function12, sheetState, function0, null, 10)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val holder = scopeOrHolder as SaveableHolder<Any?>
                @Suppress("UNCHECKED_CAST")
                val saver = directionOrSaver as Saver<Any?, Any>
                val registry = callbackOrRegistry as SaveableStateRegistry?
                val key = secondCallbackOrKey as String
                @Suppress("UNCHECKED_CAST")
                val inputs = dismissOrInputs as Array<Any?>
                val registryChanged: Boolean
                // The registry is compared by identity, while the key below is compared by
                // equality.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    registryChanged = true
                } else {
                    registryChanged = false
                }
                val keyOrRegistryChanged: Boolean
                if (holder.key != key) {
                    holder.key = key
                    keyOrRegistryChanged = true
                } else {
                    // The registry result carries over only when the key is equal, so
                    // keyOrRegistryChanged is true if either changed. With the same registry, a
                    // key going from "a" to "b" gives true, and an unchanged key gives false.
                    keyOrRegistryChanged = registryChanged
                }
                // The saver, value and inputs are overwritten on every call, whether or not
                // anything changed.
                holder.saver = saver
                holder.value = sheetStateOrValue
                holder.inputs = inputs
                // A new registry or key needs a fresh registration of the saved value.
                val entry = holder.entry
                // With no entry yet, nothing is registered here, even if the key or registry
                // changed.
                if (entry != null && keyOrRegistryChanged) {
                    (entry as EmojiProcessor).unregister()
                    holder.entry = null
                    holder.register()
                }
                return Unit
            }
        }
    }
}
