/*
 * Launches a coroutine on scope that runs MangaReaderPageKtDirectionChangeDialog211111 with the
 * captured direction, function, sheet state and onDismiss. classId only selects the trailing
 * number given to that block.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

class MangaReaderPageKtExternalSyntheticLambda85(
    val scope: CoroutineScope,
    val direction: MangaReaderDirection,
    val function: (Any?) -> Unit,
    val state: SheetState,
    val onDismiss: () -> Unit,
    val classId: Byte,
) : () -> Unit {
    /**
     * Returns right after launching without waiting for the block, which then runs as long as
     * scope stays active.
     */
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                scope.launch(block = MangaReaderPageKtDirectionChangeDialog211111(direction, function, state, onDismiss, null, 0))
            }

            1.toByte() -> {
                scope.launch(block = MangaReaderPageKtDirectionChangeDialog211111(direction, function, state, onDismiss, null, 1))
            }

            2.toByte() -> {
                scope.launch(block = MangaReaderPageKtDirectionChangeDialog211111(direction, function, state, onDismiss, null, 2))
            }

            3.toByte() -> {
                scope.launch(block = MangaReaderPageKtDirectionChangeDialog211111(direction, function, state, onDismiss, null, 3))
            }

            else -> {
                // Any classId above 3, including negative bytes, passes 4.
                scope.launch(block = MangaReaderPageKtDirectionChangeDialog211111(direction, function, state, onDismiss, null, 4))
            }
        }
    }
}
